/*
 * Menu screen whose onClick dispatches on the view id: the back arrow finishes, the profile and
 * about rows start ProfileActivity and AboutUsActivity, and sign-out asks for confirmation through
 * Utils.MessageBox. Confirming writes 0 to the login flag and closes the activity stack, so the
 * next launch of LoginActivity shows the login form instead of forwarding to the editor.
 */
package com.allebex.foodcameraapp.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.allebex.foodcameraapp.R;
import com.allebex.foodcameraapp.SharedPreferencesManager;
import com.allebex.foodcameraapp.utils.OnClick;
import com.allebex.foodcameraapp.utils.Utils;

public class MainMenuActivity extends AppCompatActivity implements View.OnClickListener {

    RelativeLayout lnrAboutUs;
    RelativeLayout rtlProfile;
    ImageView imgBack;
    RelativeLayout rtlFile;
    RelativeLayout rtlSignOut;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_menu);
        lnrAboutUs = findViewById(R.id.lnr_about_us);
        rtlProfile = findViewById(R.id.lay_menu_profile_parent);
        rtlFile = findViewById(R.id.lnr_your_files);
        imgBack = findViewById(R.id.img_back);
        rtlSignOut = findViewById(R.id.lnr_sign_out);
        // Runs after the lookups, because it dereferences each view field.
        Init();
    }

    void Init() {
        lnrAboutUs.setOnClickListener(this);
        rtlProfile.setOnClickListener(this);
        rtlFile.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        rtlSignOut.setOnClickListener(this);

    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.img_back:
                finish();
                break;
            case R.id.lay_menu_profile_parent:
                Intent intent = new Intent(MainMenuActivity.this, ProfileActivity.class);
                startActivity(intent);
                break;

            case R.id.lnr_about_us:
                startActivity(new Intent(MainMenuActivity.this, AboutUsActivity.class));
                break;
            case R.id.lnr_sign_out:
                // The first callback performs the sign-out, and the second does nothing, leaving
                // the menu open. Only the login flag changes; the token and other stored values
                // stay.
                Utils.MessageBox(this, "No", "Signout", "Do you want to signout ?", 0, new OnClick() {
                    @Override
                    public void onClick(View view) {
                        SharedPreferencesManager.getInstance(MainMenuActivity.this).userLogin(0);
                        // finishAffinity finishes this activity and those below it in the task
                        // that share its affinity.
                        MainMenuActivity.this.finishAffinity();

                    }
                }, new OnClick() {
                    @Override
                    public void onClick(View view) {

                    }
                });
                break;
        }
    }


}
