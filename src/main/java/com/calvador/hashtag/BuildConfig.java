package com.calvador.hashtag;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
