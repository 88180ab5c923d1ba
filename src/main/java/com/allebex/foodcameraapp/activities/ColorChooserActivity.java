/*
 * Lets the user pick a blue, orange or pink background for the editor. Each choice saves its name
 * through SharedPreferencesManager, immediately sets the matching gradient on EditImageActivity's
 * static rtlMainView, and closes this screen. Init copies that view's background onto the toolbar,
 * so EditImageActivity must have set rtlMainView before this activity starts.
 */
package com.allebex.foodcameraapp.activities;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.allebex.foodcameraapp.R;
import com.allebex.foodcameraapp.SharedPreferencesManager;

public class ColorChooserActivity extends AppCompatActivity implements View.OnClickListener {

    RelativeLayout rtlBlue ;
    RelativeLayout rtlPink ;
    RelativeLayout rtlOrange ;
    ImageView imgBack;
    LinearLayout lnrToolbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call has to stay first.
        makeFullScreen();
        setContentView(R.layout.activity_color_chooser);
        rtlBlue = findViewById(R.id.lay_blue);
        rtlPink = findViewById(R.id.lay_pink);
        rtlOrange = findViewById(R.id.lay_orange);
        imgBack = findViewById(R.id.img_back);
        lnrToolbar = findViewById(R.id.lnr_toolbar);
        Init();
    }

    void Init(){
        rtlBlue.setOnClickListener(this);
        rtlPink.setOnClickListener(this);
        rtlOrange.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        // Copies the editor's current background drawable so the toolbar matches the last chosen
        // color.
        lnrToolbar.setBackground(EditImageActivity.rtlMainView.getBackground());
    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.lay_blue:
                // Called only so the static context is set before the static saveBackColor runs.
                SharedPreferencesManager.getInstance(ColorChooserActivity.this);
                SharedPreferencesManager.saveBackColor("blue");
                EditImageActivity.rtlMainView.setBackgroundResource(R.drawable.shape_gradient_background_blue);
                finish();
                break;
            case R.id.lay_orange:
                SharedPreferencesManager.getInstance(ColorChooserActivity.this);
                SharedPreferencesManager.saveBackColor("orange");
                EditImageActivity.rtlMainView.setBackgroundResource(R.drawable.shape_gradient_background_orange);
                finish();
                break;
            case R.id.lay_pink:
                SharedPreferencesManager.getInstance(ColorChooserActivity.this);
                SharedPreferencesManager.saveBackColor("pink");
                EditImageActivity.rtlMainView.setBackgroundResource(R.drawable.shape_gradient_background_pink);
                finish();
                break;
            // The back arrow closes the screen without saving, which keeps the current color. As
            // the last case, it needs no break.
            case R.id.img_back:
                finish();
        }

    }
    /**
     * Unlike the back arrow, the system back key resets both the stored color and the editor
     * background to blue.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        SharedPreferencesManager.getInstance(ColorChooserActivity.this);
        SharedPreferencesManager.saveBackColor("blue");
        EditImageActivity.rtlMainView.setBackgroundResource(R.drawable.shape_gradient_background_blue);
        finish();
    }

    public void makeFullScreen()
    {
        // Hides the title bar; the flags below hide the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
