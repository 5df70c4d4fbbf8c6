/*
 * Returns a shared object for each integer pair, built by the supplied factory on first request.
 * Pairs with both coordinates in 0..Short.MAX_VALUE are cached under one int key computed from x
 * and y, in a cache with weak values. Any other pair goes through a weak Guava interner, which
 * matches on the created object's equals and hashCode.
 */
package apex.common.tuple;

import com.google.common.annotations.VisibleForTesting;
import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.google.common.collect.Interner;
import com.google.common.collect.Interners;

public class IntPairInterner<T> {

    private final Interner<T> interner;

    private final Cache<Integer, T> cache;
    private final IntPairFactory<T> factory;

    public IntPairInterner(IntPairFactory<T> factory) {
        this.factory = factory;
        this.cache = CacheBuilder.newBuilder()
                .weakValues()
                .build();
        this.interner = Interners.newWeakInterner();
    }

    public T intern(int x, int y) {
        // Example: (3, 70000) fails the y check and is interned, while (3, 7) takes the cache
        // path.
        if (x < 0 || x > Short.MAX_VALUE || y < 0 || y > Short.MAX_VALUE) {
            //Out of bound, use weak intern
            return interner.intern(factory.create(x, y));
        }
        int key = PairingFunctions.shortSzudzik(x, y);
        T value = cache.getIfPresent(key);
        // A missing key and a collected value both lead to building and storing a fresh object.
        if (value == null) {
            value = factory.create(x, y);
            cache.put(key, value);
        }
        return value;
    }

    @VisibleForTesting
    Cache<Integer, T> getCache() {
        return cache;
    }

}
