// Stand-in for MPAndroidChart's animation.ChartAnimator (not served here), written for this project: only the members the app calls.
package data;

public class DataModel {
}
