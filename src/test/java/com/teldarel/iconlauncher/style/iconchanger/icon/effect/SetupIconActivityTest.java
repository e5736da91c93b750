/*
 * Robolectric tests of the icon editor, opened for an installed app named Alpha whose icon is red
 * over dark grey. Each test drives the screen with clicks, seek-bar releases and hand-fed activity
 * results. It then waits until a new bitmap or a loaded strip is shown, since images arrive only
 * after the action returns. Images are compared at a few tone points or with sameAs, and saving is
 * checked through the pinned shortcuts of the shortcut manager.
 */
package com.teldarel.iconlauncher.style.iconchanger.icon.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.teldarel.iconlauncher.style.iconchanger.icon.effect.model.entity.FontCache;
import com.teldarel.iconlauncher.style.iconchanger.icon.effect.view.CropActivity;
import com.teldarel.iconlauncher.style.iconchanger.icon.effect.view.SetupIconActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SetupIconActivityTest {
    /**
     * RED is the edited app's icon colour; GREEN belongs to Camera, which the icon strip offers.
     */
    private static final int RED = 0xFFE53935;
    private static final int GREEN = 0xFF43A047;

    private SetupIconActivity activity;
    private RecyclerView recycler;
    private Bitmap base;

    @Before
    public void openEditor() {
        // The editor takes its app from the static field, so the field is set before the activity
        // is built, as MainActivity does on a tap.
        SetupIconActivity.app = Phone.install("com.example.alpha", "Alpha", RED);
        Phone.install("com.example.camera", "Camera", GREEN);
        activity = Robolectric.buildActivity(SetupIconActivity.class).setup().get();
        recycler = activity.findViewById(R.id.recycler);
        // The unedited icon as first shown; the checks for "no change" compare against it.
        base = Phone.shown(activity);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    /** Runs the action and returns the image it brings on screen. */
    private Bitmap showsAfter(Runnable action) {
        Bitmap before = Phone.shown(activity);
        action.run();
        // Waits for a different bitmap object, not different pixels, and skips null because
        // nothing is shown while a new image loads.
        Phone.waitUntil(() -> Phone.shown(activity) != null && Phone.shown(activity) != before);
        return Phone.shown(activity);
    }

    private Runnable tapRow(int row) {
        return () -> {
            // Scrolling first makes the row exist as a view holder; rows off screen have none to
            // click.
            recycler.scrollToPosition(row);
            Phone.waitUntil(() -> recycler.findViewHolderForAdapterPosition(row) != null);
            recycler.findViewHolderForAdapterPosition(row).itemView.performClick();
        };
    }

    /** The thumbnail that a row of the strip shows, once Glide has loaded it. */
    private Bitmap preview(int row) {
        // Needs both the holder and a BitmapDrawable, because a row whose thumbnail has not loaded
        // has another drawable or none.
        Phone.waitUntil(() -> recycler.findViewHolderForAdapterPosition(row) != null
                && ((ImageView) recycler.findViewHolderForAdapterPosition(row).itemView).getDrawable() instanceof BitmapDrawable);
        return ((BitmapDrawable) ((ImageView) recycler.findViewHolderForAdapterPosition(row).itemView).getDrawable()).getBitmap();
    }

    private void openStrip(int menu, int rows) {
        click(menu);
        // One recycler serves every strip, so the strip counts as open once its adapter holds the
        // expected number of rows.
        Phone.waitUntil(() -> recycler.getAdapter() != null && recycler.getAdapter().getItemCount() == rows);
    }

    private Runnable release(int seekBar, int progress) {
        return () -> {
            SeekBar bar = activity.findViewById(seekBar);
            bar.setProgress(progress);
            // setProgress alone is not enough here, so the test calls onStopTrackingTouch itself,
            // the callback a finger release would fire.
            activity.onStopTrackingTouch(bar);
        };
    }

    /**
     * Rough lightness from 0 to 765; for RED it is 229 + 57 + 53 = 339.
     */
    private static int light(int pixel) {
        return Color.red(pixel) + Color.green(pixel) + Color.blue(pixel);
    }

    /**
     * A corner pixel and the middles of the two-tone icon's halves: Glide scales what it shows to
     * the view, so images are compared where scaling leaves the colours alone.
     */
    private static List<Integer> tones(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // For the 64x64 icon these are (0,0), (32,16) in the red upper half and (32,48) in the
        // dark lower half.
        return List.of(bitmap.getPixel(0, 0), bitmap.getPixel(width / 2, height / 4), bitmap.getPixel(width / 2, height * 3 / 4));
    }

    private List<ShortcutInfo> save(String name) {
        ((EditText) activity.findViewById(R.id.edt_name)).setText(name);
        click(R.id.btn_save);
        // Empty when the save was refused.
        return activity.getSystemService(ShortcutManager.class).getPinnedShortcuts();
    }

    private Bitmap savedIcon() {
        List<ShortcutInfo> pinned = save("Alpha");
        return pinned.get(0).getIcon().getBitmap();
    }

    @Test
    public void filterStripHoldsNoneAndTwelveDistinctLooks() {
        // 13 rows: row 0 is "none" and rows 1 to 12 are the filters.
        openStrip(R.id.menu_filter, 13);
        List<Bitmap> looks = new ArrayList<>();
        for (int row = 1; row <= 12; row++) {
            Bitmap look = showsAfter(tapRow(row));
            // Each look must change the icon, match its own thumbnail at the tone points and
            // differ fully from every earlier look.
            assertNotEquals("row " + row, tones(base), tones(look));
            assertEquals("row " + row, tones(look), tones(preview(row)));
            for (Bitmap other : looks) {
                assertFalse("row " + row, look.sameAs(other));
            }
            looks.add(look);
        }
    }

    @Test
    public void noFilterAfterAFilterSavesTheUnfilteredIcon() {
        openStrip(R.id.menu_filter, 13);
        // After filter 3, "none" must give back the original pixels, not keep the filter.
        showsAfter(tapRow(3));
        showsAfter(tapRow(0));
        assertTrue(savedIcon().sameAs(base));
    }

    @Test
    public void brightnessAndContrastFollowTheirSeekBars() {
        openStrip(R.id.menu_filter, 13);
        showsAfter(tapRow(1));
        // Brightness 100 is taken as the plain reference; 150 must lighten both halves.
        List<Integer> plain = tones(showsAfter(release(R.id.sb_brightness, 100)));
        List<Integer> bright = tones(showsAfter(release(R.id.sb_brightness, 150)));
        assertTrue(light(bright.get(1)) > light(plain.get(1)) && light(bright.get(2)) > light(plain.get(2)));

        List<Integer> flat = tones(showsAfter(release(R.id.sb_contract, 0)));
        List<Integer> strong = tones(showsAfter(release(R.id.sb_contract, 20)));
        // Contrast is measured as the lightness gap between the coloured upper half and the dark
        // lower half, and 20 must widen it compared with 0.
        assertTrue(light(strong.get(1)) - light(strong.get(2)) > light(flat.get(1)) - light(flat.get(2)));
        // The saved icon must carry the last contrast, not only the preview on screen.
        assertEquals(strong, tones(savedIcon()));
    }

    @Test
    public void iconStripOffersTheOtherAppsAndNoneGivesTheOwnIconBack() {
        openStrip(R.id.menu_icon, 3);
        // Row 1 must hold Camera's green icon, and row 0 must restore Alpha's own icon.
        assertEquals(GREEN, showsAfter(tapRow(1)).getPixel(5, 5));
        assertEquals(tones(base), tones(showsAfter(tapRow(0))));
        assertTrue(savedIcon().sameAs(base));
    }

    @Test
    public void cornersRoundInStepsOfTenBetweenZeroAndHundred() {
        click(R.id.menu_conner);
        TextView radius = activity.findViewById(R.id.txt_radius);
        // Minus from the start gives 0, so the radius does not go below zero.
        click(R.id.btn_minus);
        assertEquals("0", radius.getText().toString());
        click(R.id.btn_plus);
        // Two plus clicks give 20, a step of ten; the corner pixel is then cut away while (32,10)
        // keeps its red.
        Bitmap rounded = showsAfter(() -> click(R.id.btn_plus));
        assertEquals("20", radius.getText().toString());
        assertEquals(Color.TRANSPARENT, rounded.getPixel(0, 0));
        assertEquals(RED, rounded.getPixel(32, 10));
        // From 20, nine more steps would reach 110, but the text reads 100, so the radius stops
        // there.
        for (int i = 0; i < 9; i++) {
            click(R.id.btn_plus);
        }
        assertEquals("100", radius.getText().toString());
    }

    @Test
    public void galleryPictureIsCroppedToACircleAndBecomesTheIcon() throws Exception {
        // A 120x80 picture whose red middle is exactly the centred square that the crop cuts: side
        // = min(120, 80) = 80 and left = (120 - 80) / 2 = 20, so the blue side bands fall outside.
        Bitmap picture = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        for (int y = 0; y < 80; y++) {
            for (int x = 20; x < 100; x++) {
                picture.setPixel(x, y, RED);
            }
        }
        File file = new File(activity.getCacheDir(), "picked.png");
        try (FileOutputStream output = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, output);
        }
        click(R.id.menu_gallery);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Fakes the gallery answering the pick request with the file's Uri.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));

        Intent cropIntent = shadowOf(activity).getNextStartedActivity();
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, cropIntent).setup().get();
        crop.findViewById(R.id.btn_crop).performClick();
        assertTrue(crop.isFinishing());
        // The crop screen's result code and intent are handed back to the editor by hand.
        Bitmap icon = showsAfter(() -> shadowOf(activity).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent()));
        int side = icon.getWidth();
        assertEquals(Color.TRANSPARENT, icon.getPixel(0, 0));
        assertEquals(RED, icon.getPixel(side / 2, side / 2));
        // (side/20, side/2) lies 0.45 side from the centre, inside the circle, so it is still red;
        // blue there would mean the side bands were kept.
        assertEquals(RED, icon.getPixel(side / 20, side / 2));
    }

    @Test
    public void cropWithoutAPictureIsCancelled() {
        // Built without the gallery extra, so the crop screen finishes at once and never sets a
        // result.
        CropActivity crop = Robolectric.buildActivity(CropActivity.class).setup().get();
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
    }

    @Test
    public void saveFailsOnABlankNameAndPinsTheTypedNameWithTheEditedIcon() {
        // A name of spaces counts as blank: nothing is pinned, the text_null toast shows and the
        // editor stays open.
        assertTrue(save("  ").isEmpty());
        assertEquals(activity.getString(R.string.text_null), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // One plus click rounds the corners by 10, so the pinned icon can be told apart from the
        // original.
        Bitmap rounded = showsAfter(() -> {
            click(R.id.menu_conner);
            click(R.id.btn_plus);
        });
        List<ShortcutInfo> pinned = save("My Alpha");
        assertEquals(1, pinned.size());
        assertEquals("My Alpha", pinned.get(0).getShortLabel().toString());
        // The shortcut must launch the edited app, whatever name it was given.
        assertEquals("com.example.alpha", pinned.get(0).getIntent().getComponent().getPackageName());
        assertEquals(tones(rounded), tones(pinned.get(0).getIcon().getBitmap()));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backAsksFirstAndOnlyOkLeaves() {
        // The on-screen back button and system back both ask first; cancel keeps the editor open
        // and ok finishes it.
        click(R.id.btn_back);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void textsUseTheAppFonts() {
        TextView bold = activity.findViewById(R.id.btn_plus);
        TextView regular = activity.findViewById(R.id.txt_filter);
        assertNotNull(bold.getTypeface());
        assertNotNull(regular.getTypeface());
        // assertSame requires FontCache to hand out one Typeface object per font name and the
        // views to use that object: the heavy face on the plus button and the regular one on the
        // filter label.
        assertSame(FontCache.getTypeface("SFUFuturaHeavy.TTF", activity), bold.getTypeface());
        assertSame(FontCache.getTypeface("VNF-Futura Regular.ttf", activity), regular.getTypeface());
    }
}
