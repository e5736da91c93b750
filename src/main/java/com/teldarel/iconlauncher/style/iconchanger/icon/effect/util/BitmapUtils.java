package com.teldarel.iconlauncher.style.iconchanger.icon.effect.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

/**
 * Bitmap helpers for the icon editor: conversion, loading and the round and circle cuts, each
 * returning a new ARGB_8888 bitmap that is transparent outside the cut.
 */
public class BitmapUtils {
    private static final String TAG = "BitmapUtils";

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Decodes the image that the Uri string names through the content resolver; null when it
     * can't be read.
     */
    public static Bitmap getBitmapFromUri(Context context, String uri) {
        try (InputStream input = context.getContentResolver().openInputStream(Uri.parse(uri))) {
            return BitmapFactory.decodeStream(input);
        } catch (IOException e) {
            Log.e(TAG, "getBitmapFromUri: " + uri, e);
            return null;
        }
    }

    /**
     * Cuts the bitmap to the largest centred circle.
     */
    public static Bitmap getCroppedBitmap(Bitmap bitmap) {
        float side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        float left = (bitmap.getWidth() - side) / 2;
        float top = (bitmap.getHeight() - side) / 2;
        return cut(bitmap, new RectF(left, top, left + side, top + side), side / 2);
    }

    /**
     * Rounds the corners by radius pixels; 0 leaves them square.
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, int radius, Context context) {
        return cut(bitmap, new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius);
    }

    private static Bitmap cut(Bitmap bitmap, RectF shape, float radius) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawRoundRect(shape, radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return output;
    }
}
