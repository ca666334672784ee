package com.dormerix.jetpackhumster;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
