package com.zomato.photofilters.imageprocessors.subfilters;

import com.zomato.photofilters.imageprocessors.SubFilter;

/**
 * Replacement for the photofilters library: scales each colour channel's distance from mid-grey by
 * the contrast factor.
 */
public class ContrastSubFilter extends SubFilter {
    private final float contrast;

    public ContrastSubFilter(float contrast) {
        this.contrast = contrast;
    }

    @Override
    protected float channel(int value, int channel) {
        return (value - 128) * contrast + 128;
    }
}
