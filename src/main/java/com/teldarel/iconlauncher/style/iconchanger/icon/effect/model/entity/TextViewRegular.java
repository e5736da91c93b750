/*
 * TextView that draws its text with the regular font file from assets/fonts. Every constructor
 * runs applyCustomFont once super has finished, so this typeface wins over any typeface set by XML
 * attributes or the style.
 */
package com.teldarel.iconlauncher.style.iconchanger.icon.effect.model.entity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Silences the lint warning that custom text views should extend the AppCompat class.
 */
@SuppressLint("AppCompatCustomView")
public class TextViewRegular extends TextView {

    public TextViewRegular(Context context) {
        super(context);

        applyCustomFont(context);
    }
    public TextViewRegular(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context);
    }

    public TextViewRegular(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyCustomFont(context);
    }


    /**
     * TextView only has this four-argument constructor from API 21, which this annotation tells
     * lint.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TextViewRegular(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        applyCustomFont(context);
    }

    private void applyCustomFont(Context context) {
        Typeface customFont = FontCache.getTypeface("VNF-Futura Regular.ttf", context);
        setTypeface(customFont);
    }

}
