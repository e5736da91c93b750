/*
 * Robolectric tests that start the app the way the launcher does, with two fake apps installed,
 * and check the app list, the search field, the tap that opens the editor and the rating dialog on
 * back. The list is filled after setup returns, so each step that changes it waits on the rows
 * that are on screen.
 */
package com.teldarel.iconlauncher.style.iconchanger.icon.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.teldarel.iconlauncher.style.iconchanger.icon.effect.view.SetupIconActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Activity activity;
    private RecyclerView recycler;

    @Before
    public void startFromLauncher() throws Exception {
        // Two apps with distinct icon colours; Camera's green is checked later in the editor.
        Phone.install("com.example.alpha", "Alpha", 0xFFE53935);
        Phone.install("com.example.camera", "Camera", 0xFF43A047);
        // The activity class is read from the package's launch intent, so the test starts
        // whichever activity the manifest marks as the launcher.
        Intent launch = Phone.context().getPackageManager().getLaunchIntentForPackage(Phone.context().getPackageName());
        activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        recycler = activity.findViewById(R.id.recycler);
        // The list is not there yet when setup returns, so the test waits until Alpha is shown.
        Phone.waitUntil(() -> rows().contains("Alpha"));
    }

    /**
     * Only rows laid out as children of the recycler are read, so rows scrolled off screen would
     * not count.
     */
    private List<String> rows() {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            labels.add(((TextView) recycler.getChildAt(i).findViewById(R.id.txt_app)).getText().toString());
        }
        return labels;
    }

    private void search(String text) {
        ((EditText) activity.findViewById(R.id.edt_search)).setText(text);
    }

    @Test
    public void listsInstalledApps() {
        System.out.println("The app list shows: " + rows());
        // Expects the rows sorted by label, with this app's own launcher entry third.
        assertEquals(List.of("Alpha", "Camera", "Icon Changer"), rows());
    }

    @Test
    public void searchIgnoresCaseAndEmptyTextListsAllAgain() {
        // "ALP" matching "Alpha" shows that case is ignored, and "am" matching "Camera" shows that
        // a match may lie inside the label.
        search("ALP");
        Phone.waitUntil(() -> rows().equals(List.of("Alpha")));
        search("am");
        Phone.waitUntil(() -> rows().equals(List.of("Camera")));
        search("");
        Phone.waitUntil(() -> rows().size() == 3);
    }

    @Test
    public void tappingAnAppOpensTheEditorWithItsIconAndLabel() {
        // Given the sorted order, row 1 is Camera. The editor is built from the intent that was
        // actually started.
        recycler.getChildAt(1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SetupIconActivity.class.getName(), started.getComponent().getClassName());
        Activity editor = Robolectric.buildActivity(SetupIconActivity.class, started).setup().get();
        assertEquals("Camera", ((TextView) editor.findViewById(R.id.edt_name)).getText().toString());
        // Pixel (5,5) lies in the icon's upper, coloured half, so it must be Camera's green.
        assertEquals(0xFF43A047, Phone.shown(editor).getPixel(5, 5));
    }

    @Test
    public void backAsksForRatingThatOpensTheStoreOrLaterCloses() {
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_rate).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        // Only the later button finishes; the store button above left the activity open.
        assertTrue(activity.isFinishing());
    }
}
