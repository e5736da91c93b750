package com.zomato.photofilters.imageprocessors;

/**
 * Replacement for the photofilters library, which no registry here serves: one step of a Filter,
 * mapping each colour channel of every pixel; alpha is kept and results are clamped to 0..255.
 */
public abstract class SubFilter {
    /**
     * Returns the new value of one channel (0 red, 1 green, 2 blue) whose value is 0..255.
     */
    protected abstract float channel(int value, int channel);

    void process(int[] pixels) {
        for (int i = 0; i < pixels.length; i++) {
            int pixel = pixels[i];
            int result = pixel & 0xFF000000;
            for (int c = 0; c < 3; c++) {
                int shift = 16 - 8 * c;
                int value = Math.round(channel((pixel >> shift) & 0xFF, c));
                result |= Math.max(0, Math.min(255, value)) << shift;
            }
            pixels[i] = result;
        }
    }
}
