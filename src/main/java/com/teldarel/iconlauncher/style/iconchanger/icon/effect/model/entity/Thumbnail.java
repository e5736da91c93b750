/*
 * Pairs a bitmap with a photofilters Filter in one mutable object. SetupIconPresenter passes lists
 * of these to its listener through onFilterReady.
 */
package com.teldarel.iconlauncher.style.iconchanger.icon.effect.model.entity;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.Filter;

public class Thumbnail {
    private Bitmap thumb;
    private Filter filter;

    public Thumbnail(Bitmap thumb, Filter filter) {
        this.thumb = thumb;
        this.filter = filter;
    }

    public Bitmap getThumb() {
        return thumb;
    }

    public void setThumb(Bitmap thumb) {
        this.thumb = thumb;
    }

    public Filter getFilter() {
        return filter;
    }

    public void setFilter(Filter filter) {
        this.filter = filter;
    }
}
