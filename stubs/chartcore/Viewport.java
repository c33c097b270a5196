// Stand-in for MPAndroidChart's utils.ViewPortHandler (not served here), written for this project: only the members the app calls.
package chartcore;

public class Viewport {
}
