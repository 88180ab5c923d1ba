/*
 * Starts the app the way a launcher would. It looks up the package's launch intent from the
 * manifest, builds that activity with the same intent, and prints which screen shows before and
 * after advancing the main looper 400 ms. It asserts nothing. screen() tells the splash from the
 * later pages by whether frame_container exists yet.
 */
package com.allebex.foodcameraapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): does the host's part, as a phone would. It launches the manifest's launcher,
 * lets the splash pass, and says which screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchExample {

    @Test
    public void launch() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // asSubclass fails at once if the launcher component is not an Activity.
        Class<? extends Activity> launcherClass =
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcherClass, launcher).setup().get();
        System.out.println("Launched " + launcherClass.getSimpleName() + ": " + screen(activity));
        // The login tests use the same 400 ms wait for the splash to pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        System.out.println("After the splash: " + screen(activity));
    }

    private static String screen(Activity activity) {
        // The container is absent while the splash shows, so findViewById returns null.
        if (activity.findViewById(R.id.frame_container) == null) {
            return "the splash screen";
        }
        // Once the container exists, the launcher is treated as a FragmentActivity, and the
        // fragment inside the container is named.
        return ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentById(R.id.frame_container).getClass().getSimpleName() + " in frame_container";
    }
}
