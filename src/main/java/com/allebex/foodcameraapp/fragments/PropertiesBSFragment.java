/*
 * A bottom-sheet dialog lets the user pick a drawing color from a horizontal swatch list, tint it
 * with brightness, contrast and saturation sliders, and set opacity and brush size. Slider values
 * go straight to the registered Properties listener, while the color is reported only on OK. The
 * swatch view keeps the base opaque color as its background and a 45x52 bitmap as its image, which
 * OK samples at pixel (10,10). EditImageActivity.pickerColorCode seeds the swatch on open and is
 * rewritten on every pick or adjustment, so the color carries over between openings.
 * setPropertiesChangeListener must be called first, since every slider handler and OK do nothing
 * while the listener is null.
 */
package com.allebex.foodcameraapp.fragments;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;
import com.allebex.foodcameraapp.R;
import com.allebex.foodcameraapp.activities.EditImageActivity;
import com.allebex.foodcameraapp.utils.ColorController;

/**
 * Properties BottomSheet Fragment
 * Contains brush/eraser opacity and brush/eraser size
 */
public class PropertiesBSFragment extends BottomSheetDialogFragment implements SeekBar.OnSeekBarChangeListener {

    /**
     * Receiver of all reported changes; it stays null until setPropertiesChangeListener is called,
     * and while it is null the sliders, the tint adjustments and OK do nothing (swatch picks still
     * work).
     */
    private Properties mProperties;
    private Button btnOk, btnCancel;
    private IndicatorSeekBar sbOpacityNew, sbBrushSizeNew, sbBrithness, sbContrast, sbSaturation;
    private ImageView imgSelectedColor;
    /**
     * One Paint shared by the three adjustment sliders; each move replaces its color filter and
     * color, so the last slider moved decides the tint.
     */
    private Paint cmPaint;
    private Bitmap imgBitmap;
    /**
     * cv and cmFilter only hold the most recent canvas and filter; every slider event creates new
     * ones.
     */
    private Canvas cv;
    private ColorMatrixColorFilter cmFilter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bottom_properties_dialog, container, false);
    }


    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView rvColor = view.findViewById(R.id.rvColors);
        final SeekBar sbOpacity = view.findViewById(R.id.sbOpacity);
        final SeekBar sbSize = view.findViewById(R.id.sbSize);
        btnOk = view.findViewById(R.id.add_text_ok_brush);
        btnCancel = view.findViewById(R.id.add_text_cancel_brush);
        imgSelectedColor = view.findViewById(R.id.img_selected_color);
        sbOpacityNew = view.findViewById(R.id.sb_opacity_new);
        sbBrushSizeNew = view.findViewById(R.id.sb_brush_new);
        sbBrithness = view.findViewById(R.id.sb_brithness_new);
        sbContrast = view.findViewById(R.id.sb_contrast_new);
        sbSaturation = view.findViewById(R.id.sb_saturation_new);

        // The classic opacity slider runs from 0 to 100 and starts at 80; the progress is set
        // before the listener is attached below, so this initial 80 is never reported.
        sbOpacity.setMax(100);
        sbOpacity.setProgress(80);

        // Both branches end with the background set to the picker color rebuilt by
        // getIntFromColor, which forces alpha to full. For -1 (0xFFFFFFFF) every channel is 255,
        // so the result is the same opaque white, replacing the black set just before.
        if(EditImageActivity.pickerColorCode == -1) {
            imgSelectedColor.setBackgroundColor(getResources().getColor(R.color.black));
            int mColor = EditImageActivity.pickerColorCode;
            int R = Color.red(mColor);
            int B = Color.blue(mColor);
            int G = Color.green(mColor);

            int mNewColor = getIntFromColor(R, G, B);
            imgSelectedColor.setBackgroundColor(mNewColor);
        }else{
            imgSelectedColor.setBackgroundColor(EditImageActivity.pickerColorCode);
            int mColor = EditImageActivity.pickerColorCode;
            int R = Color.red(mColor);
            int B = Color.blue(mColor);
            int G = Color.green(mColor);

            int mNewColor = getIntFromColor(R, G, B);
            imgSelectedColor.setBackgroundColor(mNewColor);
        }

        // Forwards the raw progress on every drag step; the range comes from the layout.
        sbOpacityNew.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                if (mProperties != null) {
                    mProperties.onOpacityChanged(seekParams.progress);
                }
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }
        });
        // Both classic sliders share this fragment as their listener; onProgressChanged tells them
        // apart by view id.
        sbOpacity.setOnSeekBarChangeListener(this);
        sbSize.setOnSeekBarChangeListener(this);

        sbBrushSizeNew.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                if (mProperties != null){
                    mProperties.onBrushSizeChanged(seekParams.progress);
                }
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }
        });

        cmPaint = new Paint();
        // Matches the 45x52 bitmaps below, so the rectangle fills the whole swatch image.
        final Rect r = new Rect(0, 0, 45, 52);

        sbBrithness.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                if(mProperties != null){
                    try {
                        // The base color is always read from the background, not from the tinted
                        // image. Each move therefore applies only this slider's adjustment to the
                        // untinted color, and earlier tints do not stack. If the background is not
                        // a ColorDrawable, the cast throws and the catch leaves the swatch
                        // unchanged.
                        int color = ((ColorDrawable)imgSelectedColor.getBackground()).getColor();
                        // ColorController builds a matrix from the color and adjustBrightness
                        // changes it by the slider progress. The resulting filter then tints a
                        // rectangle drawn in that same color.
                        ColorMatrix cm = ColorController.getColorMatrix(color);

                        /**
                         * Adjust the brightness
                         */
                        cm = ColorController.adjustBrightness(cm, seekParams.progress);



                        cmFilter = new ColorMatrixColorFilter(cm);
                        cmPaint.setColorFilter(cmFilter);

                        Bitmap output = Bitmap.createBitmap(45, 52, Bitmap.Config.ARGB_8888);
                        cv = new Canvas(output);
                        cmPaint.setColor(color);
                        cv.drawRect(r, cmPaint);
                        imgSelectedColor.setImageBitmap(output);

                        // Only the untinted base color is stored here; the tinted result exists
                        // only in the image bitmap, which OK samples later.
                        EditImageActivity.pickerColorCode = color;

                    }catch (Exception ex){

                    }
                }
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }
        });

        // Same steps as brightness, with adjustContrast applied to the matrix instead.
        sbContrast.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                if(mProperties != null){
                    try {
                        int color = ((ColorDrawable)imgSelectedColor.getBackground()).getColor();
                        ColorMatrix cm = ColorController.getColorMatrix(color);

                        /**
                         * Adjust the contrast
                         */
                        cm = ColorController.adjustContrast(cm, seekParams.progress);



                        cmFilter = new ColorMatrixColorFilter(cm);
                        cmPaint.setColorFilter(cmFilter);

                        Bitmap output = Bitmap.createBitmap(45, 52, Bitmap.Config.ARGB_8888);
                        cv = new Canvas(output);
                        cmPaint.setColor(color);
                        cv.drawRect(r, cmPaint);
                        imgSelectedColor.setImageBitmap(output);
                        EditImageActivity.pickerColorCode = color;

                    }catch (Exception ex){

                    }
                }
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }
        });

        // Same steps as brightness, with adjustSaturation. It also starts from the base background
        // color, so switching sliders overwrites the previous tint in the image.
        sbSaturation.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                if(mProperties != null){
                    try {
                        int color = ((ColorDrawable)imgSelectedColor.getBackground()).getColor();
                        ColorMatrix cm = ColorController.getColorMatrix(color);

                        /**
                         * Adjust the saturation
                         */
                        cm = ColorController.adjustSaturation(cm, seekParams.progress);



                        cmFilter = new ColorMatrixColorFilter(cm);
                        cmPaint.setColorFilter(cmFilter);

                        Bitmap output = Bitmap.createBitmap(45, 52, Bitmap.Config.ARGB_8888);
                        cv = new Canvas(output);
                        cmPaint.setColor(color);
                        cv.drawRect(r, cmPaint);
                        imgSelectedColor.setImageBitmap(output);
                        EditImageActivity.pickerColorCode = color;

                    }catch (Exception ex){

                    }
                }
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }
        });

        // Swatches scroll horizontally in a single row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rvColor.setLayoutManager(layoutManager);
        rvColor.setHasFixedSize(true);
        ColorPickerAdapter colorAdapter = new ColorPickerAdapter(getActivity());
        colorAdapter.setOnColorPickerClickListener(new ColorPickerAdapter.OnColorPickerClickListener() {
            @Override
            public void onColorPickerClickListener(int colorCode) {
                // Stores the raw picked code first; it is overwritten below with the opaque
                // version.
                EditImageActivity.pickerColorCode = colorCode;
                // Draws the picked color into a fresh 45x52 bitmap, replacing any tinted image
                // left by the sliders.
                Bitmap bitmap = createImage(45, 52, colorCode);
                imgSelectedColor.setImageBitmap(bitmap);
                // Reading pixel (10,10) back and rebuilding it with getIntFromColor keeps only the
                // red, green and blue channels and forces alpha to 0xFF.
                int mColor = ((BitmapDrawable)imgSelectedColor.getDrawable()).getBitmap().getPixel(10, 10);
                int R = Color.red(mColor);
                int B = Color.blue(mColor);
                int G = Color.green(mColor);

                int mNewColor = getIntFromColor(R, G, B);
                // The background now holds the new base color that the adjustment sliders start
                // from.
                imgSelectedColor.setBackgroundColor(mNewColor);
                EditImageActivity.pickerColorCode = mNewColor;
            }
        });
        rvColor.setAdapter(colorAdapter);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mProperties != null){
                    // Dismissal happens only when a listener is set; without one, OK leaves the
                    // sheet open.
                    PropertiesBSFragment.this.dismiss();
                    try{
                        // Samples the swatch image, so any slider tint is included. If no image
                        // has been set since opening (no pick or adjustment), getDrawable yields
                        // no BitmapDrawable, the call chain throws, and the catch skips
                        // onColorChanged.
                        int mColor = ((BitmapDrawable)imgSelectedColor.getDrawable()).getBitmap().getPixel(10, 10);
                        int R = Color.red(mColor);
                        int B = Color.blue(mColor);
                        int G = Color.green(mColor);

                        // For example, a pixel with red 0x12, green 0x34 and blue 0x56 becomes
                        // 0xFF123456, which is stored for the next opening and sent to the
                        // listener.
                        mColor = getIntFromColor(R, G, B);
                        EditImageActivity.pickerColorCode = mColor;
                        mProperties.onColorChanged(mColor);
                    }catch (Exception ex){

                    }
                }
            }
        });

        // Cancel closes without reporting a color, but pickerColorCode already holds any pick or
        // adjustment made while the sheet was open.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PropertiesBSFragment.this.dismiss();
            }
        });
    }

    /**
     * Fills the whole width x height ARGB_8888 bitmap with one color; it is static and uses no
     * fragment state.
     */
    public static Bitmap createImage(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(color);
        canvas.drawRect(0F, 0F, width, height, paint);
        return bitmap;
    }

    /**
     * Call before the sheet is used; replacing the listener later redirects all further events.
     */
    public void setPropertiesChangeListener(Properties properties) {
        this.mProperties = properties;
    }

    /**
     * fromUser is ignored, so programmatic progress changes made after the listener is attached
     * are reported too.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.sbOpacity:
                if (mProperties != null)
                    mProperties.onOpacityChanged(progress);
                break;

            case R.id.sbSize:
                if (mProperties != null)
                    mProperties.onBrushSizeChanged(progress);
                break;
        }
    }

    /**
     * Packs the low 8 bits of each channel into an opaque ARGB int; out-of-range input is cut by
     * the masks, e.g. Red 300 (0x12C) becomes 0x2C.
     */
    public int getIntFromColor(int Red, int Green, int Blue){
        Red = (Red << 16) & 0x00FF0000; //Shift red 16-bits and mask out other stuff
        Green = (Green << 8) & 0x0000FF00; //Shift Green 8-bits and mask out other stuff
        Blue = Blue & 0x000000FF; //Mask out anything not blue.

        return 0xFF000000 | Red | Green | Blue; //0xFF000000 for 100% Alpha. Bitwise OR everything together.
    }


    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * An interface to get notified about changes
     * happen in brush/eraser
     */
    public interface Properties {
        /**
         * Called only from OK, always with an opaque color.
         */
        void onColorChanged(int colorCode);

        /**
         * Receives raw progress from either opacity slider; the classic one ranges from 0 to 100.
         */
        void onOpacityChanged(int opacity);

        void onBrushSizeChanged(int brushSize);

        void onBrushBrithness(int brightness);
    }
}
