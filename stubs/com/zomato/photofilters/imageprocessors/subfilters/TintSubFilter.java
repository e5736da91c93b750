package com.zomato.photofilters.imageprocessors.subfilters;

import com.zomato.photofilters.imageprocessors.SubFilter;

/**
 * Replacement for the photofilters library: tints by multiplying red, green and blue by their own
 * factors.
 */
public class TintSubFilter extends SubFilter {
    private final float[] factors;

    public TintSubFilter(float red, float green, float blue) {
        factors = new float[]{red, green, blue};
    }

    @Override
    protected float channel(int value, int channel) {
        return value * factors[channel];
    }
}
