/*
 * Keeps one process-wide weak interner for strings, so equal strings can share a single instance
 * while unused ones stay collectable. A null sample is returned as null and never reaches the
 * Guava interner.
 */
package apex.common.base;

import com.google.common.collect.Interner;
import com.google.common.collect.Interners;

import javax.annotation.Nullable;

public class WeakStringInterner implements Interner<String> {

    private static final WeakStringInterner INSTANCE = new WeakStringInterner();
    private final Interner<String> interner;

    private WeakStringInterner() {
        this.interner = Interners.newWeakInterner();
    }

    public static WeakStringInterner get() {
        return INSTANCE;
    }

    @Override
    public String intern(@Nullable String sample) {
        return (sample == null) ? null : interner.intern(sample);
    }

}
