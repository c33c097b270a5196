// Stand-in for MPAndroidChart (not served here), written for this project: only the members the app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

/** A plain pie: one arc per entry, sized by its value, with its value text; the settings are only stored. */
public class PieChart extends View {

    private PieData data;
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private boolean usePercentValues;
    private boolean drawEntryLabels = true;
    private boolean rotationEnabled = true;
    private boolean highlightPerTapEnabled = true;
    private float extraLeftOffset, extraTopOffset, extraRightOffset, extraBottomOffset;
    private float dragDecelerationFrictionCoef = 0.9f;
    private float rotationAngle = 270f;
    private Highlight[] highlights;

    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        valuePaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return usePercentValues;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    /**
     * The extra offsets are only stored, and onDraw still sizes the pie from the whole view,
     * unlike MPAndroidChart, which keeps these margins around the chart.
     */
    public void setExtraLeftOffset(float offset) {
        extraLeftOffset = offset;
    }

    public void setExtraTopOffset(float offset) {
        extraTopOffset = offset;
    }

    public void setExtraRightOffset(float offset) {
        extraRightOffset = offset;
    }

    public void setExtraBottomOffset(float offset) {
        extraBottomOffset = offset;
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        dragDecelerationFrictionCoef = coef;
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTapEnabled = enabled;
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public PieData getData() {
        return data;
    }

    /**
     * The highlights are only stored and never drawn here, whereas MPAndroidChart marks the
     * highlighted slices on the pie.
     */
    public void highlightValues(Highlight[] highs) {
        highlights = highs;
        invalidate();
    }

    /**
     * MPAndroidChart animates the slices in over the given durations; this stub ignores both
     * durations and redraws at once.
     */
    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        List<PieEntry> entries = data.getDataSet().getEntries();
        float sum = 0f;
        for (PieEntry entry : entries) {
            sum += Math.abs(entry.getValue());
        }
        if (sum == 0f) {
            return;
        }
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        RectF box = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        valuePaint.setTextSize(data.getValueTextSize() * getResources().getDisplayMetrics().density);
        valuePaint.setColor(data.getValueTextColor());
        valuePaint.setTypeface(data.getValueTypeface());
        float start = rotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            PieEntry entry = entries.get(i);
            float sweep = Math.abs(entry.getValue()) / sum * 360f;
            slicePaint.setColor(data.getDataSet().getColor(i));
            canvas.drawArc(box, start, sweep, true, slicePaint);
            float value = usePercentValues ? entry.getValue() / sum * 100f : entry.getValue();
            String text = data.getValueFormatter() != null
                    ? data.getValueFormatter().getPieLabel(value, entry) : String.valueOf(value);
            double middle = Math.toRadians(start + sweep / 2f);
            canvas.drawText(text, cx + (float) (radius * 0.6f * Math.cos(middle)),
                    cy + (float) (radius * 0.6f * Math.sin(middle)), valuePaint);
            start += sweep;
        }
    }
}
