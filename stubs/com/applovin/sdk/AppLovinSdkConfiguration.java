// Stand-in for AppLovin MAX (not served here), written for this project: only the members the app calls.
package com.applovin.sdk;

public interface AppLovinSdkConfiguration {
}
