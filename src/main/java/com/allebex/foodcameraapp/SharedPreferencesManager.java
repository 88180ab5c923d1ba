/*
 * Persists login state, registration data, the last opened directory, a user name, a token and a
 * background color through Android SharedPreferences. getInstance creates a single instance and
 * stores the application context in a static field that every method reads, including the static
 * ones. Callers must therefore call getInstance at least once before saveToken, loadToken,
 * saveBackColor or loadBackColor, or mCtx is still null. The login flag and user fields share one
 * preferences file, while each other value lives in its own file named after its key, so clearing
 * one file leaves the rest untouched.
 */
package com.allebex.foodcameraapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.allebex.foodcameraapp.activities.LoginActivity;
import com.allebex.foodcameraapp.models.UsersLogin;
import com.allebex.foodcameraapp.models.UsersRegister;

public class SharedPreferencesManager {


    /**
     * File that holds the login flag and the user fields read by getUser; logout clears only this
     * file.
     */
    private static final String SHARED_PREF_NAME = "simplifiedcodingsharedpref";
    private static final String KEY_ID = "keyid";
    private static final String KEY_USERNAME = "keyusername";
    private static final String KEY_EMAIL = "keyemail";
    private static final String KEY_PASSWORD = "keypassword";
    private static final String KEY_GENDER = "keygender";
    private static final String KEY_USER_API_KEY = "keyapikey";
    private static final String IS_LOGED_IN = "keyislogedin";
    /**
     * This key and the ones below serve as both the preferences file name and the entry key in the
     * methods that use them.
     */
    private static final String KEY_LAST_OPENED_DIRECTORY = "last_directory";
    private static final String KEY_USER_REGISTRATION_INFO = "keyuserregistrationinfo";
    private static final String KEY_SAVE_TOKEN = "keysavetoken";
    private static final String KEY_SAVE_USER_NAME = "keysavedusername";
    private static final String KEY_SAVE_BACK_COLOR = "keysavebackcolor";



    private static SharedPreferencesManager mInstance;
    /**
     * Static so the static save and load methods can reach it without an instance.
     */
    private static Context mCtx;

    private SharedPreferencesManager(Context context) {
        // Because the application context is stored, the static field does not keep any calling
        // activity alive after it finishes.
        mCtx = context.getApplicationContext();
    }

    /**
     * Only the first call's application context is kept; later context arguments are ignored.
     */
    public static synchronized SharedPreferencesManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new SharedPreferencesManager(context);
        }
        return mInstance;
    }

    /**
     * Stores the login flag as an int: LoginActivity treats 1 as logged in, and MainMenuActivity
     * writes 0 on sign out. apply updates the in-memory value at once and writes to disk
     * asynchronously.
     */
    public void userLogin(int isAuthenticated) {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putInt(IS_LOGED_IN, isAuthenticated);
        editor.apply();
    }


    /**
     * Returns 0 when the flag was never written or the file was cleared by logout.
     */
    public int isLoggedIn() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(IS_LOGED_IN, 0);
    }



    /**
     * Serialises the whole object to JSON with Gson and stores it in its own file. It always
     * returns true, because apply reports no outcome.
     */
    public boolean saveRegistrationInfo(UsersRegister user) {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(KEY_USER_REGISTRATION_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        String json_user_registration_info = new Gson().toJson(user);
        editor.putString(KEY_USER_REGISTRATION_INFO, json_user_registration_info);
        editor.apply();
        return true;
    }


    /**
     * Returns the object Gson builds from the stored JSON, or null when Gson yields none.
     */
    public UsersRegister loadUserRegistrationInfo() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(KEY_USER_REGISTRATION_INFO, Context.MODE_PRIVATE);
        String json_users_register = sharedPreferences.getString(KEY_USER_REGISTRATION_INFO, "");
        if (json_users_register != null) {
            UsersRegister userRegisterInfo = new Gson().fromJson(json_users_register, UsersRegister.class);
            if (userRegisterInfo != null) {
                return userRegisterInfo;
            }
        }
        return null;

    }


    /**
     * Builds a fresh UsersLogin on every call; any key missing from the file comes back as null in
     * the matching field.
     */
    public UsersLogin getUser() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        UsersLogin user = new UsersLogin();
        user.setApiKey(sharedPreferences.getString(KEY_USER_API_KEY, null));
        user.setUsername(sharedPreferences.getString(KEY_USERNAME, null));
        user.setEmail(sharedPreferences.getString(KEY_EMAIL, null));
        user.setPassword(sharedPreferences.getString(KEY_PASSWORD, null));
        return user;
    }

    /**
     * Clears only the login file, so the token, color, user name, registration and directory
     * entries survive.
     */
    public void logout() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.apply();
        // FLAG_ACTIVITY_NEW_TASK is required because mCtx is the application context, not an
        // activity.
        mCtx.startActivity(new Intent(mCtx, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public void saveLastOpenedDirectory(String path) {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(KEY_LAST_OPENED_DIRECTORY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_LAST_OPENED_DIRECTORY, path);
        editor.apply();
    }

    /**
     * Returns an empty string instead of null when no path was saved, so callers need no null
     * check.
     */
    public String loadLastOpenedDirectory() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(KEY_LAST_OPENED_DIRECTORY, Context.MODE_PRIVATE);
        if (sharedPreferences.getString(KEY_LAST_OPENED_DIRECTORY, null) != null) {
            return sharedPreferences.getString(KEY_LAST_OPENED_DIRECTORY, null);
        }
        return "";
    }



    public void saveUserInfo(String user) {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(KEY_SAVE_USER_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_SAVE_USER_NAME, user);
        editor.apply();
    }

    /**
     * Follows the same contract as loadLastOpenedDirectory: an empty string is returned when
     * nothing was saved.
     */
    public String loadUserInfo() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(KEY_SAVE_USER_NAME, Context.MODE_PRIVATE);
        if (sharedPreferences.getString(KEY_SAVE_USER_NAME, null) != null) {
            return sharedPreferences.getString(KEY_SAVE_USER_NAME, null);
        }
        return "";
    }




    /**
     * Static, so it depends on mCtx having been set by an earlier getInstance call.
     */
    public static void saveToken(String token) {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(KEY_SAVE_TOKEN, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_SAVE_TOKEN, token);
        editor.apply();
    }

    /**
     * Returns null when no token was saved.
     */
    public static String loadToken() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(KEY_SAVE_TOKEN, Context.MODE_PRIVATE);
        return sharedPreferences.getString(KEY_SAVE_TOKEN, null);
    }



    public static void saveBackColor(String color) {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(KEY_SAVE_BACK_COLOR, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_SAVE_BACK_COLOR, color);
        editor.apply();
    }

    /**
     * Returns null when no color was chosen; ColorChooserActivity writes blue, orange or pink.
     */
    public static String loadBackColor() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(KEY_SAVE_BACK_COLOR, Context.MODE_PRIVATE);
        return sharedPreferences.getString(KEY_SAVE_BACK_COLOR, null);
    }


}
