package apex.common.tuple;

/**
 * Creates the value for a pair of ints. The caller of IntPairInterner hands one in.
 *
 * @param <T> the type of the created values.
 */
public interface IntPairFactory<T> {

    /**
     * Returns a new value for the pair (x, y).
     */
    T create(int x, int y);

}
