/*
 * Abstract Interpolator that maps an input in 0..1 by linear interpolation between equally spaced
 * entries of a value table passed in by a subclass.
 */
package app.animation;

import android.view.animation.Interpolator;

/**
 * 查找插值器，可以根据输入找到插值结果
 */
public abstract class LookupInterpolator implements Interpolator {

    public final float[] values;
    public final float step;

    public LookupInterpolator(float[] values) {
        this.values = values;
        // The spacing between entries; the table needs at least two values.
        step = 1.0f / (values.length - 1);
    }

    @Override
    public float getInterpolation(float input) {
        if (input >= 1.0f) {
            return 1.0f;
        }
        if (input <= 0f) {
            return 0f;
        }
        // Clamping to length−2 keeps position+1 in range. With 5 values, step is 0.25; input 0.3
        // gives position 1 and returns values[1] + 0.2 × (values[2] − values[1]).
        int position = Math.min((int) (input * (values.length - 1)), values.length - 2);

        float quantizedValue = position * step;
        float lowerValue = values[position];
        float higherValue = values[position + 1];

        return lowerValue + (input - quantizedValue) / step * (higherValue - lowerValue);
    }
}
