package com.altator.gpac;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
