/*
 * Runs the editor under Robolectric. Each test first resets the settings singleton, then builds
 * EditImageActivity through setup(). Drawing is checked by feeding raw touch events to the
 * DrawingView and reading the stored path's Paint. The background is checked by asking the shadow
 * of rtlMainView's drawable for its resource id. Because rtlMainView is static, background()
 * always reads the most recently started editor, which lets the colour tests compare the
 * background before and after a restart.
 */
package com.allebex.foodcameraapp;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.allebex.foodcameraapp.activities.ColorChooserActivity;
import com.allebex.foodcameraapp.activities.EditImageActivity;
import com.allebex.foodcameraapp.activities.MainMenuActivity;
import com.allebex.foodcameraapp.fragments.PropertiesBSFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import ja.burhanrashid52.photoeditor.DrawingView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The editor, its brush, and the background colour.
 */
@RunWith(RobolectricTestRunner.class)
public class EditImageActivityTest {

    @Before
    public void freshSettings() {
        // The singleton keeps the first application context, which would carry one test's settings into the next.
        ReflectionHelpers.setStaticField(SharedPreferencesManager.class, "mInstance", null);
    }

    private static EditImageActivity startEditor() {
        // setup() takes the activity through create, start, resume and visible, so onCreate's
        // background and listeners are in place.
        return Robolectric.buildActivity(EditImageActivity.class).setup().get();
    }

    private static int background() {
        // Compares the drawable resource the background was inflated from, not its pixels.
        return shadowOf(EditImageActivity.rtlMainView.getBackground()).getCreatedFromResId();
    }

    private static void touch(DrawingView view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The same time is used as down time and event time. The last argument is the meta state,
        // where 0 means no modifier keys.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void brushDrawsWithTheSheetsColourOpacityAndSize() {
        EditImageActivity activity = startEditor();
        DrawingView drawingView = activity.findViewById(R.id.drawingView);
        // The sheet's callbacks are called directly, not through its UI. They must come before the
        // touch, because they change the builder used for the next stroke.
        activity.onColorChanged(Color.RED);
        activity.onOpacityChanged(50);
        activity.onBrushSizeChanged(30);

        touch(drawingView, MotionEvent.ACTION_DOWN, 10, 10);
        touch(drawingView, MotionEvent.ACTION_MOVE, 60, 80);
        touch(drawingView, MotionEvent.ACTION_UP, 60, 80);

        // One down, move and up sequence should leave exactly one stored path.
        assertEquals(1, drawingView.getDrawingPath().first.size());
        Paint paint = drawingView.getDrawingPath().first.peek().getPaint();
        // OR-ing in a full alpha byte removes the paint's own alpha from the comparison, since
        // colour and opacity are set separately.
        assertEquals(Color.RED, paint.getColor() | 0xFF000000);
        // Opacity 50 becomes 50 / 100.0 * 255 = 127.5, truncated to 127.
        assertEquals(127, paint.getAlpha());
        assertEquals(30f, paint.getStrokeWidth(), 0);
    }

    @Test
    public void buttonsOpenBrushSheetColourChooserAndMenu() {
        EditImageActivity activity = startEditor();
        activity.findViewById(R.id.btn_brush).performClick();
        // show commits the fragment asynchronously, so the main looper is idled before the
        // fragment manager is queried.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof PropertiesBSFragment);
        activity.findViewById(R.id.btn_color).performClick();
        // getNextStartedActivity consumes the recorded intent, so each click is checked against
        // its own start.
        assertEquals(ColorChooserActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.btn_menu).performClick();
        assertEquals(MainMenuActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void chosenColourIsSavedShownAndKeptAtNextStart() {
        startEditor();
        assertEquals(R.drawable.shape_gradient_background_blue, background());
        // Each row pairs a swatch view in the chooser with the drawable it should produce. Blue
        // comes last, so the loop ends on the default.
        int[][] choices = {
                {R.id.lay_orange, R.drawable.shape_gradient_background_orange},
                {R.id.lay_pink, R.drawable.shape_gradient_background_pink},
                {R.id.lay_blue, R.drawable.shape_gradient_background_blue}};
        for (int[] choice : choices) {
            ColorChooserActivity chooser = Robolectric.buildActivity(ColorChooserActivity.class).setup().get();
            chooser.findViewById(choice[0]).performClick();
            // Picking a swatch closes the chooser and changes the editor's background at once,
            // before any restart.
            assertTrue(chooser.isFinishing());
            assertEquals(choice[1], background());
            // A fresh editor reads the saved choice again.
            startEditor();
            assertEquals(choice[1], background());
        }
    }

    @Test
    public void chooserBackArrowClosesAndSystemBackSavesWhatItShows() {
        startEditor();
        ColorChooserActivity chooser = Robolectric.buildActivity(ColorChooserActivity.class).setup().get();
        chooser.findViewById(R.id.lay_pink).performClick();

        // Pink is now saved. A new chooser's back arrow must close it without changing the colour
        // shown.
        chooser = Robolectric.buildActivity(ColorChooserActivity.class).setup().get();
        chooser.findViewById(R.id.img_back).performClick();
        assertTrue(chooser.isFinishing());
        assertEquals(R.drawable.shape_gradient_background_pink, background());

        chooser = Robolectric.buildActivity(ColorChooserActivity.class).setup().get();
        // System back is only checked for consistency: whatever colour it leaves shown must be the
        // one a restarted editor loads.
        chooser.onBackPressed();
        assertTrue(chooser.isFinishing());
        int shown = background();
        startEditor();
        assertEquals(shown, background());
    }
}
