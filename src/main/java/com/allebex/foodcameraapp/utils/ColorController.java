/*
 * Builds Android ColorMatrix transforms by post-concatenating onto the matrix the caller passes.
 * The same matrix is changed and returned, so the order of calls is the order in which the
 * adjustments apply.
 */
package com.allebex.foodcameraapp.utils;

import android.graphics.ColorMatrix;

/**
 * Colour matrices for the brush sheet's preview: each adjustment by a bar's value, 0 changing nothing.
 */
public class ColorController {

    /**
     * The matrix the preview starts from: it leaves the colour as it is.
     */
    public static ColorMatrix getColorMatrix(int color) {
        return new ColorMatrix();
    }

    /**
     * Adds value to red, green and blue.
     */
    public static ColorMatrix adjustBrightness(ColorMatrix cm, int value) {
        // The fifth column is an offset added to each channel on the 0–255 scale, so a value of 20
        // raises a red of 100 to 120. Alpha is left unchanged.
        cm.postConcat(new ColorMatrix(new float[]{
                1, 0, 0, 0, value,
                0, 1, 0, 0, value,
                0, 0, 1, 0, value,
                0, 0, 0, 1, 0}));
        return cm;
    }

    /**
     * Scales red, green and blue away from the middle grey by 1 + value / 100.
     */
    public static ColorMatrix adjustContrast(ColorMatrix cm, int value) {
        float scale = 1 + value / 100f;
        // Keeps mid grey fixed. With value 50, scale is 1.5 and translate is -64, so 128 maps to
        // 128 * 1.5 - 64 = 128, while 200 maps to 236.
        float translate = 128 * (1 - scale);
        cm.postConcat(new ColorMatrix(new float[]{
                scale, 0, 0, 0, translate,
                0, scale, 0, 0, translate,
                0, 0, scale, 0, translate,
                0, 0, 0, 1, 0}));
        return cm;
    }

    /**
     * Moves the colour away from its grey by 1 + value / 100.
     */
    public static ColorMatrix adjustSaturation(ColorMatrix cm, int value) {
        ColorMatrix saturation = new ColorMatrix();
        // A value of 0 gives 1 and keeps the colour; -100 gives 0, full grey.
        saturation.setSaturation(1 + value / 100f);
        cm.postConcat(saturation);
        return cm;
    }
}
