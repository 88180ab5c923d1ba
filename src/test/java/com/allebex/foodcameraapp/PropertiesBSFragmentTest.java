/*
 * Drives the editor's brush sheet under Robolectric and checks what it writes into the
 * DrawingView's ShapeBuilder, then checks ColorController's matrices on one sample colour. The
 * sheet test opens the sheet through the brush button, moves each bar, taps a swatch and the OK
 * and cancel buttons, and reads results from the builder, the preview ImageView and the static
 * pickerColorCode, which other code shares and so is set first. The matrix tests push a colour
 * through each matrix with apply and compare the channels.
 */
package com.allebex.foodcameraapp;

import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.allebex.foodcameraapp.activities.EditImageActivity;
import com.allebex.foodcameraapp.fragments.PropertiesBSFragment;
import com.allebex.foodcameraapp.utils.ColorController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ja.burhanrashid52.photoeditor.shape.ShapeBuilder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The brush sheet as the editor opens it, and the colour rules of its preview.
 */
@RunWith(RobolectricTestRunner.class)
public class PropertiesBSFragmentTest {

    /**
     * Runs every task queued on the paused main looper, so fragment transactions posted by a click
     * have finished before the next check.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Takes fragment 0, so it relies on the brush sheet being the first fragment the editor has
     * added.
     */
    private static PropertiesBSFragment openSheet(EditImageActivity editor) {
        editor.findViewById(R.id.btn_brush).performClick();
        idle();
        return (PropertiesBSFragment) editor.getSupportFragmentManager().getFragments().get(0);
    }

    /** The colour that the matrix makes of r, g, b. */
    private static float[] apply(ColorMatrix cm, float r, float g, float b) {
        // The array is a 4x5 matrix in row order, row i giving channel i: three colour weights, an
        // alpha weight at index 3 that is skipped as if alpha were 0, and an offset at index 4. An
        // identity matrix thus returns r, g, b unchanged.
        float[] m = cm.getArray();
        float[] out = new float[3];
        for (int i = 0; i < 3; i++) {
            out[i] = m[i * 5] * r + m[i * 5 + 1] * g + m[i * 5 + 2] * b + m[i * 5 + 4];
        }
        return out;
    }

    @Test
    public void sheetSetsTheBrushFromPaletteBarsAndPreview() {
        EditImageActivity.pickerColorCode = -1; // as at the app's start
        EditImageActivity editor = Robolectric.buildActivity(EditImageActivity.class).setup().get();
        ShapeBuilder brush = ((ja.burhanrashid52.photoeditor.DrawingView) editor.findViewById(R.id.drawingView))
                .getCurrentShapeBuilder();
        PropertiesBSFragment sheet = openSheet(editor);
        View view = sheet.getView();
        ImageView preview = view.findViewById(R.id.img_selected_color);

        ((SeekBar) view.findViewById(R.id.sbOpacity)).setProgress(40);
        // Opacity is a percentage of 255: 40 gives 102 and 60 gives 153, and the old and new bars
        // both write the same value.
        assertEquals(102, (int) brush.getShapeOpacity());
        ((SeekBar) view.findViewById(R.id.sb_opacity_new)).setProgress(60);
        assertEquals(153, (int) brush.getShapeOpacity());
        ((SeekBar) view.findViewById(R.id.sbSize)).setProgress(25);
        // Size takes the progress as it is, from either bar.
        assertEquals(25f, brush.getShapeSize(), 0);
        ((SeekBar) view.findViewById(R.id.sb_brush_new)).setProgress(12);
        assertEquals(12f, brush.getShapeSize(), 0);

        // This graphics mode leaves a drawn bitmap's pixels at 0, so the swatch read back is black.
        RecyclerView palette = view.findViewById(R.id.rvColors);
        palette.findViewHolderForAdapterPosition(2).itemView.performClick();
        // The static pickerColorCode and the preview's background both take the tapped swatch's
        // colour.
        assertEquals(Color.BLACK, EditImageActivity.pickerColorCode);
        assertEquals(Color.BLACK, ((ColorDrawable) preview.getBackground()).getColor());

        for (int bar : new int[]{R.id.sb_brithness_new, R.id.sb_contrast_new, R.id.sb_saturation_new}) {
            Drawable before = preview.getDrawable();
            ((SeekBar) view.findViewById(bar)).setProgress(30);
            // This compares identity, not equality: each bar must hand the preview a new drawable.
            assertNotSame(before, preview.getDrawable());
        }

        editor.onColorChanged(Color.RED);
        view.findViewById(R.id.add_text_ok_brush).performClick();
        idle();
        // The brush ends black, so OK applies the swatch colour rather than the red sent to
        // onColorChanged just before.
        assertEquals(Color.BLACK, brush.getShapeColor());
        assertFalse(sheet.isAdded());

        // Cancel on a reopened sheet also closes it.
        openSheet(editor).getView().findViewById(R.id.add_text_cancel_brush).performClick();
        idle();
        assertFalse(sheet.isAdded());
    }

    @Test
    public void colourAdjustmentsAtZeroLeaveTheColourAsItIs() {
        float[] colour = {200, 100, 50};
        // getColorMatrix for red leaves the sample colour as it is, within 0.01 per channel.
        assertArrayEquals(colour, apply(ColorController.getColorMatrix(Color.RED), 200, 100, 50), 0.01f);
        assertArrayEquals(colour, apply(ColorController.adjustBrightness(new ColorMatrix(), 0), 200, 100, 50), 0.01f);
        assertArrayEquals(colour, apply(ColorController.adjustContrast(new ColorMatrix(), 0), 200, 100, 50), 0.01f);
        assertArrayEquals(colour, apply(ColorController.adjustSaturation(new ColorMatrix(), 0), 200, 100, 50), 0.01f);
    }

    @Test
    public void higherValuesMoveTheColourFurther() {
        // Brightness 40 adds 40 to each channel: 200 becomes 240 and 50 becomes 90.
        float[] brighter = apply(ColorController.adjustBrightness(new ColorMatrix(), 40), 200, 100, 50);
        assertEquals(240, brighter[0], 0.01);
        assertEquals(90, brighter[2], 0.01);

        // Contrast spreads the channels away from the middle grey.
        float[] contrast = apply(ColorController.adjustContrast(new ColorMatrix(), 50), 200, 100, 50);
        // Both values fit out = 1.5c - 64, whose fixed point is 128, so channels above 128 rise
        // and those below fall.
        assertEquals(236, contrast[0], 0.01);
        assertEquals(11, contrast[2], 0.01);

        // Saturation spreads the channels apart, and leaves a grey grey.
        float[] saturated = apply(ColorController.adjustSaturation(new ColorMatrix(), 50), 200, 100, 50);
        assertTrue(saturated[0] > 200 && saturated[2] < 50);
        float[] grey = apply(ColorController.adjustSaturation(new ColorMatrix(), 50), 100, 100, 100);
        // The grey value 100 is kept exactly, not just kept equal across channels.
        assertEquals(100, grey[0], 0.01);
        assertEquals(100, grey[2], 0.01);
    }
}
