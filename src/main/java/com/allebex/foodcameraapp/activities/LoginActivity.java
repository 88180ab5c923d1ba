/*
 * Shows a splash layout, then either forwards a logged-in user to EditImageActivity or, after 400
 * ms, swaps in the login layout with LoginFragment. switchFragment changes fragments: login
 * replaces the container's content, while sign-up is added on top of it and put on the back stack.
 * curFragment and prevFragment track which fragment is showing, and onBackPressed reads
 * curFragment to choose between popping sign-up and a double-press exit.
 */
package com.allebex.foodcameraapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.allebex.foodcameraapp.R;
import com.allebex.foodcameraapp.SharedPreferencesManager;
import com.allebex.foodcameraapp.base.BaseActivity;
import com.allebex.foodcameraapp.fragments.LoginFragment;
import com.allebex.foodcameraapp.fragments.RegisterFragment;

public class LoginActivity extends BaseActivity {

    private LoginFragment loginFragment;//One Time Instatiate.
    private RegisterFragment signupFragment;//One Time Instatiate.
    private Fragment curFragment;//To get Current Fragment.
    public Fragment prevFragment;//To get perevious FragmentStack.
    public static final String RESULT = "RESULT";
    /**
     * Set by the first back press on the login fragment and cleared 1800 ms later; a second press
     * within that window exits.
     */
    private boolean isExitApplication = false;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_splash_screen);
        // Only the value 1 counts as logged in; the stored default is 0.
        if (SharedPreferencesManager.getInstance(LoginActivity.this).isLoggedIn()==1) {
            finish();
            startActivity(new Intent(this, EditImageActivity.class));
            // Placed after startActivity so the slide animation applies to that transition.
            overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            finish();
        } else {
            Init();
        }
    }

    void Init() {
        // The no-argument Handler binds to the current thread's looper, which here is the main
        // thread, so the layout swap runs on the UI thread after 400 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setContentView(R.layout.activity_login);
                // Passing false chooses add, since the container in the freshly inflated login
                // layout is empty.
                setFirstFragment(false);
            }
        }, 400);

    }


    @Override
    public void onBackPressed() {
        // During the splash delay both fields are still null, so this branch matches and a back
        // press shows the exit toast.
        if (curFragment == loginFragment) {
            if (isExitApplication) {
                super.onBackPressed();
                // Kills the process after the default back handling has run.
                Process.killProcess(Process.myPid());
            } else {
                Toast.makeText(this, getResources().getString(R.string.double_tap_to_exit), Toast.LENGTH_SHORT).show();
                isExitApplication = true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isExitApplication = false;
                    }
                }, 1800);
            }
        } else if (curFragment == signupFragment) {
            // Keeps the tracking fields in step with the pop of the sign-up fragment that
            // super.onBackPressed performs.
            curFragment = loginFragment;
            prevFragment = signupFragment;
            super.onBackPressed();
        }

    }


    private void setFirstFragment(boolean isAlreadyHaveAccount) {

        loginFragment = new LoginFragment();
        if (isAlreadyHaveAccount) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frame_container, loginFragment).commit();
        } else {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frame_container, loginFragment).commit();
        }
        prevFragment = loginFragment;
        curFragment = loginFragment;
    }


    /**
     * Passes null as the third argument.
     */
    public void switchFragment(Bundle bundle, LoginFragments selectedFragment) {
        switchFragment(bundle, selectedFragment, null);
    }


    public void switchFragment(Bundle bundle, LoginFragments selectedFragment, Fragment fromWhich) {
        switch (selectedFragment) {

            case LOGIN:
                if (loginFragment == null)
                    loginFragment = new LoginFragment();
                // An existing LoginFragment is reused, so these arguments replace any earlier
                // ones.
                loginFragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.frame_container, loginFragment).commit();
                curFragment = loginFragment;
                prevFragment = signupFragment;
                break;
            // The sign-up fragment is added rather than swapped in, and pushed onto the back stack
            // under REGISTER_PAGE, so back removes it and reveals login underneath.
            case SIGNUP:
                if (signupFragment == null)
                    signupFragment = new RegisterFragment();
                signupFragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.frame_container, signupFragment)
                        .addToBackStack("REGISTER_PAGE")
                        .commit();
                curFragment = signupFragment;
                prevFragment = loginFragment;
                break;
        }
    }

    public enum LoginFragments {

        LOGIN,
        SIGNUP

    }
}
