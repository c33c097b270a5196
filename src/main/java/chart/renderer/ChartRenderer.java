/*
 * Base class for chart renderers that draw series from a DataModel within a Viewport. It prepares
 * shared paints: an anti-aliased fill, a centered grey label paint at 9dp, and an orange 2px
 * stroke. Subclasses draw the data, grid, axis and overlay, while drawLabel formats and draws one
 * value label.
 */
package chart.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import base.RendererBase;
import chartcore.ChartUtils;
import chartcore.Viewport;
import data.DataModel;
import entries.ChartEntry;
import format.LabelFormatter;
import series.ChartSeries;

public abstract class ChartRenderer extends RendererBase {
    public DataModel dataModel;

    public Paint fillPaint;
    public Paint labelPaint;
    public Paint linePaint;

    public ChartRenderer(DataModel dataModel, Viewport viewport) {
        super(viewport, 2);
        this.dataModel = dataModel;
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        new Paint(Paint.DITHER_FLAG);
        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // This default color is overwritten by every drawLabel call.
        labelPaint.setColor(Color.rgb(63, 63, 63));
        labelPaint.setTextAlign(Paint.Align.CENTER);
        // dpToPx converts the 9dp size into pixels.
        labelPaint.setTextSize(ChartUtils.dpToPx(9f));

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2f);
        linePaint.setColor(Color.rgb(255, 187, 115));
    }

    public abstract void drawData(Canvas canvas, ChartSeries[] series);

    /**
     * The LabelFormatter builds the text from the value, entry, position and viewport. Because of
     * Align.CENTER the text is centered on x, and y is its baseline.
     */
    public void drawLabel(Canvas canvas, LabelFormatter series, float value, ChartEntry label, int position, float x, float y, int color) {
        labelPaint.setColor(color);
        canvas.drawText(series.formatLabel(value, label, position, (Viewport) viewport), x, y, labelPaint);
    }

    public abstract void drawGrid(Canvas canvas);

    public abstract void drawAxis(Canvas canvas);

    public abstract void drawOverlay(Canvas canvas);
}
