/*
 * Collects the launcher activities of installed apps on a background thread and delivers them to
 * SetupCallBack.onListIconReady. The small progress indicator is shown before the work and
 * dismissed after delivery. The result starts with a null placeholder at index 0, followed by each
 * activity whose label differs from the given name.
 */
package com.teldarel.iconlauncher.style.iconchanger.icon.effect.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

public class GetIconTask extends AsyncTask<Void, Void, List<ActivityInfo>> {
    @SuppressLint("StaticFieldLeak")
    private Context mContext;
    private SetupModel.SetupCallBack listener;
    private String strName;

    GetIconTask(Context mContext, String strName, SetupModel.SetupCallBack listener) {
        this.mContext = mContext;
        this.strName = strName;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        listener.showSmallProgress();
    }

    @Override
    protected List<ActivityInfo> doInBackground(Void... voids) {
        List<ActivityInfo> listInstalledApps = new ArrayList<>();
        PackageManager pm = mContext.getPackageManager();
        Intent i = new Intent(Intent.ACTION_MAIN, null);
        i.addCategory(Intent.CATEGORY_LAUNCHER);
        List< ResolveInfo > appList = pm.queryIntentActivities(i, 0);
        // The null at index 0 reserves the first slot for an entry with no activity, so real
        // activities start at index 1.
        listInstalledApps.add(null);
        for (ResolveInfo ri : appList) {
            ActivityInfo app = ri.activityInfo;
            String appName = app.loadLabel(mContext.getPackageManager()).toString();
            // Comparison is exact and case-sensitive: an app labelled "Camera" is left out for
            // strName "Camera" but kept for "camera".
            if(!strName.equals(appName)){
                listInstalledApps.add(app);
            }
        }
        return listInstalledApps;
    }

    @Override
    protected void onPostExecute(List<ActivityInfo> activityInfo) {
        listener.onListIconReady(activityInfo);
        listener.dismissSmallProgress();
    }
}
