/*
 * Checks SharedPreferencesManager under Robolectric: what each loader gives when nothing has been
 * saved, and that logout resets only the login flag, keeps the saved user, directory, token and
 * back colour, and starts LoginActivity. Before each test the singleton is cleared and rebuilt on
 * a fresh LoginActivity. The token and back-colour calls are static, so they work on the instance
 * made in setup.
 */
package com.allebex.foodcameraapp;

import com.allebex.foodcameraapp.activities.LoginActivity;
import com.allebex.foodcameraapp.models.UsersRegister;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The saved settings, their defaults, and what logout() keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class SharedPreferencesManagerTest {

    private LoginActivity activity;
    private SharedPreferencesManager settings;

    @Before
    public void freshSettings() {
        // The singleton keeps the first application context, which would carry one test's settings into the next.
        ReflectionHelpers.setStaticField(SharedPreferencesManager.class, "mInstance", null);
        // The activity is both the context for the manager and the one whose started intents are
        // read after logout.
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        settings = SharedPreferencesManager.getInstance(activity);
    }

    @Test
    public void nothingSavedGivesTheDefaults() {
        // The login state is an int; 0 is the default when nothing is saved, and userLogin(1) sets
        // it to 1.
        assertEquals(0, settings.isLoggedIn());
        assertNull(settings.loadUserRegistrationInfo());
        assertEquals("", settings.loadLastOpenedDirectory());
        assertEquals("", settings.loadUserInfo());
        assertNull(SharedPreferencesManager.loadToken());
        assertNull(SharedPreferencesManager.loadBackColor());
        // getUser gives an object even with nothing saved, with a null API key.
        assertNull(settings.getUser().getApiKey());
    }

    @Test
    public void logoutClearsOnlyTheLoginStateAndOpensLogin() {
        UsersRegister user = new UsersRegister();
        user.setUsername("sam");
        settings.saveRegistrationInfo(user);
        settings.saveLastOpenedDirectory("/sdcard/Pictures");
        settings.saveUserInfo("sam");
        SharedPreferencesManager.saveToken("YOUR_API_KEY");
        SharedPreferencesManager.saveBackColor("pink");
        settings.userLogin(1);
        assertEquals(1, settings.isLoggedIn());

        settings.logout();
        assertEquals(0, settings.isLoggedIn());
        assertEquals("sam", settings.loadUserRegistrationInfo().getUsername());
        assertEquals("/sdcard/Pictures", settings.loadLastOpenedDirectory());
        assertEquals("sam", settings.loadUserInfo());
        assertEquals("YOUR_API_KEY", SharedPreferencesManager.loadToken());
        assertEquals("pink", SharedPreferencesManager.loadBackColor());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
