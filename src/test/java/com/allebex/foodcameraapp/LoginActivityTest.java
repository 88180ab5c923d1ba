/*
 * Drives the login screens through their views under Robolectric. Text is typed straight into
 * EditTexts, clicks go through performClick, and the main looper is idled so fragment swaps and
 * dialogs settle. click() returns the message of the latest dialog, which is how each validation
 * step is read, and shownFragment() reports what is in frame_container. Each test resets the
 * settings singleton first. Registration is saved on the device, so a login test must register
 * earlier in the same test.
 */
package com.allebex.foodcameraapp;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.widget.EditText;
import android.widget.TextView;

import com.allebex.foodcameraapp.activities.EditImageActivity;
import com.allebex.foodcameraapp.activities.LoginActivity;
import com.allebex.foodcameraapp.base.Application;
import com.allebex.foodcameraapp.fragments.LoginFragment;
import com.allebex.foodcameraapp.fragments.RegisterFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start, register, log in, and back on the login screens.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * start() reassigns this, so the helpers always act on the latest LoginActivity.
     */
    private LoginActivity activity;

    @Before
    public void freshSettings() {
        // The singleton keeps the first application context, which would carry one test's settings into the next.
        ReflectionHelpers.setStaticField(SharedPreferencesManager.class, "mInstance", null);
    }

    private void start() {
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // 400 ms lets the splash pass, so the login fragment is in frame_container.
        idle(400);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private String click(int id) {
        activity.findViewById(id).performClick();
        // idle(0) runs only tasks already due, which is enough for a fragment swap or a dialog
        // posted by the click.
        idle(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // getLatestDialog keeps the last dialog shown, so this returns the newest message even
        // when the click itself showed none.
        return dialog == null ? null : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private Class<?> shownFragment() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_container).getClass();
    }

    private void register(String userName, String password, String email) {
        click(R.id.txt_signup);
        type(R.id.edt_register_user_name, userName);
        type(R.id.edt_register_password, password);
        type(R.id.edt_register_email, email);
        // The backup email is always filled in, since registration asks for it before it can
        // finish.
        type(R.id.edt_register_back_up_email, "backup@example.com");
        click(R.id.register_ok);
    }

    private void assertEditorOpened() {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditImageActivity.class.getName(), next.getComponent().getClassName());
        // Login finishes LoginActivity as it opens the editor, so back cannot return to it.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startShowsSplashThenLoginPage() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof Application);
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Right after setup the splash is showing, and it has no frame_container.
        assertNull(activity.findViewById(R.id.frame_container));
        idle(400);
        assertEquals(LoginFragment.class, shownFragment());
    }

    @Test
    public void registerChecksRequiredFieldsInOrderThenSavesAndReturnsToLogin() {
        start();
        click(R.id.txt_signup);
        assertEquals(RegisterFragment.class, shownFragment());
        // Each empty field gets its own message, and the fields are checked in a fixed order: user
        // name, password, email, backup email, then company name once the business switch is on.
        assertEquals("Please Enter UserName", click(R.id.register_ok));
        type(R.id.edt_register_user_name, "sam");
        assertEquals("Please Enter Password", click(R.id.register_ok));
        type(R.id.edt_register_password, "secret");
        assertEquals("Please Enter Email", click(R.id.register_ok));
        type(R.id.edt_register_email, "sam@example.com");
        assertEquals("Please Enter Backup Email", click(R.id.register_ok));
        type(R.id.edt_register_back_up_email, "backup@example.com");
        // Turning the business switch on makes the company name required, hence the extra prompt.
        activity.findViewById(R.id.switch_is_business).performClick();
        assertEquals("Please Enter Company Name", click(R.id.register_ok));
        type(R.id.edt_register_company_name, "Bakery");
        // Kept across the submit, so the test can see the form was cleared after saving.
        EditText userName = activity.findViewById(R.id.edt_register_user_name);

        click(R.id.register_ok);
        assertEquals("Thanks, Your registration completed!!!", ShadowToast.getTextOfLatestToast());
        assertEquals("", userName.getText().toString());
        assertEquals(LoginFragment.class, shownFragment());
        // The registration is read back through the manager, showing that it is stored on the
        // device.
        assertEquals("sam", SharedPreferencesManager.getInstance(activity).loadUserRegistrationInfo().getUsername());
    }

    @Test
    public void loginWithUserNameOpensEditorAndKeepsUserLoggedIn() {
        start();
        register("sam", "secret", "sam@example.com");
        type(R.id.edt_login_user_name, "sam");
        type(R.id.edt_login_password, "secret");
        click(R.id.login_ok);
        assertEditorOpened();
        assertEquals(1, SharedPreferencesManager.getInstance(activity).isLoggedIn());
        // A successful login saves a token, the same value the profile test later sends to the
        // server.
        assertEquals("YOUR_API_KEY", SharedPreferencesManager.loadToken());

        // A second start with the logged-in flag set skips the login page and opens the editor
        // again.
        start();
        assertEditorOpened();
    }

    @Test
    public void loginChecksFieldsAndRegistration() {
        start();
        String incorrect = activity.getString(R.string.incorrect_user_name_password);
        assertEquals("Please Enter UserName", click(R.id.login_ok));
        type(R.id.edt_login_user_name, "sam");
        assertEquals("Please Enter Password", click(R.id.login_ok));
        type(R.id.edt_login_password, "secret");
        // Before any registration, a login with both fields filled gets the same message as a
        // wrong password.
        assertEquals(incorrect, click(R.id.login_ok));

        register("sam", "secret", "sam@example.com");
        // The email works in place of the user name, but only with the right password.
        type(R.id.edt_login_user_name, "sam@example.com");
        type(R.id.edt_login_password, "wrong");
        assertEquals(incorrect, click(R.id.login_ok));
        type(R.id.edt_login_user_name, "other");
        type(R.id.edt_login_password, "secret");
        assertEquals(incorrect, click(R.id.login_ok));
        // Failed attempts leave the logged-in flag at 0.
        assertEquals(0, SharedPreferencesManager.getInstance(activity).isLoggedIn());

        type(R.id.edt_login_user_name, "sam@example.com");
        click(R.id.login_ok);
        assertEditorOpened();

        click(R.id.txt_forget_password);
        assertEquals("Forget Password Clicked!!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backReturnsFromRegisterAndExitsLoginOnSecondPress() {
        start();
        click(R.id.txt_signup);
        activity.onBackPressed();
        idle(0);
        assertEquals(LoginFragment.class, shownFragment());

        activity.onBackPressed();
        assertEquals(activity.getString(R.string.double_tap_to_exit), ShadowToast.getTextOfLatestToast());
        // After an 1800 ms wait the next press does not exit, so the window for a second press is
        // shorter than that. Two presses with no wait between them end the process.
        idle(1800);
        activity.onBackPressed();
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        activity.onBackPressed();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
