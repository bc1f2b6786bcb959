package com.alneto.dalvevio;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
