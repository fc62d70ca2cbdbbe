package com.mivavan.animation;

/**
 * This evaluator can be used to perform type interpolation between <code>float</code> values.
 */
public class FloatEvaluator implements TypeEvaluator<Number> {

    /**
     * This function returns the result of linearly interpolating the start and end values, with
     * <code>fraction</code> representing the proportion between the start and end values. The
     * calculation is a simple parametric calculation: <code>result = x0 + t * (x1 - x0)</code>,
     * where <code>x0</code> is <code>startValue</code>, <code>x1</code> is <code>endValue</code>,
     * and <code>t</code> is <code>fraction</code>.
     *
     * @param fraction   The fraction from the starting to the ending values
     * @param startValue The start value; should be of type <code>float</code> or
     *                   <code>Number</code>
     * @param endValue   The end value; should be of type <code>float</code> or <code>Number</code>
     * @return A linear interpolation between the start and end values, given the
     * <code>fraction</code> parameter.
     */
    @Override
    public Float evaluate(float fraction, Number startValue, Number endValue) {
        // Any Number works here, because both ends are read through floatValue(). A null end
        // throws NullPointerException.
        float startFloat = startValue.floatValue();
        // fraction is not clamped, so values outside 0..1 extrapolate. For example, start 10, end
        // 20 and fraction 1.5 give 25.
        return startFloat + fraction * (endValue.floatValue() - startFloat);
    }
}
