/*
 * onCreate inflates the layout and looks up the views, then Init sets the profile URLs and
 * registers this activity as the click listener for the share button, the arrow and the four link
 * icons. Init also attaches the scroll listener and fills in the version label. onClick dispatches
 * on the view id: it opens a link with ACTION_VIEW, launches a share chooser, or scrolls to the
 * end. Both the scroll listener and the arrow click set the arrow's alpha, so whichever runs last
 * decides what is shown.
 */
package com.allebex.foodcameraapp.activities;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.allebex.foodcameraapp.R;

/**
 * About screen with the app version, a share action and external profile links. The down arrow
 * fades out once the view is scrolled to the bottom.
 */
public class AboutUsActivity extends AppCompatActivity implements View.OnClickListener {

    Button btnShare ;
    ImageView imgDownArrow;
    ScrollView scrollView;
    TextView txtVersion;
    ImageView imgTwitter;
    ImageView imgMedium;
    ImageView imgLinkedin;
    ImageView imgInstagram;

    /**
     * Set in Init and read by onClick to build the ACTION_VIEW intents.
     */
    String urlTwitter;
    String urlMedium;
    String urLinkedin;
    String urlInstagram;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        btnShare = findViewById(R.id.btn_about_share);
        scrollView = findViewById(R.id.scroll_view);
        imgDownArrow = findViewById(R.id.img_down_arrow);
        imgTwitter = findViewById(R.id.btn_about_us_twitter);
        imgMedium = findViewById(R.id.btn_about_us_medium);
        imgLinkedin = findViewById(R.id.btn_about_us_linkedin);
        imgInstagram = findViewById(R.id.btn_about_us_instagram);
        txtVersion = findViewById(R.id.txt_app_version);
        // Must come after the lookups, because Init dereferences every view field.
        Init();
    }

    void Init() {
        urlTwitter = "https://twitter.com/ExampleStudio";
        urlMedium = "https://medium.com/@examplestudio";
        urLinkedin = "https://www.linkedin.com/company/example-studio/";
        urlInstagram = "https://www.instagram.com/examplestudio/";
        btnShare.setOnClickListener(this);
        imgDownArrow.setOnClickListener(this);
        imgTwitter.setOnClickListener(this);
        imgMedium.setOnClickListener(this);
        imgLinkedin.setOnClickListener(this);
        imgInstagram.setOnClickListener(this);
        // Runs on each scroll change and fades the arrow to 0 once the child's bottom edge lies
        // within the visible area. For example, a child bottom of 2000, a view height of 800 and a
        // scrollY of 1200 give 2000 <= 2000, so the arrow fades out; at a scrollY of 1100 it fades
        // back in.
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
        // Called last, after txtVersion has been looked up.
        getVersion();
    }


    void getVersion() {
        try {
            // Flags of 0 request only basic package info, which already includes versionName.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;
            txtVersion.setText("version: " + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        // Ids that match none of these cases do nothing.
        switch (v.getId()) {
            case R.id.btn_about_share:
                share();
                break;
            case R.id.btn_about_us_twitter:
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(urlTwitter)));
                break;
            case R.id.btn_about_us_medium:
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(urlMedium)));
                break;
            case R.id.btn_about_us_linkedin:
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(urLinkedin)));
                break;
            case R.id.btn_about_us_instagram:
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(urlInstagram)));
                break;
            case R.id.img_down_arrow:
                // The target is the content height. ScrollView clamps it to the maximum scroll.
                scrollView.smoothScrollTo(0, scrollView.getChildAt(0).getHeight());
                // Starts the fade at once; the scroll listener fades the arrow again when the
                // smooth scroll reaches the bottom.
                imgDownArrow.animate().alpha(0.0f).setDuration(1000);
                break;
        }
    }


    /**
     * createChooser makes the system show the app picker every time instead of using a default
     * handler.
     */
    void share() {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Here is the share content body");
        startActivity(Intent.createChooser(shareIntent, "Share via"));
    }


}
