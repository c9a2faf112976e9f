package com.galsavio.house;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
