/*
 * Checks that the int-pair interner returns equal, identical instances for repeated pairs,
 * including pairs outside 0..Short.MAX_VALUE.
 */
package apex.common.tuple;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

// The interner holds its values weakly, so every value checked is held in a local variable.
class IntPairInternerTest {

    record Pair(int x, int y) {
    }

    @Test
    void samePairGivesSameInstanceInAndOutOfRange() {
        IntPairInterner<Pair> interner = new IntPairInterner<>(Pair::new);
        int max = Short.MAX_VALUE;
        // Includes swapped pairs such as (1, 2) and (2, 1), the edges of 0..Short.MAX_VALUE, and
        // (-1, 2) and (max + 1, 0), which fall outside that range.
        int[][] pairs = {{1, 2}, {2, 1}, {0, 0}, {max, max}, {max, 0}, {0, max}, {-1, 2}, {max + 1, 0}};
        Pair[] interned = new Pair[pairs.length];
        // All pairs are interned before any checking, so the second pass tests repeat lookups
        // against the array's held instances.
        for (int i = 0; i < pairs.length; i++) {
            interned[i] = interner.intern(pairs[i][0], pairs[i][1]);
        }
        for (int i = 0; i < pairs.length; i++) {
            assertEquals(new Pair(pairs[i][0], pairs[i][1]), interned[i]);
            assertSame(interned[i], interner.intern(pairs[i][0], pairs[i][1]));
        }
    }

}
