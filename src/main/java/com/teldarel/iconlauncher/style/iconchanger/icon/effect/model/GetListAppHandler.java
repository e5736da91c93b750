/*
 * Lists the launcher activities of installed apps on a background thread, either all of them or
 * only those whose label contains a search key. The list goes to an OnProgressRunningListener.
 * Each call to getListApp or searchApps starts a new GetInstalledAppTask with the handler's
 * listener. The task calls showProgress before its work, then setData and dismissProgress on the
 * UI thread once done.
 */
package com.teldarel.iconlauncher.style.iconchanger.icon.effect.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class GetListAppHandler {
    /**
     * The log tag is taken from the inner task class's simple name.
     */
    private static final String TAG = GetInstalledAppTask.class.getSimpleName();
    private OnProgressRunningListener listener;

    public GetListAppHandler(OnProgressRunningListener listener) {
        this.listener = listener;
    }

    public void getListApp(Context context) {
        new GetInstalledAppTask(context, listener).execute();
    }

    public void searchApps(Context context, String key){
        // A null key behaves like getListApp, keeping every activity.
        new GetInstalledAppTask(context, listener, key).execute();
    }

    public interface OnProgressRunningListener {
        void showProgress();
        void dismissProgress();
        void setData(List<ActivityInfo> listApps);
    }

    @SuppressLint("StaticFieldLeak")
    public class GetInstalledAppTask extends AsyncTask<Void, Void, List<ActivityInfo>>{
        private Context mContext;
        private OnProgressRunningListener listener;
        private String key;

        public GetInstalledAppTask(Context mContext, OnProgressRunningListener listener) {
            this.mContext = mContext;
            this.listener = listener;
        }

        public GetInstalledAppTask(Context mContext, OnProgressRunningListener listener, String key) {
            this.mContext = mContext;
            this.listener = listener;
            this.key = key;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            listener.showProgress();
        }

        @Override
        protected List<ActivityInfo> doInBackground(Void... voids) {
            List<ActivityInfo> listInstalledApps = new ArrayList<>();
            PackageManager pm = mContext.getPackageManager();
            Intent i = new Intent(Intent.ACTION_MAIN, null);
            i.addCategory(Intent.CATEGORY_LAUNCHER);
            // Resolving an ACTION_MAIN intent with CATEGORY_LAUNCHER returns one entry per
            // launcher activity, so an app with two launcher activities appears twice.
            List< ResolveInfo > appList = pm.queryIntentActivities(i, 0);


            for (ResolveInfo ri : appList) {
                ActivityInfo app = ri.activityInfo;
                String appName = app.loadLabel(mContext.getPackageManager()).toString();
                Log.d(TAG, "doInBackground: "+appName.toLowerCase() +" - "+key);
                // With a key, only labels containing it are kept. An empty key is contained in
                // every label, so it keeps all apps, just as a null key does.
                if(key!= null){
                    // Label and key are both lowercased, so "cam" and "Cam" both match "Camera".
                    if(appName.toLowerCase().contains(key.toLowerCase())){
                        listInstalledApps.add(app);
                    }
                }else{
                    listInstalledApps.add(app);
                }
            }
            return listInstalledApps;
        }

        @Override
        protected void onPostExecute(List<ActivityInfo> activityInfo) {
            // Delivered on the UI thread, before the progress indicator is dismissed.
            listener.setData(activityInfo);
            listener.dismissProgress();
        }
    }
}
