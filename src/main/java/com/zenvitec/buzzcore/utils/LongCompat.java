package com.zenvitec.buzzcore.utils;

public class LongCompat {
    public static int compare(long x, long y) {
        return (x < y) ? -1 : ((x == y) ? 0 : 1);
    }

    public static int hashCode(long value) {
        return (int) (value ^ (value >>> 32));
    }
}
