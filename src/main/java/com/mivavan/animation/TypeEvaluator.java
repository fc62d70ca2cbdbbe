package com.mivavan.animation;

/**
 * Interface for evaluators. Evaluators allow developers to create animations on
 * arbitrary property types, by allowing them to supply custom evaluators for types
 * that are not automatically understood and used by the animation system.
 *
 */
public interface TypeEvaluator<T> {

	/**
	 * This function returns the result of linearly interpolating the start and
	 * end values, with <code>fraction</code> representing the proportion
	 * between the start and end values. The calculation is a simple parametric
	 * calculation on any of the different types (subclasses of Number, such as
	 * int, float and double types.) The result is then returned as an Object to
	 * the caller.
	 * 
	 * @param fraction
	 *            The fraction from the starting to the ending values
	 * @param startValue
	 *            The start value.
	 * @param endValue
	 *            The end value.
	 * @return A linear interpolation between the start and end values, given
	 *         the <code>fraction</code> parameter.
	 */
	public T evaluate(float fraction, T startValue, T endValue);

}
