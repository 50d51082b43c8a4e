package com.ip4.free86;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
