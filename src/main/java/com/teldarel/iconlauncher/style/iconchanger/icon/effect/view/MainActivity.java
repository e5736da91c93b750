/*
 * Each list shown comes from a ListAppPresenter that is built with this activity as its
 * OnListAppReady listener. setAdapter takes each list the presenter delivers and replaces the
 * adapter. showDialog and dismissDialog show and hide the progress bar rather than a dialog. The
 * search watcher asks the same presenter again on every edit, so the start-up load and every later
 * search end in setAdapter.
 */
package com.teldarel.iconlauncher.style.iconchanger.icon.effect.view;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.teldarel.iconlauncher.style.iconchanger.icon.effect.R;
import com.teldarel.iconlauncher.style.iconchanger.icon.effect.adapter.AppAdapter;
import com.teldarel.iconlauncher.style.iconchanger.icon.effect.dialog.DialogRate;
import com.teldarel.iconlauncher.style.iconchanger.icon.effect.presenter.ListAppPresenter;

import java.util.List;

/**
 * Launcher screen: lists the installed launchable apps, searches them by label as the text
 * changes, and opens the icon editor for the tapped app. Back asks for a rating.
 */
public class MainActivity extends AppCompatActivity implements ListAppPresenter.OnListAppReady {

    /**
     * Kept as a field so that each search edit reuses the presenter built in onCreate instead of
     * making a new one.
     */
    private ListAppPresenter presenter;
    private RecyclerView mRecycler;
    private ProgressBar mainProgress;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mRecycler = findViewById(R.id.recycler);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mainProgress = findViewById(R.id.progress_loader);
        EditText edtSearch = findViewById(R.id.edt_search);

        presenter = new ListAppPresenter(this);
        // The full list is requested once here; every later list comes from the search watcher
        // below.
        presenter.getListApp(this);

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty field shows the whole list again.
                if (editable.length() == 0) {
                    presenter.getListApp(MainActivity.this);
                } else {
                    // Any non-empty text, even only spaces, is passed on as the query; how labels
                    // are matched is left to the presenter.
                    presenter.getListResult(MainActivity.this, editable.toString());
                }
            }
        });
    }

    @Override
    public void setAdapter(List<ActivityInfo> activityInfoList) {
        // A new adapter is built for each list, so a search result replaces the whole set of rows
        // instead of updating the old adapter.
        AppAdapter adapter = new AppAdapter(this, activityInfoList);
        adapter.setOnItemClickedListener(app -> {
            // The chosen app reaches the editor through a static field, not an intent extra, so it
            // has to be set before startActivity; the intent itself carries nothing.
            SetupIconActivity.app = app;
            startActivity(new Intent(this, SetupIconActivity.class));
        });
        mRecycler.setAdapter(adapter);
    }

    @Override
    public void showDialog() {
        mainProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissDialog() {
        mainProgress.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Back never finishes on its own: only the dialog's later button calls finish, and rating
        // opens the store page while this activity stays open.
        DialogRate dialog = new DialogRate(this, new DialogRate.OnButtonClicked() {
            @Override
            public void rateClicked() {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
            }

            @Override
            public void laterClicked() {
                finish();
            }
        });
        // The transparent window background lets only the dialog's own layout show, and the
        // no-title request is made before show().
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
    }
}
