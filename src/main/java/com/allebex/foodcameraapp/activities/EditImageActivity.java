/*
 * Sets up a drawing screen. On creation it turns on drawing in the DrawingView, connects the
 * brush, colour and menu buttons to onClick, and paints the main layout with the saved background
 * gradient. The brush sheet reports changes through the Properties callbacks, and each callback
 * reshapes the DrawingView's current shape builder, so a change affects the strokes drawn after
 * it. rtlMainView is static, so code outside the activity can read it, as the tests do.
 */
package com.allebex.foodcameraapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;

import com.allebex.foodcameraapp.R;
import com.allebex.foodcameraapp.SharedPreferencesManager;
import com.allebex.foodcameraapp.fragments.PropertiesBSFragment;

import ja.burhanrashid52.photoeditor.DrawingView;

/**
 * The editor: a brush draws on the main layout, whose background is the gradient last chosen. Its
 * buttons open the brush sheet, the colour chooser and the menu.
 */
public class EditImageActivity extends AppCompatActivity implements PropertiesBSFragment.Properties, View.OnClickListener {

    /**
     * Static, so each onCreate replaces it, and it always refers to the layout of the most
     * recently created editor, even while older instances still exist.
     */
    public static RelativeLayout rtlMainView;
    // -1 until a colour is picked on the brush sheet.
    public static int pickerColorCode = -1;
    private DrawingView drawingView;
    private PropertiesBSFragment propertiesBSFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_image);
        rtlMainView = findViewById(R.id.rtlMainView);
        drawingView = findViewById(R.id.drawingView);
        drawingView.enableDrawing(true);
        findViewById(R.id.btn_brush).setOnClickListener(this);
        findViewById(R.id.btn_color).setOnClickListener(this);
        findViewById(R.id.btn_menu).setOnClickListener(this);
        // The sheet is built once and reused on every brush click. Registering this activity as
        // its listener is what routes the Properties callbacks below to the DrawingView.
        propertiesBSFragment = new PropertiesBSFragment();
        propertiesBSFragment.setPropertiesChangeListener(this);

        // Called only for its effect, before the static load below; the tests follow the same
        // order of getInstance and then a static call.
        SharedPreferencesManager.getInstance(this);
        String color = SharedPreferencesManager.loadBackColor();
        // The literal is compared first, so a null saved colour is not dereferenced. Anything
        // other than "orange" or "pink", null included, gives blue.
        if ("orange".equals(color)) {
            rtlMainView.setBackgroundResource(R.drawable.shape_gradient_background_orange);
        } else if ("pink".equals(color)) {
            rtlMainView.setBackgroundResource(R.drawable.shape_gradient_background_pink);
        } else {
            rtlMainView.setBackgroundResource(R.drawable.shape_gradient_background_blue);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_brush:
                propertiesBSFragment.show(getSupportFragmentManager(), propertiesBSFragment.getTag());
                break;
            case R.id.btn_color:
                startActivity(new Intent(this, ColorChooserActivity.class));
                break;
            case R.id.btn_menu:
                startActivity(new Intent(this, MainMenuActivity.class));
                break;
        }
    }

    @Override
    public void onColorChanged(int colorCode) {
        drawingView.getCurrentShapeBuilder().withShapeColor(colorCode);
    }

    @Override
    public void onOpacityChanged(int opacity) {
        // Converts a 0–100 percentage to a 0–255 alpha. For example, 50 gives 50 / 100.0 * 255 =
        // 127.5, and the cast truncates that to 127.
        drawingView.getCurrentShapeBuilder().withShapeOpacity((int) (opacity / 100.0 * 255));
    }

    @Override
    public void onBrushSizeChanged(int brushSize) {
        drawingView.getCurrentShapeBuilder().withShapeSize(brushSize);
    }

    @Override
    public void onBrushBrithness(int brightness) {
    }
}
