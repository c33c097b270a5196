// Stand-in for MPAndroidChart's highlight.Highlight (not served here), written for this project: only the members the app calls.
package series;

public class ChartSeries {
}
