// Stand-in for Firebase Dynamic Links (not served here), written for this project: only the members the app calls.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

/**
 * The result of shortening a dynamic link.
 */
public interface ShortDynamicLink {

    Uri getShortLink();
}
