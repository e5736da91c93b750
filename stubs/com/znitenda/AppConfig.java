package com.znitenda;

import android.app.Activity;

/**
 * Stand-in for the outside com.znitenda SDK, which no registry here serves. The app only tells it
 * that an activity was created; this stand-in takes the call and does nothing, so the activity runs.
 */
public class AppConfig {
    public static void onActivityCreate(Activity activity) {
    }
}
