package com.brirozo.zjsmk;

/**
 * Build constants; the Maven build has no generator for them.
 */
public final class BuildConfig {
    public static final String APPLICATION_ID = "com.brirozo.zjsmk";
}
