/*
 * Runs the icon editor's image work and reports every result through the one SetupCallBack given
 * at construction. Filter previews, the app icon list, applying a chosen filter and rounding
 * corners each start a background task. Brightness and contrast changes run directly on the
 * calling thread and call back before returning. Each task wraps its result between a show and a
 * dismiss of either the full or the small progress indicator.
 */
package com.teldarel.iconlauncher.style.iconchanger.icon.effect.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.teldarel.iconlauncher.style.iconchanger.icon.effect.model.entity.Thumbnail;
import com.teldarel.iconlauncher.style.iconchanger.icon.effect.util.BitmapFilterPack;
import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.subfilters.BrightnessSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.ContrastSubFilter;

import java.util.ArrayList;
import java.util.List;

public class SetupModel {
    private SetupCallBack callBack;

    public SetupModel(SetupCallBack callBack) {
        this.callBack = callBack;
    }

    public void getListFilter(Context context, Bitmap bitmap){
        new LoadFilterTask(context,bitmap, callBack).execute();
    }

    public void getListIcon(Context context, String strName){
        new GetIconTask(context, strName, callBack).execute();
    }

    public void processFilter(Context mContext,Bitmap bitmap, int filter){
        new FilterTask(mContext, bitmap, filter, callBack).execute();
    }

    /**
     * Works on a mutable ARGB_8888 copy, so the passed bitmap is left unchanged and repeated calls
     * with the same source do not stack brightness.
     */
    public void setBrightChanged(int bright, Bitmap bitmap){
        Filter filter = new Filter();
        filter.addSubFilter(new BrightnessSubFilter(bright));
        callBack.onBrightChanged(filter.processFilter(bitmap.copy(Bitmap.Config.ARGB_8888,true)));
    }

    /**
     * Same pattern as brightness: a fresh mutable copy gets a single contrast sub-filter, and the
     * result goes to onContrastChanged synchronously.
     */
    public void setContrast(float contrast,  Bitmap bitmap){
        Filter filter = new Filter();
        filter.addSubFilter(new ContrastSubFilter(contrast));
        callBack.onContrastChanged(filter.processFilter(bitmap.copy(Bitmap.Config.ARGB_8888,true)));
    }

    public void setupCorner( Bitmap bitmap, int radius, Context mContext){
        new RoundCornerTask(mContext, bitmap, radius, callBack).execute();
    }

    @SuppressLint("StaticFieldLeak")
    public class LoadFilterTask extends AsyncTask<Void, Void, List<Thumbnail>> {
        private Context mContext;
        private SetupCallBack callBack;
        private Bitmap bitmap;

        LoadFilterTask(Context mContext, Bitmap bitmap, SetupCallBack callBack) {
            this.mContext = mContext;
            this.bitmap = bitmap;
            this.callBack = callBack;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            callBack.showSmallProgress();
        }

        @Override
        protected List<Thumbnail> doInBackground(Void... voids) {
            List<Thumbnail> listThumb = new ArrayList<>();
            List<Thumbnail> result = new ArrayList<>();
            List<Filter> listFilter = BitmapFilterPack.getListFilter(mContext.getApplicationContext());
            for(Filter filter : listFilter){
                // The second loop replaces this bitmap with a fresh 128 by 128 copy before
                // filtering, so each preview is filtered from the unmodified source rather than
                // from another preview's output.
                Bitmap image = Bitmap.createScaledBitmap(bitmap, 128, 128, false);
                listThumb.add(new Thumbnail(image,filter));
            }
            // Added before the filtered previews so that the placeholder lands at index 0.
            result.add(new Thumbnail(null, null));
            for (Thumbnail thumbnail : listThumb) {
                thumbnail.setThumb(Bitmap.createScaledBitmap(bitmap, 128, 128, false));
                thumbnail.setThumb(thumbnail.getFilter().processFilter(thumbnail.getThumb()));
                result.add(thumbnail);
            }
            return result;
        }

        @Override
        protected void onPostExecute(List<Thumbnail> thumbnails) {
            callBack.onListFilterReady(thumbnails);
            callBack.dismissSmallProgress();
        }
    }

    /**
     * Single callback surface for all model operations. Task results arrive on the UI thread,
     * while onBrightChanged and onContrastChanged arrive on whichever thread called the setter.
     */
    public interface SetupCallBack{
        void onListFilterReady(List<Thumbnail> thumbnails);
        void onListIconReady(List<ActivityInfo> activityInfo);
        void showProgress();
        void dismissProgress();
        void showSmallProgress();
        void dismissSmallProgress();
        void onFilterSuccess(Bitmap editedBitmap);
        void onBrightChanged(Bitmap editedBitmap);
        void onContrastChanged(Bitmap editedBitmap);
        void onBitmapRounded(Bitmap bitmap);
    }
}
