/*
 * TextView that draws its text with the heavy font file from assets/fonts. Each of the four
 * constructors calls applyCustomFont after super, so the cached typeface replaces whatever
 * typeface the XML attributes or style set.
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
 * Silences the lint check that asks custom text views to extend the AppCompat variant.
 */
@SuppressLint("AppCompatCustomView")
public class TextViewBold extends TextView {

    public TextViewBold(Context context) {
        super(context);

        applyCustomFont(context);
    }
    public TextViewBold(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context);
    }

    public TextViewBold(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyCustomFont(context);
    }


    /**
     * The four-argument TextView constructor exists only from API 21, so lint is told this one
     * targets that level.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TextViewBold(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        applyCustomFont(context);
    }

    private void applyCustomFont(Context context) {
        Typeface customFont = FontCache.getTypeface("SFUFuturaHeavy.TTF", context);
        setTypeface(customFont);
    }

}
