/*
 * Sits between a view implementing OnListAppReady and GetListAppHandler. The view asks for the
 * full app list or for a name search, and the handler reports back through this object's listener
 * methods, which pass progress start, the ActivityInfo list and progress end on to the view
 * unchanged.
 */
package com.teldarel.iconlauncher.style.iconchanger.icon.effect.presenter;

import android.content.Context;
import android.content.pm.ActivityInfo;

import com.teldarel.iconlauncher.style.iconchanger.icon.effect.model.GetListAppHandler;

import java.util.List;

public class ListAppPresenter implements GetListAppHandler.OnProgressRunningListener {
    private OnListAppReady listener;
    private GetListAppHandler handler;

    public ListAppPresenter(OnListAppReady listener) {
        // The handler keeps this presenter as its listener, so each handler result comes back
        // through setData and the progress methods below.
        handler = new GetListAppHandler(this);
        this.listener = listener;
    }

    public void getListApp(Context context) {
        handler.getListApp(context);
    }

    public void getListResult(Context context, String queryName) {
        handler.searchApps(context, queryName);
    }

    @Override
    public void setData(List<ActivityInfo> activityInfoList) {
        listener.setAdapter(activityInfoList);
    }

    @Override
    public void showProgress() {
        listener.showDialog();
    }

    @Override
    public void dismissProgress() {
        listener.dismissDialog();
    }

    public interface OnListAppReady {
        void setAdapter(List<ActivityInfo> activityInfoList);

        void showDialog();

        void dismissDialog();
    }
}
