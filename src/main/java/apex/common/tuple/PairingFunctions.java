package apex.common.tuple;

/**
 * Pairing functions, which map a pair of ints to one int.
 */
public final class PairingFunctions {

    private PairingFunctions() {
    }

    /**
     * Szudzik's pairing function for x and y in 0..Short.MAX_VALUE. Every such pair gets its own
     * result, and the largest, 2^30 - 1, fits an int.
     */
    public static int shortSzudzik(int x, int y) {
        // (3, 1) gives 9 + 3 + 1 = 13; (1, 3) gives 9 + 1 = 10.
        return x >= y ? x * x + x + y : y * y + x;
    }

}
