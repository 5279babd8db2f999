package org.mimeno.paopao;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
