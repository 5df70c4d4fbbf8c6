/*
 * Keeps a two-way mapping in which both sides are held weakly. A lookup on either side builds a
 * missing partner with the matching factory function and stores the link in both directions. Two
 * WeakHashMaps mirror each other: each holds its keys weakly and wraps its values in
 * WeakReference. An entry can therefore lose its value to collection and be rebuilt on the next
 * lookup. The locked operations of both the map and its Inverse view synchronize on the outer
 * instance, so the two views share one monitor.
 */
package apex.common.collect;

import com.google.common.collect.BiMap;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.AbstractMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * A bidirectional map with weak keys and weak values on both sides, which
 * creates missing entries on lookup.
 *
 * @param <L> the type of this map's first elements.
 * @param <R> the type of this map's second elements.
 */
public final class InternBiMap<L, R> extends AbstractMap<L, R> implements BiMap<L, R> {

    /**
     * Left-to-right direction. forcePut and get keep the right-to-left map below mirrored with it.
     */
    private final Map<L, WeakReference<R>> leftToRight = new WeakHashMap<>();
    private final Map<R, WeakReference<L>> rightToLeft = new WeakHashMap<>();
    /**
     * Builds a right element for a left key that has no live partner; get and computeValue use it.
     */
    private final Function<L, R> createRightFromLeft;
    private final Function<R, L> createLeftFromRight;
    private final Inverse inverse = new Inverse();

    private InternBiMap(
            Function<L, R> createRightFromLeft,
            Function<R, L> createLeftFromRight) {
        this.createRightFromLeft = createRightFromLeft;
        this.createLeftFromRight = createLeftFromRight;
    }

    public static <K, V> InternBiMap<K, V> create(
            Function<K, V> createRightFromLeft,
            Function<V, K> createLeftFromRight) {
        return new InternBiMap<>(createRightFromLeft, createLeftFromRight);
    }

    //Returns the live mapped value, or creates and stores a new one
    private static <K, V> V get(Map<K, WeakReference<V>> map,
                              K key,
                              final Function<K, V> supplier) {
        WeakReference<V> ref = map.get(key);
        if (ref != null) {
            V value = ref.get();
            if (value != null) {
                return value;
            }
        }
        // Reached when the key is absent or its referent was collected, and the new reference
        // replaces the cleared one. The new value is held only weakly, so if no caller keeps it, a
        // later lookup may build another.
        V value = supplier.apply(key);
        map.put(key, new WeakReference<>(value));
        return value;
    }

    private static <K, V> void put(Map<K, WeakReference<V>> map,
                                   K key,
                                   V value) {
        // Only fills a missing or cleared link, so get never overrides a reverse mapping that is
        // still alive. Example: if y already maps back to b, a get(a) that yields y leaves y→b in
        // place.
        WeakReference<V> ref = map.get(key);
        if (ref != null) {
            V oldValue = ref.get();
            if (oldValue != null) {
                //Keep the existing live mapping
                return;
            }
        }
        map.put(key, new WeakReference<>(value));
    }

    // Drops the reverse link of the value that key is bound to now, unless it is the new value
    private static <K, V> void unlink(Map<K, WeakReference<V>> map,
                                      Map<V, WeakReference<K>> reverse,
                                      K key,
                                      V newValue) {
        WeakReference<V> ref = map.get(key);
        V oldValue = ref == null ? null : ref.get();
        if (oldValue != null && !oldValue.equals(newValue)) {
            reverse.remove(oldValue);
        }
    }

    @Override
    public int size() {
        synchronized (this) {
            // The assertion runs only when assertions are enabled; the size itself is read from
            // the left map alone.
            assert (leftToRight.size() == rightToLeft.size()) : "size mismatch on bimap";
            return leftToRight.size();
        }
    }

    @Override
    public R forcePut(L key, R value) {
        synchronized (this) {
            // Unbinds the key's old value and the value's old key first, so both sides stay mirrored.
            unlink(leftToRight, rightToLeft, key, value);
            unlink(rightToLeft, leftToRight, value, key);
            // Example: with a→x and b→y, forcePut(a, y) drops x from the right map and b from the
            // left map, then stores y→a and a→y and returns x.
            rightToLeft.put(value, new WeakReference<>(key));
            // The previous WeakReference may hold a collected referent, so the result can be null
            // even when a mapping existed.
            return Optional.ofNullable(leftToRight.put(key, new WeakReference<>(value)))
                    .map(Reference::get)
                    .orElse(null);
        }
    }

    /**
     * Applies the factory directly and stores the result in neither map.
     */
    public R computeValue(L key) {
        return createRightFromLeft.apply(key);
    }

    public L computeKey(R value) {
        return createLeftFromRight.apply(value);
    }

    @Override
    public boolean isEmpty() {
        synchronized (this) {
            assert (leftToRight.size() == rightToLeft.size()) : "size mismatch on bimap";
            return leftToRight.isEmpty();
        }
    }

    @Override
    public Set<Entry<L, R>> entrySet() {
        synchronized (this) {
            // Copies into a new set while locked. A value already cleared by collection appears as
            // a null entry value, and the set does not follow later changes.
            return leftToRight.entrySet()
                    .stream()
                    .map(entry -> new SimpleEntry<>(entry.getKey(), entry.getValue().get()))
                    .collect(Collectors.toSet());
        }
    }

    @Override
    public R get(Object key) {
        synchronized (this) {
            L leftKey = (L) key;
            // The lookup creates the entry if needed and then records the reverse link, so a get
            // on one side makes the pair visible from the other.
            R value = get(leftToRight, leftKey, createRightFromLeft);
            put(rightToLeft, value, leftKey);
            return value;
        }
    }

    @Override
    public boolean containsKey(Object key) {
        synchronized (this) {
            return leftToRight.containsKey(key);
        }
    }

    @Override
    public boolean containsValue(Object value) {
        // Delegates to the inverse view, which checks the right map's keys under the lock.
        return inverse().containsKey(value);
    }

    @Override
    public Set<R> values() {
        // Returns the right map's key set view itself, not a copy.
        return rightToLeft.keySet();
    }

    @Override
    public BiMap<R, L> inverse() {
        return inverse;
    }

    /**
     * Mirrors the outer map with the two maps and the two factories swapped, and holds no state of
     * its own.
     */
    private class Inverse extends AbstractMap<R, L> implements BiMap<R, L> {

        @Override
        public L forcePut(R key, L value) {
            synchronized (InternBiMap.this) {
                // Same order as the outer forcePut: unlink both stale partners before writing both
                // directions.
                unlink(rightToLeft, leftToRight, key, value);
                unlink(leftToRight, rightToLeft, value, key);
                leftToRight.put(value, new WeakReference<>(key));
                return Optional.ofNullable(rightToLeft.put(key, new WeakReference<>(value)))
                        .map(Reference::get)
                        .orElse(null);
            }
        }

        @Override
        public Set<L> values() {
            return leftToRight.keySet();
        }

        @Override
        public BiMap<L, R> inverse() {
            return InternBiMap.this;
        }

        @Override
        public Set<Entry<R, L>> entrySet() {
            synchronized (InternBiMap.this) {
                return rightToLeft.entrySet()
                        .stream()
                        .map(entry -> new SimpleEntry<>(entry.getKey(), entry.getValue().get()))
                        .collect(Collectors.toSet());
            }
        }

        @Override
        public L get(Object key) {
            synchronized (InternBiMap.this) {
                R rightKey = (R) key;
                L value = InternBiMap.get(rightToLeft, rightKey, createLeftFromRight);
                InternBiMap.put(leftToRight, value, rightKey);
                return value;
            }
        }

        @Override
        public boolean containsKey(Object key) {
            synchronized (InternBiMap.this) {
                return rightToLeft.containsKey(key);
            }
        }

        @Override
        public boolean containsValue(Object value) {
            return inverse().containsKey(value);
        }

        @Override
        public boolean isEmpty() {
            // Size and emptiness come from the outer map, which counts the left map.
            return InternBiMap.this.isEmpty();
        }

        @Override
        public int size() {
            return InternBiMap.this.size();
        }

    }

}
