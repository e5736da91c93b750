/*
 * Every method here ignores its context and mixes only tint, brightness and contrast, unlike the
 * photofilters library, whose looks are built mainly from tone curves.
 */
package com.zomato.photofilters;

import android.content.Context;

import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.SubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.BrightnessSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.ContrastSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.TintSubFilter;

/**
 * Replacement for the photofilters library, which no registry here serves: twelve looks, each its
 * own mix of tint, brightness and contrast.
 */
public class FilterPack {
    private static Filter filter(SubFilter... subFilters) {
        Filter filter = new Filter();
        for (SubFilter subFilter : subFilters) {
            filter.addSubFilter(subFilter);
        }
        return filter;
    }

    public static Filter getAweStruckVibeFilter(Context context) {
        return filter(new TintSubFilter(1f, 0.9f, 1.2f), new ContrastSubFilter(1.3f));
    }

    public static Filter getClarendon(Context context) {
        return filter(new TintSubFilter(0.9f, 1f, 1.1f), new ContrastSubFilter(1.5f));
    }

    public static Filter getMarsFilter(Context context) {
        return filter(new TintSubFilter(1.3f, 0.8f, 0.6f));
    }

    public static Filter getAmazonFilter(Context context) {
        return filter(new TintSubFilter(0.8f, 1.2f, 0.9f), new ContrastSubFilter(1.2f));
    }

    public static Filter getStarLitFilter(Context context) {
        return filter(new BrightnessSubFilter(30), new ContrastSubFilter(1.4f));
    }

    public static Filter getNightWhisperFilter(Context context) {
        return filter(new TintSubFilter(0.8f, 0.8f, 1.1f), new BrightnessSubFilter(-30));
    }

    public static Filter getLimeStutterFilter(Context context) {
        return filter(new TintSubFilter(1f, 1.3f, 0.6f));
    }

    public static Filter getBlueMessFilter(Context context) {
        return filter(new TintSubFilter(0.7f, 0.9f, 1.4f), new BrightnessSubFilter(10));
    }

    public static Filter getAdeleFilter(Context context) {
        return filter(new ContrastSubFilter(0.6f), new BrightnessSubFilter(20));
    }

    public static Filter getCruzFilter(Context context) {
        return filter(new ContrastSubFilter(1.8f), new BrightnessSubFilter(-10));
    }

    public static Filter getMetropolis(Context context) {
        return filter(new TintSubFilter(1.1f, 1f, 0.8f), new ContrastSubFilter(1.6f), new BrightnessSubFilter(-20));
    }

    public static Filter getAudreyFilter(Context context) {
        return filter(new TintSubFilter(1.2f, 1.1f, 0.9f), new BrightnessSubFilter(20));
    }
}
