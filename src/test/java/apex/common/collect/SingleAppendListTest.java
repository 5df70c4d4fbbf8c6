/*
 * Checks that SingleAppendList reads the head list live and always ends with the tail element.
 */
package apex.common.collect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.SingleAppendList;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

// Outside Guava's package, as a caller of the library is.
class SingleAppendListTest {

    @Test
    void readsThroughTheHeadAndEndsWithTheTail() {
        List<String> head = new ArrayList<>(List.of("a", "b"));
        ImmutableList<String> list = new SingleAppendList<>(head, "z");
        assertEquals("z", list.get(2));
        assertEquals("b", list.get(1));
        assertEquals(3, list.size());
        // head grows after the list is built: the size goes from 3 to 4, and "z" moves from index
        // 2 to index 3.
        head.add("c");
        assertEquals(List.of("a", "b", "c", "z"), list);
        // With four elements, index 4 is out of bounds.
        assertThrows(IndexOutOfBoundsException.class, () -> list.get(4));
    }

}
