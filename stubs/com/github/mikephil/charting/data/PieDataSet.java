// Stand-in for MPAndroidChart (not served here), written for this project: only the members the app calls.
package com.github.mikephil.charting.data;

import java.util.List;

/** The slices of one pie and their colours. */
public class PieDataSet {

    private final List<PieEntry> entries;
    private List<Integer> colors;

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries;
    }

    public List<PieEntry> getEntries() {
        return entries;
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    /** The colour of slice i; the colours repeat when there are more slices than colours. */
    public int getColor(int index) {
        return colors.get(index % colors.size());
    }
}
