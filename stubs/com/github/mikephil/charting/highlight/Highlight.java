// Stand-in for MPAndroidChart (not served here), written for this project: only the members the app calls.
package com.github.mikephil.charting.highlight;

/** Only the type of PieChart.highlightValues' argument. */
public class Highlight {
}
