package jp.co.velsavex.OniTobiBattle;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
