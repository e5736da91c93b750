/*
 * Applies one filter from BitmapFilterPack's list to a bitmap off the UI thread and hands the
 * result to the SetupCallBack, between showProgress and dismissProgress. The filter value is a
 * position in a list whose first entry means no filter, so value n selects filters.get(n - 1).
 */
package com.teldarel.iconlauncher.style.iconchanger.icon.effect.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import com.teldarel.iconlauncher.style.iconchanger.icon.effect.util.BitmapFilterPack;
import com.zomato.photofilters.imageprocessors.Filter;

import java.util.List;

public class FilterTask extends AsyncTask<Void, Void, Bitmap>{
    @SuppressLint("StaticFieldLeak")
    private Context mContext;
    private SetupModel.SetupCallBack listener;
    private Bitmap bitmap;
    private int filter;

    FilterTask(Context mContext, Bitmap bitmap, int filter, SetupModel.SetupCallBack listener) {
        this.mContext = mContext;
        this.bitmap = bitmap;
        this.filter = filter;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        listener.showProgress();
    }

    @Override
    protected Bitmap doInBackground(Void... voids) {
        List<Filter> filters = BitmapFilterPack.getListFilter(mContext);
        // Filters run on a 256 by 256 copy scaled without bilinear filtering. For example, value 3
        // processes this copy with the third filter in the pack.
        Bitmap image = Bitmap.createScaledBitmap(bitmap, 256, 256, false);
        // Value 0 returns the input bitmap as given, without scaling or filtering.
        if(filter == 0){
            return bitmap;
        }
        return filters.get(filter-1).processFilter(image);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // Runs on the UI thread, so the callback can update views; the result is delivered before
        // the progress indicator is dismissed.
        listener.onFilterSuccess(bitmap);
        Log.d("TAG", "doInBackground: "+bitmap);
        listener.dismissProgress();
    }
}
