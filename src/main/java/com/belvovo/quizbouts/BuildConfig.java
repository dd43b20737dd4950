package com.belvovo.quizbouts;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
