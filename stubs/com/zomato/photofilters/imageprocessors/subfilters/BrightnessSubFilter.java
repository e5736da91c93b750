package com.zomato.photofilters.imageprocessors.subfilters;

import com.zomato.photofilters.imageprocessors.SubFilter;

/**
 * Replacement for the photofilters library: adds the brightness (-100..100) to each colour channel.
 */
public class BrightnessSubFilter extends SubFilter {
    private final int brightness;

    public BrightnessSubFilter(int brightness) {
        this.brightness = brightness;
    }

    @Override
    protected float channel(int value, int channel) {
        return value + brightness;
    }
}
