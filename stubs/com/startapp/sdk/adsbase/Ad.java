// Stand-in for Start.io (not served here), written for this project: only the members the app calls.
package com.startapp.sdk.adsbase;

public abstract class Ad {
}
