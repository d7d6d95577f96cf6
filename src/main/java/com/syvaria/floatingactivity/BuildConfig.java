package com.syvaria.floatingactivity;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
