package com.teldarel.iconlauncher.style.iconchanger.icon.effect.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ImageView;

import com.teldarel.iconlauncher.style.iconchanger.icon.effect.R;
import com.teldarel.iconlauncher.style.iconchanger.icon.effect.util.BitmapUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the picture that the extra "gallery" names. Crop cuts its centred square, saves it as a
 * PNG in the cache and returns RESULT_CROPPED with that file's Uri string in the extra "cropped".
 * Without a readable picture it finishes with RESULT_CANCELED.
 */
public class CropActivity extends AppCompatActivity {
    private static final String TAG = "CropActivity";

    private Bitmap picture;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String gallery = getIntent().getStringExtra("gallery");
        picture = gallery == null ? null : BitmapUtils.getBitmapFromUri(this, gallery);
        if (picture == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_crop);
        ImageView ivCrop = findViewById(R.id.iv_crop);
        ivCrop.setImageBitmap(picture);
        findViewById(R.id.btn_crop).setOnClickListener(view -> crop());
    }

    private void crop() {
        int side = Math.min(picture.getWidth(), picture.getHeight());
        Bitmap square = Bitmap.createBitmap(picture, (picture.getWidth() - side) / 2, (picture.getHeight() - side) / 2, side, side);
        File file = new File(getCacheDir(), "cropped.png");
        try (FileOutputStream output = new FileOutputStream(file)) {
            square.compress(Bitmap.CompressFormat.PNG, 100, output);
            setResult(SetupIconActivity.RESULT_CROPPED, new Intent().putExtra("cropped", Uri.fromFile(file).toString()));
        } catch (IOException e) {
            Log.e(TAG, "crop: " + file, e);
        }
        finish();
    }
}
