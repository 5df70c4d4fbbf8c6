/*
 * Checks that PairList holds exactly its two elements in order, equals the matching ImmutableList
 * and rejects index 2.
 */
package apex.common.collect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.PairList;
import org.junit.jupiter.api.Test;

// Outside Guava's package, as a caller of the library is.
class PairListTest {

    @Test
    void holdsTwoElements() {
        ImmutableList<String> pair = new PairList<>("a", "b");
        assertEquals("a", pair.get(0));
        assertEquals("b", pair.get(1));
        assertEquals(2, pair.size());
        assertEquals(ImmutableList.of("a", "b"), pair);
        // Only indices 0 and 1 exist.
        assertThrows(IndexOutOfBoundsException.class, () -> pair.get(2));
    }

}
