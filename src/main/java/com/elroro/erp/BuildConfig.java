package com.elroro.erp;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
