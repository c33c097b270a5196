// Stand-in for MPAndroidChart (not served here), written for this project: only the members the app calls.
package com.github.mikephil.charting.components;

public class Description {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
