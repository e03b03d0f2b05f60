package com.zenvitec.buzzcore.utils;

import java.util.List;

public class ListUtils {
    public interface Predicate<T> {
        boolean test(T item);
    }

    public static <T> int countIf(List<T> list, Predicate<T> predicate) {
        int count = 0;
        if (list != null) {
            for (T item : list) {
                if (predicate.test(item)) {
                    count++;
                }
            }
        }
        return count;
    }

    public static <T> T findFirst(List<T> list, Predicate<T> predicate) {
        if (list != null) {
            for (T item : list) {
                if (predicate.test(item)) {
                    return item;
                }
            }
        }
        return null;
    }
}
