// Stand-in for MPAndroidChart's formatter.ValueFormatter (not served here), written for this project: only the members the app calls.
package format;

import chartcore.Viewport;
import entries.ChartEntry;

public class LabelFormatter {
    /** The label text for a value; by default the value itself. */
    public String formatLabel(float value, ChartEntry entry, int position, Viewport viewport) {
        return String.valueOf(value);
    }
}
