/*
 * Checks the menu, the profile and the about page. Navigation is read from the shadow's next
 * started intent. The sign-out dialog is taken from ShadowDialog and its buttons are pressed
 * directly. The profile tests run a local HTTP server from ProfileServer on port 8080 with the
 * profiles in profiles.json, or run with no server at all. They poll the screen because the
 * request answers from a background thread.
 */
package com.allebex.foodcameraapp;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.allebex.foodcameraapp.activities.AboutUsActivity;
import com.allebex.foodcameraapp.activities.LoginActivity;
import com.allebex.foodcameraapp.activities.MainMenuActivity;
import com.allebex.foodcameraapp.activities.ProfileActivity;
import com.allebex.foodcameraapp.fragments.LoginFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import com.sun.net.httpserver.HttpServer;

import java.time.Duration;

import server.ProfileServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The menu, the profile from the app's server, and the about page.
 */
@RunWith(RobolectricTestRunner.class)
public class MainMenuActivityTest {

    @Before
    public void freshSettings() {
        // The singleton keeps the first application context, which would carry one test's settings into the next.
        ReflectionHelpers.setStaticField(SharedPreferencesManager.class, "mInstance", null);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String openedClass(android.app.Activity activity) {
        // Consumes the recorded intent, so each call reports the start made since the previous
        // check.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** Waits for the profile request's answer to reach the main thread, and returns the text shown. */
    private static String awaitText(ProfileActivity activity, int id) throws InterruptedException {
        // Polls up to 100 rounds of 50 ms, about five seconds, before giving up with null.
        for (int i = 0; i < 100; i++) {
            // idle(0) runs any answer already posted to the main looper, and the sleep gives the
            // request's thread time to finish between rounds.
            idle(0);
            TextView text = activity.findViewById(id);
            // Both null and empty mean "not yet": the snackbar's text view exists only once a
            // snackbar shows.
            if (text != null && text.getText().length() > 0) {
                return text.getText().toString();
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void menuOpensProfileAndAboutAndBackArrowCloses() {
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        menu.findViewById(R.id.lay_menu_profile_parent).performClick();
        assertEquals(ProfileActivity.class.getName(), openedClass(menu));
        menu.findViewById(R.id.lnr_about_us).performClick();
        assertEquals(AboutUsActivity.class.getName(), openedClass(menu));
        menu.findViewById(R.id.img_back).performClick();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void signOutAsksAndOnlyYesLogsOut() {
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        // The user is logged in beforehand, so the test can see which button changes the flag.
        SharedPreferencesManager.getInstance(menu).userLogin(1);
        menu.findViewById(R.id.lnr_sign_out).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button closes the dialog without logging out or closing the menu.
        dialog.getButton(Dialog.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertEquals(1, SharedPreferencesManager.getInstance(menu).isLoggedIn());
        assertFalse(menu.isFinishing());

        menu.findViewById(R.id.lnr_sign_out).performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to signout ?",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The positive button logs out and finishes the menu.
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(0, SharedPreferencesManager.getInstance(menu).isLoggedIn());
        assertTrue(menu.isFinishing());

        // After logout, a new LoginActivity stays on the login page once the splash passes,
        // instead of opening the editor.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idle(400);
        assertTrue(login.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof LoginFragment);
    }

    @Test
    public void profileShowsTheNameThatTheServerGivesForTheSavedToken() throws Exception {
        // The app reaches this server only if server_url points at this port. stop(0) in finally
        // frees the port even when an assertion fails.
        HttpServer server = ProfileServer.start(8080, "stubs/server/profiles.json");
        try {
            // The manager is initialised before the static saveToken call.
            SharedPreferencesManager.getInstance(RuntimeEnvironment.getApplication());
            // The same token the login test sees saved after logging in, and one the server's
            // profiles recognise.
            SharedPreferencesManager.saveToken("YOUR_API_KEY");
            ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
            assertEquals("Sam Baker", awaitText(activity, R.id.txt_profile_user_name));

            // The server does not know this token, so it answers with an error, shown in a
            // snackbar instead of a name.
            SharedPreferencesManager.saveToken("stolen");
            activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
            assertEquals("Unknown token", awaitText(activity, android.support.design.R.id.snackbar_text));

            activity.findViewById(R.id.img_down_arrow).performClick();
            // 1000 ms lets the arrow's fade run to the end, leaving its alpha at 0.
            idle(1000);
            assertEquals(0f, activity.findViewById(R.id.img_down_arrow).getAlpha(), 0);
            activity.findViewById(R.id.btn_profile_ok).performClick();
            assertTrue(activity.isFinishing());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void profileWithoutServerShowsTheFailure() throws Exception {
        // No server is started here, so the connection fails and the IOException text reaches the
        // snackbar.
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        assertTrue(awaitText(activity, android.support.design.R.id.snackbar_text).contains("Connection refused"));
    }

    @Test
    public void aboutShowsVersionSharesAndOpensAddresses() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("version: 1.0", ((TextView) about.findViewById(R.id.txt_app_version)).getText().toString());

        about.findViewById(R.id.btn_about_share).performClick();
        // Sharing wraps the text intent in a chooser, so the inner intent is read from
        // EXTRA_INTENT.
        Intent chooser = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Here is the share content body", share.getStringExtra(Intent.EXTRA_TEXT));

        int[] icons = {R.id.btn_about_us_twitter, R.id.btn_about_us_medium, R.id.btn_about_us_linkedin,
                R.id.btn_about_us_instagram};
        // Only each link's host is checked, not its path.
        String[] hosts = {"twitter.com", "medium.com", "www.linkedin.com", "www.instagram.com"};
        for (int i = 0; i < icons.length; i++) {
            about.findViewById(icons[i]).performClick();
            Intent view = shadowOf(about).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(hosts[i], view.getData().getHost());
        }

        about.findViewById(R.id.img_down_arrow).performClick();
        idle(1000);
        assertEquals(0f, about.findViewById(R.id.img_down_arrow).getAlpha(), 0);
    }
}
