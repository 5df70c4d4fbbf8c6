/*
 * Checks the MoreIterables helpers. The ensureAny, ensureNone and ensureAll checks run on empty,
 * all-odd, mixed and all-even inputs, through both the List and the Iterable overloads. The test
 * also covers getFirst with and without a default and getOnlyElement, and pins the exception type
 * for empty or too-long inputs.
 */
package apex.common.collect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.function.Predicate;
import org.junit.jupiter.api.Test;

class MoreIterablesTest {

    private static final Predicate<Integer> EVEN = i -> i % 2 == 0;

    @Test
    void ensureAnyNoneAllOnListsAndOtherIterables() {
        // Empty input: no element is even, so ensureAll is true, since it holds for no elements at
        // all.
        assertEnsure(List.of(), false, true);
        assertEnsure(List.of(1, 3), false, false);
        assertEnsure(List.of(1, 2), true, false);
        // The any and all flags for each case; ensureNone is always checked against the opposite
        // of any.
        assertEnsure(List.of(2, 4), true, true);
    }

    // Calls the List overloads on a random-access and a linked list, and the Iterable overloads on
    // those and on a set.
    private static void assertEnsure(List<Integer> elements, boolean any, boolean all) {
        // ArrayList and LinkedList cover a random-access list and a linked list under the List
        // overloads.
        for (List<Integer> list : List.of(new ArrayList<>(elements), new LinkedList<>(elements))) {
            assertEquals(any, MoreIterables.ensureAny(list, EVEN));
            assertEquals(!any, MoreIterables.ensureNone(list, EVEN));
            assertEquals(all, MoreIterables.ensureAll(list, EVEN));
        }
        // The explicit Iterable type makes the Iterable overloads get picked; LinkedHashSet adds
        // an input that is not a List.
        for (Iterable<Integer> iterable : List.<Iterable<Integer>>of(
                new ArrayList<>(elements), new LinkedList<>(elements), new LinkedHashSet<>(elements))) {
            assertEquals(any, MoreIterables.ensureAny(iterable, EVEN));
            assertEquals(!any, MoreIterables.ensureNone(iterable, EVEN));
            assertEquals(all, MoreIterables.ensureAll(iterable, EVEN));
        }
    }

    @Test
    void getFirstAndGetOnlyElement() {
        // LinkedHashSet keeps insertion order, so "a" is the first element that getFirst must
        // return.
        Iterable<String> set = new LinkedHashSet<>(List.of("a", "b"));
        assertEquals("a", MoreIterables.getFirst(List.of("a", "b")));
        assertEquals("a", MoreIterables.getFirst(set));
        assertEquals("a", MoreIterables.getFirst(set, "d"));
        assertEquals("d", MoreIterables.getFirst(List.of(), "d"));
        assertEquals("d", MoreIterables.getFirst((Iterable<String>) Set.<String>of(), "d"));
        // A null first element is returned as it is; the default "d" is used only when the input
        // is empty.
        assertNull(MoreIterables.getFirst(Arrays.asList(null, "b"), "d"));
        assertEquals("a", MoreIterables.getOnlyElement(List.of("a")));
        assertEquals("a", MoreIterables.getOnlyElement((Iterable<String>) Set.of("a")));
    }

    @Test
    void emptyOrLongerInputsThrow() {
        // The exception types differ by source: NoSuchElementException for the empty list,
        // IndexOutOfBoundsException for the empty set.
        assertThrows(NoSuchElementException.class,
                () -> MoreIterables.getFirst((Iterable<String>) List.<String>of()));
        assertThrows(IndexOutOfBoundsException.class,
                () -> MoreIterables.getFirst((Iterable<String>) Set.<String>of()));
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> MoreIterables.getOnlyElement((Iterable<String>) List.of("a", "b")));
        // The message must name the offending elements.
        assertTrue(e.getMessage().contains("[a, b]"), e.getMessage());
    }

}
