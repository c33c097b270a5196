// Stand-in for Meta Audience Network (not served here), written for this project: only the members the app calls.
package com.facebook.ads;

/** An ad unit, as its listeners receive it. */
public interface Ad {
}
