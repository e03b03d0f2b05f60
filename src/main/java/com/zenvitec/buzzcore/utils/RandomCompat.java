package com.zenvitec.buzzcore.utils;

import java.util.Random;

public class RandomCompat {
    private static final Random random = new Random();

    /**
     * A random long in [origin, bound); origin when the range is empty.
     */
    public static long nextLong(long origin, long bound) {
        if (bound <= origin) {
            return origin;
        }
        long n = bound - origin;
        long r = (random.nextLong() >>> 1) % n;
        return origin + r;
    }
}
