// Stand-in for MPAndroidChart (not served here), written for this project: only the members the app calls.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * A pie chart view: draws one slice per entry of its data (with a hole in the middle, value texts,
 * a legend and an optional description), animates in with animateXY, rotates when dragged (slowing
 * down by the friction coefficient after the finger lifts) and highlights a tapped slice.
 */
public class PieChart extends View {

    private static final float HOLE_RADIUS_PERCENT = 50f;
    private static final float TRANSPARENT_CIRCLE_RADIUS_PERCENT = 55f;
    private static final int TRANSPARENT_CIRCLE_ALPHA = 105;
    private static final float SELECTION_SHIFT_DP = 18f;
    private static final float COMPONENT_OFFSET_DP = 5f;

    private PieData data;
    private final Legend legend = new Legend();
    private final Description description = new Description();

    private boolean usePercentValues = false;
    private boolean drawEntryLabels = true;
    private boolean rotationEnabled = true;
    private boolean highlightPerTapEnabled = true;
    private float extraLeftOffset, extraTopOffset, extraRightOffset, extraBottomOffset;
    private float dragDecelerationFrictionCoef = 0.9f;
    private float rotationAngle = 270f;
    private float phaseX = 1f, phaseY = 1f;
    private Highlight[] indicesToHighlight;

    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint transparentCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint entryLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint legendPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint descriptionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint noDataPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DecimalFormat defaultFormat = new DecimalFormat("###,###,##0.0");

    // layout, computed before drawing and touch handling
    private final RectF content = new RectF();
    private float centerX, centerY, radius;
    private final List<String> legendLabels = new ArrayList<>();
    private final List<Integer> legendColors = new ArrayList<>();
    private final List<List<Integer>> legendLines = new ArrayList<>();
    private final List<Float> legendLineWidths = new ArrayList<>();
    private float legendHeight;

    // touch state
    private float touchStartX, touchStartY, touchStartAngle;
    private boolean rotating;
    private float lastTouchAngle;
    private long lastTouchTime;
    private float angularVelocity;
    private boolean decelerating;
    private long decelerationLastTime;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        holePaint.setColor(Color.WHITE);
        transparentCirclePaint.setColor(Color.WHITE);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        entryLabelPaint.setColor(Color.WHITE);
        entryLabelPaint.setTextAlign(Paint.Align.CENTER);
        entryLabelPaint.setTextSize(dp(13f));
        legendPaint.setTextSize(dp(10f));
        legendPaint.setColor(Color.BLACK);
        descriptionPaint.setTextSize(dp(8f));
        descriptionPaint.setColor(Color.BLACK);
        descriptionPaint.setTextAlign(Paint.Align.RIGHT);
        noDataPaint.setColor(Color.rgb(247, 189, 51));
        noDataPaint.setTextAlign(Paint.Align.CENTER);
        noDataPaint.setTextSize(dp(12f));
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

    /** Extra space in dp around the chart. */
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

    /** How much of the spin is kept per frame after a drag, 0 (stops at once) to below 1. */
    public void setDragDecelerationFrictionCoef(float coef) {
        if (coef < 0f) {
            coef = 0f;
        }
        if (coef >= 1f) {
            coef = 0.999f;
        }
        dragDecelerationFrictionCoef = coef;
    }

    /** Where the first slice starts, in degrees clockwise from 3 o'clock. */
    public void setRotationAngle(float angle) {
        rotationAngle = normalizedAngle(angle);
    }

    public float getRotationAngle() {
        return rotationAngle;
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

    /** Highlights the given slices (x = slice index); null or empty clears every highlight. */
    public void highlightValues(Highlight[] highs) {
        indicesToHighlight = highs == null || highs.length == 0 || highs[0] == null ? null : highs;
        invalidate();
    }

    /** Grows the slices in from nothing: X moves them round, Y opens their angles, both linearly. */
    public void animateXY(int durationMillisX, int durationMillisY) {
        ValueAnimator xAnimator = ValueAnimator.ofFloat(0f, 1f);
        xAnimator.setInterpolator(new LinearInterpolator());
        xAnimator.setDuration(durationMillisX);
        xAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseX = (Float) animation.getAnimatedValue();
            }
        });
        ValueAnimator yAnimator = ValueAnimator.ofFloat(0f, 1f);
        yAnimator.setInterpolator(new LinearInterpolator());
        yAnimator.setDuration(durationMillisY);
        yAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseY = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        phaseX = 0f;
        phaseY = 0f;
        xAnimator.start();
        yAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, noDataPaint);
            return;
        }
        computeLayout();
        PieDataSet set = data.getDataSet();
        List<PieEntry> entries = set.getEntries();
        float sum = data.getYValueSum();

        // slices; the highlighted ones stand out by the selection shift
        float angle = 0f;
        for (int i = 0; i < entries.size(); i++) {
            float sliceAngle = sliceAngle(entries.get(i), sum);
            if (sliceAngle > 0.00001f) {
                float r = needsHighlight(i) ? radius + dp(SELECTION_SHIFT_DP) : radius;
                RectF box = new RectF(centerX - r, centerY - r, centerX + r, centerY + r);
                slicePaint.setColor(set.getColor(i));
                canvas.drawArc(box, rotationAngle + angle * phaseY, sliceAngle * phaseY, true, slicePaint);
            }
            angle += sliceAngle * phaseX;
        }

        // hole with its translucent rim
        transparentCirclePaint.setAlpha((int) (TRANSPARENT_CIRCLE_ALPHA * phaseX * phaseY));
        canvas.drawCircle(centerX, centerY, radius * TRANSPARENT_CIRCLE_RADIUS_PERCENT / 100f, transparentCirclePaint);
        float holeRadius = radius * HOLE_RADIUS_PERCENT / 100f;
        canvas.drawCircle(centerX, centerY, holeRadius, holePaint);

        // values (and entry labels) in the middle of each slice's ring
        valuePaint.setTextSize(dp(set.getValueTextSize()));
        valuePaint.setColor(set.getValueTextColor());
        valuePaint.setTypeface(set.getValueTypeface());
        Paint.FontMetrics metrics = valuePaint.getFontMetrics();
        float lineHeight = metrics.descent - metrics.ascent + dp(4f);
        float labelRadius = radius - (radius - holeRadius) / 2f;
        ValueFormatter formatter = set.getValueFormatter();
        float absolute = 0f;
        for (int i = 0; i < entries.size(); i++) {
            PieEntry entry = entries.get(i);
            float sliceAngle = sliceAngle(entry, sum);
            double transformed = Math.toRadians(rotationAngle + (absolute * phaseX + sliceAngle / 2f) * phaseY);
            absolute += sliceAngle;
            float x = (float) (labelRadius * Math.cos(transformed)) + centerX;
            float y = (float) (labelRadius * Math.sin(transformed)) + centerY;
            float value = usePercentValues ? entry.getValue() / sum * 100f : entry.getValue();
            String text = formatter != null ? formatter.getPieLabel(value, entry) : defaultFormat.format(value);
            if (drawEntryLabels && entry.getLabel() != null) {
                canvas.drawText(text, x, y, valuePaint);
                canvas.drawText(entry.getLabel(), x, y + lineHeight, entryLabelPaint);
            } else {
                canvas.drawText(text, x, y + lineHeight / 2f, valuePaint);
            }
        }

        drawLegend(canvas);

        if (description.isEnabled()) {
            canvas.drawText(description.getText(), content.right - dp(COMPONENT_OFFSET_DP),
                    content.bottom - dp(COMPONENT_OFFSET_DP), descriptionPaint);
        }
    }

    private void drawLegend(Canvas canvas) {
        if (legendLines.isEmpty()) {
            return;
        }
        Paint.FontMetrics metrics = legendPaint.getFontMetrics();
        float lineHeight = metrics.descent - metrics.ascent;
        float formSize = dp(8f);
        float formToText = dp(5f);
        float y;
        if (legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP) {
            y = dp(COMPONENT_OFFSET_DP);
        } else if (legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.CENTER) {
            y = (getHeight() - legendHeight) / 2f;
        } else {
            y = getHeight() - dp(COMPONENT_OFFSET_DP) - legendHeight;
        }
        for (int line = 0; line < legendLines.size(); line++) {
            float lineWidth = legendLineWidths.get(line);
            float x;
            if (legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.CENTER) {
                x = (getWidth() - lineWidth) / 2f;
            } else if (legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT) {
                x = getWidth() - dp(COMPONENT_OFFSET_DP) - lineWidth;
            } else {
                x = dp(COMPONENT_OFFSET_DP);
            }
            for (int index : legendLines.get(line)) {
                Integer color = legendColors.get(index);
                if (color != null) {
                    slicePaint.setColor(color);
                    canvas.drawRect(x, y + (lineHeight - formSize) / 2f, x + formSize,
                            y + (lineHeight + formSize) / 2f, slicePaint);
                    x += formSize + formToText;
                }
                String label = legendLabels.get(index);
                canvas.drawText(label, x, y - metrics.ascent, legendPaint);
                x += legendPaint.measureText(label) + dp(legend.getXEntrySpace());
            }
            y += lineHeight + dp(legend.getYEntrySpace());
        }
    }

    /** Legend lines, the room they take and the pie's circle inside what is left. */
    private void computeLayout() {
        legendLabels.clear();
        legendColors.clear();
        legendLines.clear();
        legendLineWidths.clear();
        legendHeight = 0f;
        PieDataSet set = data.getDataSet();
        List<PieEntry> entries = set.getEntries();
        for (int i = 0; i < set.getColors().size() && i < entries.size(); i++) {
            legendLabels.add(entries.get(i).getLabel() == null ? "" : entries.get(i).getLabel());
            legendColors.add(set.getColor(i));
        }
        if (set.getLabel() != null) {
            legendLabels.add(set.getLabel());
            legendColors.add(null);
        }

        float maxWidth = getWidth() - dp(extraLeftOffset) - dp(extraRightOffset) - 2 * dp(COMPONENT_OFFSET_DP);
        float xSpace = dp(legend.getXEntrySpace());
        List<Integer> line = new ArrayList<>();
        float lineWidth = 0f;
        for (int i = 0; i < legendLabels.size(); i++) {
            float width = legendPaint.measureText(legendLabels.get(i))
                    + (legendColors.get(i) != null ? dp(8f) + dp(5f) : 0f);
            boolean newLine = !line.isEmpty() && (legend.getOrientation() == Legend.LegendOrientation.VERTICAL
                    || legend.isWordWrapEnabled() && lineWidth + xSpace + width > maxWidth);
            if (newLine) {
                legendLines.add(line);
                legendLineWidths.add(lineWidth);
                line = new ArrayList<>();
                lineWidth = 0f;
            }
            lineWidth += (line.isEmpty() ? 0f : xSpace) + width;
            line.add(i);
        }
        if (!line.isEmpty()) {
            legendLines.add(line);
            legendLineWidths.add(lineWidth);
        }
        if (!legendLines.isEmpty()) {
            Paint.FontMetrics metrics = legendPaint.getFontMetrics();
            legendHeight = legendLines.size() * (metrics.descent - metrics.ascent)
                    + (legendLines.size() - 1) * dp(legend.getYEntrySpace());
        }

        float top = dp(extraTopOffset);
        float bottom = dp(extraBottomOffset);
        if (legendHeight > 0f && !legend.isDrawInsideEnabled()) {
            if (legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.BOTTOM) {
                bottom += legendHeight + dp(COMPONENT_OFFSET_DP);
            } else if (legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP) {
                top += legendHeight + dp(COMPONENT_OFFSET_DP);
            }
        }
        content.set(dp(extraLeftOffset), top, getWidth() - dp(extraRightOffset), getHeight() - bottom);
        centerX = content.centerX();
        centerY = content.centerY();
        radius = Math.max(0f, Math.min(content.width(), content.height()) / 2f - dp(SELECTION_SHIFT_DP));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data == null) {
            return super.onTouchEvent(event);
        }
        computeLayout();
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                decelerating = false;
                angularVelocity = 0f;
                rotating = false;
                touchStartX = x;
                touchStartY = y;
                touchStartAngle = angleForPoint(x, y) - rotationAngle;
                lastTouchAngle = angleForPoint(x, y);
                lastTouchTime = event.getEventTime();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (rotationEnabled) {
                    if (!rotating && Math.hypot(x - touchStartX, y - touchStartY) > dp(8f)) {
                        rotating = true;
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    if (rotating) {
                        float touchAngle = angleForPoint(x, y);
                        long now = event.getEventTime();
                        if (now > lastTouchTime) {
                            float delta = touchAngle - lastTouchAngle;
                            if (delta > 180f) {
                                delta -= 360f;
                            } else if (delta < -180f) {
                                delta += 360f;
                            }
                            angularVelocity = delta * 1000f / (now - lastTouchTime);
                        }
                        lastTouchAngle = touchAngle;
                        lastTouchTime = now;
                        setRotationAngle(touchAngle - touchStartAngle);
                        invalidate();
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (rotating) {
                    if (angularVelocity != 0f) {
                        decelerating = true;
                        decelerationLastTime = AnimationUtils.currentAnimationTimeMillis();
                        postInvalidateOnAnimation();
                    }
                } else if (highlightPerTapEnabled) {
                    tapHighlight(x, y);
                }
                rotating = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                rotating = false;
                return true;
            default:
                return true;
        }
    }

    @Override
    public void computeScroll() {
        if (!decelerating) {
            return;
        }
        long now = AnimationUtils.currentAnimationTimeMillis();
        angularVelocity *= dragDecelerationFrictionCoef;
        float seconds = (now - decelerationLastTime) / 1000f;
        setRotationAngle(rotationAngle + angularVelocity * seconds);
        decelerationLastTime = now;
        if (Math.abs(angularVelocity) >= 0.001f) {
            postInvalidateOnAnimation();
        } else {
            decelerating = false;
        }
    }

    /** A tap on a slice highlights it, a tap on the highlighted slice or outside the pie clears it. */
    private void tapHighlight(float x, float y) {
        if (Math.hypot(x - centerX, y - centerY) > radius) {
            highlightValues(null);
            return;
        }
        List<PieEntry> entries = data.getDataSet().getEntries();
        float sum = data.getYValueSum();
        float angle = normalizedAngle(angleForPoint(x, y) - rotationAngle);
        float absolute = 0f;
        for (int i = 0; i < entries.size(); i++) {
            absolute += sliceAngle(entries.get(i), sum);
            if (absolute > angle) {
                if (needsHighlight(i)) {
                    highlightValues(null);
                } else {
                    highlightValues(new Highlight[]{new Highlight(i, entries.get(i).getValue(), 0)});
                }
                return;
            }
        }
    }

    private boolean needsHighlight(int index) {
        if (indicesToHighlight == null) {
            return false;
        }
        for (Highlight highlight : indicesToHighlight) {
            if ((int) highlight.getX() == index) {
                return true;
            }
        }
        return false;
    }

    private static float sliceAngle(PieEntry entry, float sum) {
        return sum == 0f ? 0f : Math.abs(entry.getValue()) / sum * 360f;
    }

    /** Angle of a point around the centre, in degrees clockwise from 3 o'clock. */
    private float angleForPoint(float x, float y) {
        return normalizedAngle((float) Math.toDegrees(Math.atan2(y - centerY, x - centerX)));
    }

    private static float normalizedAngle(float angle) {
        angle = angle % 360f;
        return angle < 0f ? angle + 360f : angle;
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }
}
