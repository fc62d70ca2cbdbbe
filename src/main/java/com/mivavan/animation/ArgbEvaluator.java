package com.mivavan.animation;

/**
 * This evaluator can be used to perform type interpolation between integer
 * values that represent ARGB colors.
 */
public class ArgbEvaluator implements TypeEvaluator {

    /**
     * This function returns the calculated in-between value for a color
     * interpolation. This interpolation simply determines the weighted
     * contribution of the alpha, red, green, and blue values linearly.
     *
     * @param fraction   The fraction from the starting to the ending values
     * @param startValue The start value; should be of type <code>int</code> or
     *                   <code>Integer</code>
     * @param endValue   The end value; should be of type <code>int</code> or
     *                   <code>Integer</code>
     * @return A linear interpolation between the start and end values, given the
     * <code>fraction</code> parameter.
     */
    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        // Both values must be Integer. A null or any other type throws.
        int startInt = (Integer) startValue;
        // >> is an arithmetic shift, so the alpha is masked to read 0x80 and above as positive.
        int startA = (startInt >> 24) & 0xff;
        int startR = (startInt >> 16) & 0xff;
        int startG = (startInt >> 8) & 0xff;
        int startB = startInt & 0xff;

        int endInt = (Integer) endValue;
        int endA = (endInt >> 24) & 0xff;
        int endR = (endInt >> 16) & 0xff;
        int endG = (endInt >> 8) & 0xff;
        int endB = endInt & 0xff;

        // + binds tighter than <<, which binds tighter than |, so each line is (channel + delta)
        // << shift. The cast truncates toward zero: red 0x00 to 0xFF at fraction 0.5 gives 0 +
        // (int) 127.5 = 0x7F.
        return startA + (int) (fraction * (endA - startA)) << 24 |
                startR + (int) (fraction * (endR - startR)) << 16 |
                startG + (int) (fraction * (endG - startG)) << 8 |
                startB + (int) (fraction * (endB - startB));
    }
}
