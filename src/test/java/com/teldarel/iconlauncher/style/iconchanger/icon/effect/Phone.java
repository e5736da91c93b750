package com.teldarel.iconlauncher.style.iconchanger.icon.effect;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.shadows.ShadowPackageManager;

import java.time.Instant;
import java.util.function.BooleanSupplier;

/**
 * The stand-in phone for the tests: installs launchable apps in Robolectric's package manager and
 * waits for the app's background work (AsyncTasks, Glide) to reach the main thread.
 */
public class Phone {
    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Installs an app with one launcher activity, its label and a 64x64 icon in two colours.
     */
    public static ActivityInfo install(String packageName, String label, int color) {
        ShadowPackageManager pm = shadowOf(context().getPackageManager());
        ComponentName component = new ComponentName(packageName, packageName + ".Main");
        ActivityInfo info = pm.addActivityIfNotPresent(component);
        info.nonLocalizedLabel = label;
        info.icon = 1;
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(component, launcher);
        pm.addDrawableResolution(packageName, 1, new BitmapDrawable(context().getResources(), icon(color)));
        return info;
    }

    /**
     * A square icon: the given colour, with a dark lower half so filters have two tones to change.
     */
    public static Bitmap icon(int color) {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        for (int y = 32; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                bitmap.setPixel(x, y, 0xFF303030);
            }
        }
        return bitmap;
    }

    /**
     * The image that the icon editor's main view shows now; null while Glide loads a new one.
     */
    public static Bitmap shown(Activity editor) {
        Drawable drawable = ((ImageView) editor.findViewById(R.id.icon)).getDrawable();
        return drawable == null ? null : ((BitmapDrawable) drawable).getBitmap();
    }

    public static void waitUntil(BooleanSupplier done) {
        // Robolectric's clock stands still here, so the deadline is read from java.time.
        Instant end = Instant.now().plusSeconds(20);
        while (!done.getAsBoolean()) {
            assertTrue("timed out", Instant.now().isBefore(end));
            Thread.yield();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
