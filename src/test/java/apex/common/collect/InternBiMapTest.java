/*
 * Tests the two-way interning map. It counts how often each creating function runs, looks values
 * up from both sides, and checks that computeValue and computeKey add nothing. It also checks how
 * forcePut rebinds a key or value on the map and on its inverse, dropping whichever old pairing
 * clashes.
 */
package apex.common.collect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.jupiter.api.Test;

// Both sides are weak, so every key and value checked is held in a local variable.
class InternBiMapTest {

    @Test
    void eachSideCreatesThroughItsFunctionAndFindsWhatTheOtherMade() {
        // Counters for each direction's function, so the test can prove a lookup of an existing
        // entry does not call the function again.
        AtomicInteger rightCreated = new AtomicInteger();
        AtomicInteger leftCreated = new AtomicInteger();
        InternBiMap<String, String> map = InternBiMap.create(
                key -> {
                    rightCreated.incrementAndGet();
                    return key.replace('k', 'v');
                },
                value -> {
                    leftCreated.incrementAndGet();
                    return value.replace('v', 'k');
                });
        String k1 = new String("k1");
        String v1 = map.get(k1);
        assertEquals("v1", v1);
        // A fresh new String("k1") is used, so the match comes from equals, and the returned value
        // must be the very v1 made earlier.
        assertSame(v1, map.get(new String("k1")));
        // The inverse returns the original k1 instance without calling the value-to-key function,
        // which is why leftCreated is still 0 below.
        assertSame(k1, map.inverse().get(new String("v1")));
        assertEquals(1, rightCreated.get());
        assertEquals(0, leftCreated.get());

        String v2 = new String("v2");
        String k2 = map.inverse().get(v2);
        assertEquals("k2", k2);
        assertSame(v2, map.get(new String("k2")));
        assertEquals(1, rightCreated.get());
        assertEquals(1, leftCreated.get());

        // computeValue and computeKey only run the functions: afterwards k3 and v3 are absent, and
        // size stays 2 (k1/v1 and k2/v2).
        assertEquals("v3", map.computeValue("k3"));
        assertEquals("k3", map.computeKey("v3"));
        assertFalse(map.containsKey("k3"));
        assertFalse(map.containsValue("v3"));
        assertTrue(map.containsKey("k2"));
        assertTrue(map.containsValue("v1"));
        assertTrue(map.inverse().containsValue("k1"));
        assertEquals(2, map.size());
        assertEquals(Set.of(Map.entry("k1", "v1"), Map.entry("k2", "v2")), map.entrySet());
        assertEquals(Set.of("v1", "v2"), map.values());
        assertEquals(Set.of("k1", "k2"), map.inverse().values());
    }

    @Test
    void forcePutBindsBothDirectionsOnTheMapAndItsInverse() {
        // Both functions throw, so the test fails if forcePut or any of the lookups after it tries
        // to create an entry.
        InternBiMap<String, String> map = InternBiMap.create(
                key -> {
                    throw new AssertionError(key);
                },
                value -> {
                    throw new AssertionError(value);
                });
        String k1 = "k1";
        String v1 = "v1";
        String v1b = "v1b";
        assertNull(map.forcePut(k1, v1));
        assertSame(v1, map.get(k1));
        assertSame(k1, map.inverse().get(v1));
        // Rebinding k1 returns the old value v1 and removes v1 from the values.
        assertSame(v1, map.forcePut(k1, v1b));
        assertSame(v1b, map.get(k1));
        assertFalse(map.containsValue(v1));
        String k1b = "k1b";
        // v1b already belongs to k1, so binding it to k1b removes k1 and leaves a single pair.
        assertNull(map.forcePut(k1b, v1b));
        assertFalse(map.containsKey(k1));
        assertSame(k1b, map.inverse().get(v1b));
        assertEquals(1, map.size());

        String k2 = "k2";
        String v2 = "v2";
        String k2b = "k2b";
        // The same sequence run through the inverse, ending with k1b/v1b and k2b/v2b, so size is
        // 2.
        assertNull(map.inverse().forcePut(v2, k2));
        assertSame(v2, map.get(k2));
        assertSame(k2, map.inverse().get(v2));
        assertSame(k2, map.inverse().forcePut(v2, k2b));
        assertSame(k2b, map.inverse().get(v2));
        assertFalse(map.containsKey(k2));
        String v2b = "v2b";
        assertNull(map.inverse().forcePut(v2b, k2b));
        assertFalse(map.containsValue(v2));
        assertSame(v2b, map.get(k2b));
        assertEquals(2, map.size());
    }

}
