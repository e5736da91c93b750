/*
 * Relays icon-editing requests from a view to SetupModel and relays the model's results back. Each
 * public request method passes its arguments unchanged to one model method. The model answers
 * through the SetupCallBack methods this class implements, and each of those forwards to the
 * matching SetupIconListener method without change. The listener has two separate progress pairs,
 * a full one and a small one, and each is forwarded as is.
 */
package com.teldarel.iconlauncher.style.iconchanger.icon.effect.presenter;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;

import com.teldarel.iconlauncher.style.iconchanger.icon.effect.model.SetupModel;
import com.teldarel.iconlauncher.style.iconchanger.icon.effect.model.entity.Thumbnail;

import java.util.List;

public class SetupIconPresenter implements SetupModel.SetupCallBack {
    private SetupIconListener callBack;
    private SetupModel model;

    public SetupIconPresenter(SetupIconListener callBack) {
        // The listener is stored before the model is built with this presenter as its callback, so
        // it is already set by the time any model callback can run.
        this.callBack = callBack;
        model = new SetupModel(this);
    }

    public void setupFilter(Context context, Bitmap imagePreview) {
        model.getListFilter(context, imagePreview);
    }

    /**
     * Brightness is an int and contrast a float; each value goes to the model together with the
     * bitmap it applies to.
     */
    public void onBrightnessChanged(int brightness, Bitmap currentBitmap) {
        model.setBrightChanged(brightness, currentBitmap);

    }

    /**
     * filter is passed straight to the model as the filter choice; checking it against the range
     * of the filter list is left to the model.
     */
    public void processBitmap(Context context, Bitmap currentBitmap, int filter) {
        model.processFilter(context, currentBitmap, filter);
    }

    /**
     * Overloads the callback onContrastChanged(Bitmap) below: this float-and-bitmap form is the
     * request to the model, and the bitmap-only form carries the result back.
     */
    public void onContrastChanged(float contrastValue, Bitmap currentBitmap) {
        model.setContrast(contrastValue, currentBitmap);
    }

    public void setupIcon(Context context, String strName) {
        model.getListIcon(context, strName);
    }

    public void setupCorner(Bitmap bitmap, int rounded, Context context) {
        model.setupCorner(bitmap, rounded, context);
    }

    @Override
    public void onListFilterReady(List<Thumbnail> thumbnails) {
        callBack.onFilterReady(thumbnails);
    }

    @Override
    public void onListIconReady(List<ActivityInfo> activityInfos) {
        callBack.onListIconReady(activityInfos);
    }

    @Override
    public void onBrightChanged(Bitmap bitmap) {
        callBack.onBrightChanged(bitmap);
    }

    @Override
    public void onContrastChanged(Bitmap bitmap) {
        callBack.onContrastChanged(bitmap);
    }

    @Override
    public void onBitmapRounded(Bitmap bitmap) {
        callBack.onBitmapRounded(bitmap);
    }

    @Override
    public void showProgress() {
        callBack.showProgress();
    }

    @Override
    public void dismissProgress() {
        callBack.dismissProgress();
    }

    @Override
    public void showSmallProgress() {
        callBack.showSmallProgress();
    }

    @Override
    public void dismissSmallProgress() {
        callBack.dismissSmallProgress();
    }

    @Override
    public void onFilterSuccess(Bitmap bitmap) {
        callBack.onFilterSuccess(bitmap);
    }

    public interface SetupIconListener {
        void onFilterReady(List<Thumbnail> thumbnails);

        void onListIconReady(List<ActivityInfo> activityInfos);

        void onBrightChanged(Bitmap bitmap);

        void onContrastChanged(Bitmap bitmap);

        void onBitmapRounded(Bitmap bitmap);

        void showProgress();

        void dismissProgress();

        void showSmallProgress();

        void dismissSmallProgress();

        void onFilterSuccess(Bitmap bitmap);
    }
}
