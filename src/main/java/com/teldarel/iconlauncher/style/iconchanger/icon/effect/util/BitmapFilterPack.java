/*
 * Builds a new list of twelve filters from the photofilters FilterPack on every call, always in
 * the same order.
 */
package com.teldarel.iconlauncher.style.iconchanger.icon.effect.util;

import android.content.Context;

import com.zomato.photofilters.FilterPack;
import com.zomato.photofilters.imageprocessors.Filter;

import java.util.ArrayList;
import java.util.List;

public class BitmapFilterPack {
    public static List<Filter> getListFilter(Context context) {
        // Callers that pick a filter by position depend on this order: index 0 is the
        // AweStruckVibe filter and index 11 the Audrey filter, so adding or reordering entries
        // shifts every later index.
        List<Filter> filters = new ArrayList<>();
        filters.add(FilterPack.getAweStruckVibeFilter(context));
        filters.add(FilterPack.getClarendon(context));
        filters.add(FilterPack.getMarsFilter(context));
        filters.add(FilterPack.getAmazonFilter(context));
        filters.add(FilterPack.getStarLitFilter(context));
        filters.add(FilterPack.getNightWhisperFilter(context));
        filters.add(FilterPack.getLimeStutterFilter(context));
        filters.add(FilterPack.getBlueMessFilter(context));
        filters.add(FilterPack.getAdeleFilter(context));
        filters.add(FilterPack.getCruzFilter(context));
        filters.add(FilterPack.getMetropolis(context));
        filters.add(FilterPack.getAudreyFilter(context));

        return filters;
    }
}
