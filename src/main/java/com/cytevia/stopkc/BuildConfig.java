package com.cytevia.stopkc;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
