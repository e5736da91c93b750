/*
 * Lets the user restyle the icon of one installed app, held in the static `app`, preview the
 * result and pin it to the home screen as a shortcut. Two bitmaps carry the state: `bitmap` is the
 * base image each edit starts from, and `copyBitmap` is the latest edited result, shown in
 * `ivMain` and used as the shortcut icon. Menu clicks in onClick either ask the presenter for
 * filters, an icon list, corner rounding or brightness and contrast, or open the gallery and then
 * CropActivity. Results return through the SetupIconListener callbacks, which replace
 * `copyBitmap`. `app` must be set before the activity starts, because onCreate reads it through
 * setupBitmap.
 */
package com.teldarel.iconlauncher.style.iconchanger.icon.effect.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.teldarel.iconlauncher.style.iconchanger.icon.effect.R;
import com.teldarel.iconlauncher.style.iconchanger.icon.effect.adapter.IconAdapter;
import com.teldarel.iconlauncher.style.iconchanger.icon.effect.adapter.ThumbnailAdapter;
import com.teldarel.iconlauncher.style.iconchanger.icon.effect.dialog.DialogBack;
import com.teldarel.iconlauncher.style.iconchanger.icon.effect.model.entity.Thumbnail;
import com.teldarel.iconlauncher.style.iconchanger.icon.effect.presenter.SetupIconPresenter;
import com.teldarel.iconlauncher.style.iconchanger.icon.effect.util.BitmapUtils;
import com.znitenda.AppConfig;

import java.util.List;
import java.util.Random;

public class SetupIconActivity extends AppCompatActivity implements View.OnClickListener, SetupIconPresenter.SetupIconListener, SeekBar.OnSeekBarChangeListener {

    private static final String TAG = "SetupIconActivity";

    static {
        // Runs once when the class is initialized, so the native library is loaded before any
        // instance is created.
        System.loadLibrary("NativeImageProcessor");
    }

    /**
     * Target app whose icon, label and package name are used throughout; it is assigned from
     * outside the activity and never set here.
     */
    public static ActivityInfo app;
    private static final int PICK_FROM_GALLERY = 111;
    private static final int REQUEST_CROP = 123;
    /**
     * Crop results are accepted only with this result code, not RESULT_OK, so CropActivity must
     * finish with it for the image to be used.
     */
    static final int RESULT_CROPPED = 3;

    private ProgressBar mainProgress;
    private ProgressBar smallProgress;

    /**
     * Base image that filters, rounding, brightness and contrast are all applied to; it is
     * replaced only by a new source icon or a cropped photo.
     */
    private Bitmap bitmap;
    /**
     * Latest edited image that is shown and saved; right after the base is replaced it is the same
     * object as `bitmap`, so saving with no edits uses the base.
     */
    private Bitmap copyBitmap;

    private ImageView ivMain;
    private EditText edtName;

    private RelativeLayout rlRadius;
    private RelativeLayout rlOption;

    private RecyclerView mRecycler;

    /**
     * Corner radius, changed in steps of 10 and kept within 0 to 100; it goes back to 0 whenever
     * the base image is replaced.
     */
    private int radius = 0;

    private SetupIconPresenter presenter;

    private LinearLayout lnOption;

    private ImageView ivFilter;
    private ImageView ivIcon;
    private ImageView ivCorner;
    private ImageView ivGallery;
    private TextView tvFilter;
    private TextView tvIcon;
    private TextView tvCorner;
    private TextView tvGallery;
    private TextView tvRadius;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup);
        // Keeps the keyboard closed on entry even though the name field is shown.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initUI();
        AppConfig.onActivityCreate(this);

    }

    @SuppressLint("ClickableViewAccessibility")
    private void initUI() {

        ImageView btnBack = findViewById(R.id.btn_back);
        ImageView btnSave = findViewById(R.id.btn_save);

        ivMain = findViewById(R.id.icon);
        rlOption = findViewById(R.id.layout_option);
        edtName = findViewById(R.id.edt_name);

        LinearLayout menuFilter = findViewById(R.id.menu_filter);
        LinearLayout menuCorner = findViewById(R.id.menu_conner);
        LinearLayout menuIcon = findViewById(R.id.menu_icon);
        LinearLayout menuGallery = findViewById(R.id.menu_gallery);

        RelativeLayout layoutMain = findViewById(R.id.layout_main);

        rlRadius = findViewById(R.id.layout_radius);
        TextView btnPlus = findViewById(R.id.btn_plus);
        TextView btnMinus = findViewById(R.id.btn_minus);
        tvRadius = findViewById(R.id.txt_radius);

        lnOption = findViewById(R.id.layout_option_filter);
        SeekBar brightSb = findViewById(R.id.sb_brightness);
        SeekBar contrastSb = findViewById(R.id.sb_contract);

        ivFilter = findViewById(R.id.ic_filter);
        ivIcon = findViewById(R.id.ic_icon);
        ivCorner = findViewById(R.id.ic_conner);
        ivGallery = findViewById(R.id.ic_gallery);

        tvFilter = findViewById(R.id.txt_filter);
        tvIcon = findViewById(R.id.txt_icon);
        tvCorner = findViewById(R.id.txt_corner);
        tvGallery = findViewById(R.id.txt_gallery);

        mainProgress = findViewById(R.id.progress_loader);
        smallProgress = findViewById(R.id.progress_recycler);

        mRecycler = findViewById(R.id.recycler);

        btnBack.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        menuFilter.setOnClickListener(this);
        menuCorner.setOnClickListener(this);
        menuIcon.setOnClickListener(this);
        menuGallery.setOnClickListener(this);
        btnPlus.setOnClickListener(this);
        btnMinus.setOnClickListener(this);

        // Must run after `edtName` and `ivMain` are looked up, since setupBitmap writes the label
        // and preview into them.
        setupBitmap();

        // Any touch on the main area collapses the option panels and brings back the name field;
        // returning false leaves the touch unconsumed.
        layoutMain.setOnTouchListener((view, motionEvent) -> {
            rlOption.setVisibility(View.GONE);
            lnOption.setVisibility(View.GONE);
            edtName.setVisibility(View.VISIBLE);
            return false;
        });

        // Progress 0 to 200 starting at 100, so the centre means no change; onStopTrackingTouch
        // maps it to -100 to 100.
        brightSb.setMax(200);
        brightSb.setProgress(100);

        // Progress 0 to 20 starting at 0; onStopTrackingTouch maps it to a factor from 1.0 to 3.0.
        contrastSb.setMax(20);
        contrastSb.setProgress(0);

        brightSb.setOnSeekBarChangeListener(this);
        contrastSb.setOnSeekBarChangeListener(this);

        presenter = new SetupIconPresenter(this);
    }

    private void setupBitmap() {
        // The app's own icon becomes both the base and the current result, so the preview and an
        // unedited save match the original.
        Drawable drawable = app.loadIcon(getPackageManager());
        bitmap = BitmapUtils.drawableToBitmap(drawable);
        copyBitmap = bitmap;
        edtName.setText(app.loadLabel(getPackageManager()).toString());
        ivMain.setImageDrawable(drawable);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If the picker returns no Uri, CropActivity still starts, but without the "gallery"
        // extra.
        if (requestCode == PICK_FROM_GALLERY && resultCode == RESULT_OK && data !=null) {

            Uri uri = data.getData();
            Intent intent = new Intent(this, CropActivity.class);
            if (uri !=null) {
                intent.putExtra("gallery", uri.toString());
            }
            startActivityForResult(intent, REQUEST_CROP);
        }

        // A crop result is scaled to 256x256; unless the "crop_mode" preference is true, it is
        // also passed through getCroppedBitmap and scaled to 256x256 again. The radius resets
        // because this is a new base.
        if (requestCode == REQUEST_CROP && resultCode == RESULT_CROPPED && data !=null) {
            radius = 0;
            bitmap =  Bitmap.createScaledBitmap(BitmapUtils.getBitmapFromUri(this, data.getStringExtra("cropped")),256,256, false);
            copyBitmap = bitmap;
            if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("crop_mode", false)) {
                bitmap = Bitmap.createScaledBitmap(BitmapUtils.getCroppedBitmap(bitmap),256,256, false);
                copyBitmap = bitmap;
            }
            Glide.with(this).load(bitmap).into(ivMain);
        }
    }

    /**
     * Highlights one bottom tab: 0 is filter, 1 icon list, 2 corner, 3 gallery. The chosen tab
     * gets its "_click" drawable and the clicked colour, and the other three get their normal
     * look; any other index changes nothing.
     */
    private void clickMenu(int i) {
        switch (i) {
            case 0:
                Glide.with(this).load(R.drawable.ic_filter_click).into(ivFilter);
                Glide.with(this).load(R.drawable.ic_list).into(ivIcon);
                Glide.with(this).load(R.drawable.ic_conner).into(ivCorner);
                Glide.with(this).load(R.drawable.ic_gallery).into(ivGallery);

                tvFilter.setTextColor(getResources().getColor(R.color.color_clicked));
                tvIcon.setTextColor(getResources().getColor(R.color.color_white));
                tvCorner.setTextColor(getResources().getColor(R.color.color_white));
                tvGallery.setTextColor(getResources().getColor(R.color.color_white));
                break;
            case 1:
                Glide.with(this).load(R.drawable.ic_filter).into(ivFilter);
                Glide.with(this).load(R.drawable.ic_list_click).into(ivIcon);
                Glide.with(this).load(R.drawable.ic_conner).into(ivCorner);
                Glide.with(this).load(R.drawable.ic_gallery).into(ivGallery);

                tvFilter.setTextColor(getResources().getColor(R.color.color_white));
                tvIcon.setTextColor(getResources().getColor(R.color.color_clicked));
                tvCorner.setTextColor(getResources().getColor(R.color.color_white));
                tvGallery.setTextColor(getResources().getColor(R.color.color_white));
                break;
            case 2:
                Glide.with(this).load(R.drawable.ic_filter).into(ivFilter);
                Glide.with(this).load(R.drawable.ic_list).into(ivIcon);
                Glide.with(this).load(R.drawable.ic_conner_click).into(ivCorner);
                Glide.with(this).load(R.drawable.ic_gallery).into(ivGallery);

                tvFilter.setTextColor(getResources().getColor(R.color.color_white));
                tvIcon.setTextColor(getResources().getColor(R.color.color_white));
                tvCorner.setTextColor(getResources().getColor(R.color.color_clicked));
                tvGallery.setTextColor(getResources().getColor(R.color.color_white));
                break;
            case 3:
                Glide.with(this).load(R.drawable.ic_filter).into(ivFilter);
                Glide.with(this).load(R.drawable.ic_list).into(ivIcon);
                Glide.with(this).load(R.drawable.ic_conner).into(ivCorner);
                Glide.with(this).load(R.drawable.ic_gallery_click).into(ivGallery);

                tvFilter.setTextColor(getResources().getColor(R.color.color_white));
                tvIcon.setTextColor(getResources().getColor(R.color.color_white));
                tvCorner.setTextColor(getResources().getColor(R.color.color_white));
                tvGallery.setTextColor(getResources().getColor(R.color.color_clicked));
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Each menu case calls clickMenu for its tab, then sets which panels are visible: the
        // recycler for filters and icons, the radius controls for corners, nothing for the
        // gallery. Every menu case hides the name field.
        switch (view.getId()) {
            case R.id.menu_filter:
                clickMenu(0);
                rlOption.setVisibility(View.VISIBLE);
                rlRadius.setVisibility(View.GONE);
                mRecycler.setVisibility(View.VISIBLE);
                // Thumbnails are built from the base `bitmap`, so they ignore any edit made so
                // far; they arrive in onFilterReady.
                presenter.setupFilter(SetupIconActivity.this, bitmap);

                edtName.setVisibility(View.GONE);
                break;
            case R.id.menu_icon:
                clickMenu(1);
                rlOption.setVisibility(View.VISIBLE);
                mRecycler.setVisibility(View.VISIBLE);
                lnOption.setVisibility(View.GONE);
                rlRadius.setVisibility(View.GONE);

                edtName.setVisibility(View.GONE);
                // The presenter gets the target app's label and answers through onListIconReady.
                presenter.setupIcon(SetupIconActivity.this, app.loadLabel(getPackageManager()).toString());

                break;
            case R.id.menu_conner:
                clickMenu(2);
                // Only shows the stored radius; no rounding is done until plus or minus is
                // pressed.
                tvRadius.setText(String.valueOf(radius));
                rlRadius.setVisibility(View.VISIBLE);
                mRecycler.setVisibility(View.GONE);
                lnOption.setVisibility(View.GONE);
                rlOption.setVisibility(View.VISIBLE);

                edtName.setVisibility(View.GONE);
                break;
            case R.id.menu_gallery:
                clickMenu(3);
                rlOption.setVisibility(View.GONE);
                lnOption.setVisibility(View.GONE);
                mRecycler.setVisibility(View.GONE);
                rlRadius.setVisibility(View.GONE);

                edtName.setVisibility(View.GONE);
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_FROM_GALLERY);
                break;
            case R.id.btn_plus:
                // Steps up by 10 and stops at 100 (90 becomes 100, and later presses are ignored).
                // Rounding uses the base `bitmap`, so the result from onBitmapRounded replaces any
                // filter or brightness edit.
                if (radius >= 100) break;
                radius += 10;
                tvRadius.setText(String.valueOf(radius));
                presenter.setupCorner(bitmap, radius, this);
                break;
            case R.id.btn_minus:
                // Mirror of plus: steps down by 10 and stops at 0, then re-rounds the base image.
                if (radius <= 0) break;
                radius -= 10;
                tvRadius.setText(String.valueOf(radius));
                presenter.setupCorner(bitmap, radius, this);
                break;
            case R.id.btn_back:
                dialogBack();
                break;
            case R.id.btn_save:
                createShortcut();
                break;
        }
    }

    private void createShortcut() {
        Log.d(TAG, "createShortcut: " + edtName.getText().toString());
        // A blank or whitespace-only name shows a toast and keeps the activity open; nothing is
        // created.
        if (edtName == null || edtName.getText().toString().trim().length() == 0) {
            Toast.makeText(this, R.string.text_null, Toast.LENGTH_LONG).show();
        }else {


            // On API 26 and later the shortcut is requested through ShortcutManager. The id is a
            // random number from 0 to 999, and the icon is the edited `copyBitmap`. Tapping the
            // shortcut starts the target package's launch intent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ShortcutManager shortcutManager =
                        getSystemService(ShortcutManager.class);
                Random mRandom = new Random();
                if (shortcutManager != null) {
                    if (shortcutManager.isRequestPinShortcutSupported()) {

                        ShortcutInfo pinShortcutInfo =
                                new ShortcutInfo.Builder(this,   String.valueOf(mRandom.nextInt(1000))).
                                        setShortLabel(edtName.getText().toString())
                                        .setLongLabel(edtName.getText())
                                        .setIcon(Icon.createWithBitmap(copyBitmap))
                                        .setIntent(getPackageManager().getLaunchIntentForPackage(app.packageName))
                                        .build();

                        // With a null callback the activity gets no word on whether the user
                        // accepts the pin request.
                        shortcutManager.requestPinShortcut(pinShortcutInfo,null);

                        // Default launcher app does not support pinned shortcuts.
                    }else
                    {
                        Toast.makeText(this, "Pinned shortcuts are not supported!", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            // On API 25 and lower the legacy install-shortcut broadcast is sent instead. The two
            // version checks cannot both be true, because O is 26 and N_MR1 is 25.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
                Intent addIntent = new Intent();
                addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, getPackageManager().getLaunchIntentForPackage(app.packageName));
                addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, edtName.getText().toString());
                addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, copyBitmap);
                addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
                addIntent.putExtra("duplicate", true);
                getApplicationContext().sendBroadcast(addIntent);
                Toast.makeText(this, R.string.shortcut_created, Toast.LENGTH_SHORT).show();
            }

            // Reached after either branch, including when pinning is unsupported and only a toast
            // was shown.
            finish();
        }
    }

    @Override
    public void onFilterReady(List<Thumbnail> thumbnails) {
        // Each call installs a fresh horizontal adapter. Position 0 restores the unfiltered base
        // with the current radius. Any other position filters the rounded base and opens the
        // brightness and contrast panel.
        ThumbnailAdapter adapter = new ThumbnailAdapter(this, thumbnails);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

        mRecycler.setLayoutManager(manager);
        mRecycler.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        mRecycler.setItemAnimator(new DefaultItemAnimator());
        adapter.setOnThumbnailClickedListener((filter, pos) -> {

            if (pos == 0) {
                copyBitmap = BitmapUtils.getRoundedCornerBitmap(bitmap, radius, SetupIconActivity.this);
                Glide.with(SetupIconActivity.this).load(copyBitmap).into(ivMain);
            } else {
                // The filter is applied to a freshly rounded copy of the base, so it keeps the
                // chosen corners; the result arrives in onFilterSuccess.
                presenter.processBitmap(SetupIconActivity.this,BitmapUtils.getRoundedCornerBitmap(bitmap, radius, SetupIconActivity.this), filter);

                lnOption.setVisibility(View.VISIBLE);
            }

        });
    }

    @Override
    public void onFilterSuccess(Bitmap filtered) {
        // The presenter callbacks replace only `copyBitmap`, and the base stays untouched, so each
        // new edit starts again from the unedited image.
        copyBitmap = filtered;
        Glide.with(this).load(filtered).into(ivMain);
    }
    @Override
    public void onBitmapRounded(Bitmap bitmap) {
        this.copyBitmap = bitmap;
        Glide.with(this).load(bitmap).into(ivMain);
    }

    @Override
    public void onListIconReady(List<ActivityInfo> listIcon) {
        // Position 0 restores the target app's own icon. Any other position makes the chosen
        // activity's icon the new base. Both reset the radius and drop earlier edits.
        IconAdapter adapter = new IconAdapter(this, listIcon);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

        mRecycler.setLayoutManager(manager);
        mRecycler.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        mRecycler.setItemAnimator(new DefaultItemAnimator());
        adapter.setItemClickedListener((info, pos) -> {
            if (pos == 0) {
                bitmap = BitmapUtils.drawableToBitmap(app.loadIcon(getPackageManager()));
                copyBitmap = bitmap;
                radius = 0;
                Glide.with(SetupIconActivity.this).load(bitmap).into(ivMain);
            } else {
                bitmap = BitmapUtils.drawableToBitmap(info.loadIcon(getPackageManager()));
                copyBitmap = bitmap;
                radius = 0;
                Glide.with(SetupIconActivity.this).load(bitmap).into(ivMain);
            }
        });
    }

    @Override
    public void onBrightChanged(Bitmap bright) {
        copyBitmap = bright;
        Glide.with(this).load(bright).into(ivMain);
    }

    @Override
    public void onContrastChanged(Bitmap contrast) {
        copyBitmap = contrast;
        Glide.with(this).load(contrast).into(ivMain);
    }

    @Override
    public void onBackPressed() {
        dialogBack();
    }

    /**
     * Confirms before leaving. OK calls the superclass onBackPressed directly, because this
     * class's override would only open the dialog again, then plays the slide-back animation.
     * Cancel does nothing here.
     */
    private void dialogBack() {
        DialogBack dialog = new DialogBack(this, new DialogBack.OnButtonClicked() {
            @Override
            public void okClicked() {
                SetupIconActivity.super.onBackPressed();
                overridePendingTransition(R.anim.no_anim, R.anim.slide_back);
            }

            @Override
            public void cancelClicked() {

            }
        });
        // A transparent window background lets the dialog's own layout shape show, and no title
        // bar is requested.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
    }

    @Override
    public void showProgress() {
        // The large loader and the small one over the recycler are toggled separately by the
        // presenter's callbacks.
        mainProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissProgress() {
        mainProgress.setVisibility(View.GONE);
    }

    @Override
    public void showSmallProgress() {
        smallProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissSmallProgress() {
        smallProgress.setVisibility(View.GONE);
    }

    /**
     * Left empty: edits are applied only when a drag ends, so each drag causes one presenter call,
     * not one per step.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (seekBar.getId() == R.id.sb_brightness) {
           // Progress minus 100 gives the brightness offset; for example 150 gives 50 and 100
           // gives 0. It is applied to the base `bitmap`, so the result replaces any earlier
           // filter or rounding.
           presenter.onBrightnessChanged(seekBar.getProgress()-100, bitmap);
        }
        if (seekBar.getId() == R.id.sb_contract) {
            // Progress plus 10, times 0.1, gives the contrast factor; for example 5 gives 1.5 and
            // 0 gives 1.0. Like brightness, it starts from the base `bitmap`.
            float contrast = (seekBar.getProgress()+10) * 0.1f;
            presenter.onContrastChanged(contrast, bitmap);
        }
    }
}
