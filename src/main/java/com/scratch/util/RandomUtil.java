package com.scratch.util;

import java.util.Random;

public class RandomUtil {
    private static final Random RANDOM = new Random();

    /** A random int from min up to max, max left out. */
    public static int nextInt(int min, int max) {
        // max must be greater than min, since equal bounds throw IllegalArgumentException. For
        // example, nextInt(1, 5) gives 1 to 4.
        return min + RANDOM.nextInt(max - min);
    }
}
