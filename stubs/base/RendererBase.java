// Stand-in for MPAndroidChart's renderer.Renderer (not served here), written for this project: only the members the app calls.
package base;

import chartcore.Viewport;

public abstract class RendererBase {
    /** The viewport the renderer draws in (null when there is none). */
    protected Object viewport;

    public RendererBase(Viewport viewport, int mode) {
        this.viewport = viewport;
    }
}
