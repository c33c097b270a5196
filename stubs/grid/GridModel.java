// Stand-in for MPAndroidChart's components.AxisBase (not served here), written for this project: only the members the app calls.
package grid;

public class GridModel {
}
