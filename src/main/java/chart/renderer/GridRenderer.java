/*
 * Base class for grid renderers tied to a Viewport and a GridModel. It prepares the paints for
 * fills, grid lines, axes and strokes.
 */
package chart.renderer;

import android.graphics.Color;
import android.graphics.Paint;

import base.RendererBase;
import chartcore.Viewport;
import grid.GridModel;

public abstract class GridRenderer extends RendererBase {

    public GridModel model;

    public Paint fillPaint;
    public Paint gridPaint;
    public Paint axisPaint;
    public Paint strokePaint;

    public GridRenderer(Viewport viewport, GridModel model) {
        super(viewport, 2);
        this.model = model;

        // All four paints are created only when a viewport is given, so with a null viewport they
        // stay null.
        if (viewport != null) {

            fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            gridPaint = new Paint();
            gridPaint.setColor(Color.GRAY);
            gridPaint.setStrokeWidth(1);
            gridPaint.setStyle(Paint.Style.STROKE);
            // An alpha of 90 out of 255 draws grid lines at about 35% opacity.
            gridPaint.setAlpha(90);

            axisPaint = new Paint();
            axisPaint.setColor(Color.BLACK);
            axisPaint.setStrokeWidth(1);
            axisPaint.setStyle(Paint.Style.STROKE);

            // The color is not set here, so strokePaint starts with the Paint default.
            strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            strokePaint.setStyle(Paint.Style.STROKE);
        }
    }

}
