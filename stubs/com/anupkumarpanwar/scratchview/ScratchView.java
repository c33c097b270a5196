// Stand-in for ScratchView by Anup Kumar Panwar (not served here), written for this project: only the members the app calls.
package com.anupkumarpanwar.scratchview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws a silver cover over whatever lies beneath it and erases the cover under the finger.
 * The revealed share is tracked on a grid of cells swept by the finger; the listener hears each
 * change of the share, and onRevealed once half of the cover is scratched away (the rest is cleared then).
 */
public class ScratchView extends View {
    private static final int GRID = 20;
    private static final float REVEAL_SHARE = 0.5f;

    public interface IRevealListener {
        void onRevealed(ScratchView scratchView);

        void onRevealPercentChangedListener(ScratchView scratchView, float percent);
    }

    private final boolean[] cleared = new boolean[GRID * GRID];
    private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float brushRadius;
    private Bitmap cover;
    private Canvas coverCanvas;
    private IRevealListener revealListener;
    private boolean revealed;
    private float share;
    private float lastX, lastY;

    public ScratchView(Context context) {
        this(context, null);
    }

    public ScratchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        brushRadius = 16 * context.getResources().getDisplayMetrics().density;
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        erasePaint.setStrokeWidth(2 * brushRadius);
    }

    public void setRevealListener(IRevealListener listener) {
        revealListener = listener;
    }

    public boolean isRevealed() {
        return revealed;
    }

    /** Covers the content again. */
    public void mask() {
        revealed = false;
        share = 0f;
        java.util.Arrays.fill(cleared, false);
        if (cover != null) cover.eraseColor(Color.rgb(192, 192, 192));
        invalidate();
    }

    /** Clears the whole cover and reports the reveal. */
    public void reveal() {
        if (cover != null) cover.eraseColor(Color.TRANSPARENT);
        java.util.Arrays.fill(cleared, true);
        invalidate();
        if (!revealed) {
            revealed = true;
            if (revealListener != null) revealListener.onRevealed(this);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w <= 0 || h <= 0) return;
        cover = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        coverCanvas = new Canvas(cover);
        cover.eraseColor(revealed ? Color.TRANSPARENT : Color.rgb(192, 192, 192));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cover != null) canvas.drawBitmap(cover, 0, 0, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (revealed || getWidth() <= 0 || getHeight() <= 0) return false;
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scratch(x, y, x, y);
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                scratch(lastX, lastY, x, y);
                break;
            default:
                return true;
        }
        lastX = x;
        lastY = y;
        return true;
    }

    private void scratch(float x0, float y0, float x1, float y1) {
        if (coverCanvas != null) coverCanvas.drawLine(x0, y0, x1, y1, erasePaint);
        invalidate();
        float length = (float) Math.hypot(x1 - x0, y1 - y0);
        int steps = Math.max(1, (int) Math.ceil(length / (brushRadius / 2)));
        for (int i = 0; i <= steps; i++) {
            clearAround(x0 + (x1 - x0) * i / steps, y0 + (y1 - y0) * i / steps);
        }
        int count = 0;
        for (boolean c : cleared) if (c) count++;
        float newShare = count / (float) cleared.length;
        if (newShare != share) {
            share = newShare;
            if (revealListener != null) revealListener.onRevealPercentChangedListener(this, share);
        }
        if (share >= REVEAL_SHARE) reveal();
    }

    /** Marks every grid cell whose centre lies under the brush at (x, y). */
    private void clearAround(float x, float y) {
        float cellW = getWidth() / (float) GRID, cellH = getHeight() / (float) GRID;
        for (int row = 0; row < GRID; row++) {
            for (int col = 0; col < GRID; col++) {
                float cx = (col + 0.5f) * cellW, cy = (row + 0.5f) * cellH;
                if (Math.hypot(cx - x, cy - y) <= brushRadius + Math.max(cellW, cellH) / 2) {
                    cleared[row * GRID + col] = true;
                }
            }
        }
    }
}
