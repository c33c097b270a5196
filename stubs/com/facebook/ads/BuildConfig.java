// Stand-in for Audience Network's generated BuildConfig (not served here), written for this project: only the
// member the app reads; the library is always a release build.
package com.facebook.ads;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
