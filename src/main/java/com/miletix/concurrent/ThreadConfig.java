/*
 * Fixed thread settings: the max thread size equals the core size, so both are one.
 */
package com.miletix.concurrent;

public class ThreadConfig {
    public static final int THREAD_BUCKET_SIZE = 32;
    public static final int THREAD_BUCKET_MAX_SIZE = 1024 * 1024;
    public static final int THREAD_CORE_SIZE = 1;
    public static final int THREAD_MAX_SIZE = THREAD_CORE_SIZE;
    public static final int THREAD_ALIVE_TIME = 1000;

}
