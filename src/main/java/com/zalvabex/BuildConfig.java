package com.zalvabex;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
