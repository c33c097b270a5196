// Stand-in for MPAndroidChart's data.Entry (not served here), written for this project: only the members the app calls.
package entries;

public class ChartEntry {
}
