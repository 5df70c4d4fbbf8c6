/*
 * Checks that the string interner returns one instance for two equal strings and hands null back
 * unchanged.
 */
package apex.common.base;

import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

class WeakStringInternerTest {

    @Test
    void equalStringsComeBackAsOneInstanceAndNullPassesThrough() {
        String first = new String("apex");
        String second = new String("apex");
        // Confirms the two inputs really are separate objects, so the assertSame below proves
        // interning rather than shared literals.
        assertNotSame(first, second);
        assertSame(WeakStringInterner.get().intern(first), WeakStringInterner.get().intern(second));
        assertNull(WeakStringInterner.get().intern(null));
    }

}
