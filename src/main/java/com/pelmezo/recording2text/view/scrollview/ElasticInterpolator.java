package com.pelmezo.recording2text.view.scrollview;

import android.view.animation.Interpolator;

/**
 * Interpolator with an exponentially decelerating, viscous-fluid-like curve.
 *
 * <p>The curve is renormalized so that the interpolation reaches 1.0 at the end of the animation.
 *
 * @see android.view.animation.Interpolator
 */
public class ElasticInterpolator implements Interpolator {

  /** Normalization factor to ensure interpolation reaches 1.0 */
  private final float normalizationFactor;

  /** Offset value for curve adjustment */
  private final float offset;

  /** Scale applied to the input before the curve is evaluated */
  private float tension;

  /** Default constructor with standard tension value. */
  public ElasticInterpolator() {
    this(4.5f);
  }

  /**
   * Constructor with configurable tension value.
   *
   * @param tension Controls the steepness of the curve
   */
  public ElasticInterpolator(float tension) {
    this.tension = tension;
    // Scales the curve so input 1 maps to 1. With tension 4.5, the curve gives about 0.981 and the
    // factor is about 1.019. The offset then comes out near 0, differing only by float rounding.
    this.normalizationFactor = 1 / applyCurve(tension, 1.0f);
    this.offset = 1.0f - normalizationFactor * applyCurve(this.tension, 1.0f);
  }

  /**
   * Applies the viscous fluid curve formula.
   *
   * @param tension Scale applied to the input
   * @param value Current interpolation value (0.0 to 1.0)
   * @return Value with the curve applied
   */
  private float applyCurve(float tension, float value) {
    float scaledValue = value * tension;
    // At a scaled value of 1, both branches give about 0.368, so the curve has no jump. Input 0
    // gives 0.
    if (scaledValue < 1.0f) {
      return scaledValue - (1.0f - (float) Math.exp(-scaledValue));
    }

    float term = (float) Math.exp(1.0f - scaledValue);
    return (1.0f - term) * 0.63212055f + 0.36787945f;
  }

  /**
   * Calculates interpolated value for animation progress.
   *
   * @param input Current animation progress (0.0 to 1.0)
   * @return Interpolated value with the curve applied
   */
  @Override
  public float getInterpolation(final float input) {
    float interpolatedValue = normalizationFactor * applyCurve(tension, input);
    // The offset is added only to positive values, so input 0 still maps to 0.
    if (interpolatedValue > 0) {
      return interpolatedValue + offset;
    }
    return interpolatedValue;
  }
}
