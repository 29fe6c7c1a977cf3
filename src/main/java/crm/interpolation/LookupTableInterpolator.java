/*
 * Maps an input in [0, 1] onto a curve given as evenly spaced sample values, interpolating
 * linearly between the two samples around the input. Subclasses supply the table, which needs at
 * least two entries.
 */
package crm.interpolation;

import android.view.animation.Interpolator;

/**
 * An interpolator that linearly interpolates between evenly spaced values of a lookup table.
 */
abstract class LookupTableInterpolator implements Interpolator {

    private final float[] values;
    private final float stepSize;

    protected LookupTableInterpolator(float[] values) {
        this.values = values;
        this.stepSize = 1f / (values.length - 1);
    }

    @Override
    public float getInterpolation(float input) {
        if (input >= 1.0f) {
            return 1.0f;
        }
        if (input <= 0f) {
            return 0f;
        }
        // With five values, stepSize is 0.25. An input of 0.6 gives position 2, weight 0.4 and
        // values[2] + 0.4 * (values[3] - values[2]). The min keeps position + 1 within the array.
        int position = Math.min((int) (input * (values.length - 1)), values.length - 2);
        float quantized = position * stepSize;
        float diff = input - quantized;
        float weight = diff / stepSize;

        return values[position] + weight * (values[position + 1] - values[position]);
    }
}
