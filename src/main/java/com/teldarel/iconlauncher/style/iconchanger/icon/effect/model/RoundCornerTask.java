/*
 * Rounds the corners of a bitmap to the given radius through BitmapUtils on a background thread,
 * then passes the result to SetupCallBack.onBitmapRounded. showProgress runs before the work and
 * dismissProgress runs after the result is delivered, both on the UI thread.
 */
package com.teldarel.iconlauncher.style.iconchanger.icon.effect.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.teldarel.iconlauncher.style.iconchanger.icon.effect.util.BitmapUtils;

public class RoundCornerTask extends AsyncTask<Void, Void, Bitmap> {
    @SuppressLint("StaticFieldLeak")
    private Context mContext;
    private Bitmap bitmap;
    private int radius;
    private SetupModel.SetupCallBack listener;

    public RoundCornerTask(Context mContext, Bitmap bitmap, int radius, SetupModel.SetupCallBack listener) {
        this.mContext = mContext;
        this.bitmap = bitmap;
        this.radius = radius;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        listener.showProgress();
    }


    @Override
    protected Bitmap doInBackground(Void... voids) {
        return BitmapUtils.getRoundedCornerBitmap(bitmap,radius,mContext);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // The result is handed over before the progress indicator is dismissed.
        listener.onBitmapRounded(bitmap);
        listener.dismissProgress();
    }
}
