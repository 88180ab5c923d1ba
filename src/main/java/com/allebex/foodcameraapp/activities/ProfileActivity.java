/*
 * Shows the signed-in user's name fetched from the server. Init looks up the views, attaches a
 * scroll listener that fades the down arrow at the bottom, creates a FacadServices client and
 * calls getProfile. getProfile sends the stored token. On success it reads the BriefProfile entry
 * of the JSON reply, parses it with Gson and puts the name in txtUserName; on error it shows the
 * message in a snackbar.
 */
package com.allebex.foodcameraapp.activities;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.allebex.foodcameraapp.R;
import com.allebex.foodcameraapp.SharedPreferencesManager;
import com.allebex.foodcameraapp.models.BriefProfile;
import com.allebex.foodcameraapp.network.FacadServices;
import com.allebex.foodcameraapp.network.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileActivity extends AppCompatActivity implements View.OnClickListener {

    Button btnOk;
    private ImageView imgDownArrow;
    private ScrollView scrollView;
    TextView txtUserName;
    private FacadServices facadServices;
    private BriefProfile profile;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        Init();
    }

    void Init() {
        btnOk = findViewById(R.id.btn_profile_ok);
        btnOk.setOnClickListener(this);
        imgDownArrow = findViewById(R.id.img_down_arrow);
        imgDownArrow.setOnClickListener(this);
        scrollView = findViewById(R.id.scroll_view);
        txtUserName = findViewById(R.id.txt_profile_user_name);
        // Fades the arrow out once the child's bottom edge fits inside the scrolled viewport, and
        // back in otherwise.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {

                if (scrollView.getChildAt(0).getBottom()
                        <= (scrollView.getHeight() + scrollView.getScrollY())) {
                    // scroll view is at bottom
                    imgDownArrow.animate()
                            .alpha(0.0f)
                            .setDuration(1000);
                } else {
                    // scroll view is not at bottom
                    imgDownArrow.animate()
                            .alpha(1.0f)
                            .setDuration(1000);
                }

            }
        });


        // Created before getProfile, which uses it immediately.
        facadServices = new FacadServices();
        profile = new BriefProfile();
        getProfile();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_profile_ok:
                finish();
                break;
            case R.id.img_down_arrow:
                // Scrolls to the end and starts the fade at once instead of waiting for the scroll
                // listener.
                scrollView.smoothScrollTo(0, scrollView.getChildAt(0).getHeight());
                imgDownArrow.animate().alpha(0.0f).setDuration(1000);
                break;
        }

    }


    private void getProfile() {

        // Ensures the static context is set before the static loadToken call; the token is null if
        // none was saved.
        SharedPreferencesManager.getInstance(ProfileActivity.this);
        String token = SharedPreferencesManager.loadToken();
        facadServices.getProfile(ProfileActivity.this, token, new ResponseCallback() {
            @Override
            public void onSuccess(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject != null) {
                        // getString throws JSONException when the key is missing; the catch below
                        // logs it and the name stays unchanged.
                        String briefProfileString = jsonObject.getString("BriefProfile");
                        BriefProfile profile = new Gson().fromJson(briefProfileString, BriefProfile.class);
                        txtUserName.setText(profile.getName());

                    }

                } catch (JSONException ex) {
                    // Parse failures only print a stack trace; the user sees no message.
                    ex.printStackTrace();
                }
            }

            @Override
            public void onError(String errMessage) {
                // Server or network errors reach the user through showSnackbar.
                showSnackbar(errMessage);
            }
        });
    }

    /**
     * Anchors the snackbar on the activity's content view and falls back to a toast if that view
     * is not found.
     */
    public void showSnackbar(@NonNull final String message) {
        View view = findViewById(android.R.id.content);
        if (view != null) {
            Snackbar.make(view, message, Snackbar.LENGTH_SHORT)
                    .show();
        } else {
            Toast.makeText(ProfileActivity.this, message, Toast.LENGTH_SHORT).show();
        }
    }


}
