/*
 * Wraps a private SharedPreferences file that holds the install id, push token and app version.
 * Each save writes one key through an editor and apply(), which updates memory at once and
 * persists to disk in the background. Each getter supplies a default when the key is absent.
 */
package com.dalromex.gentleharvest.data.repository.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class AppSettings {
    public static final String APP_PREFERENCES = "GHAPPPREFERENCES";
    public static final String INSTALL_ID = "INSTALL_ID";
    public static final String APP_VERSION = "APP_VERSION";
    public static final String PUSH_TOKEN = "PUSH_TOKEN";
    private SharedPreferences settings;

    public AppSettings(Context context) {
        settings = context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
    }

    public void saveInstallId(String id) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(INSTALL_ID, id);
        editor.apply();
    }

    public void savePushToken(String token) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(PUSH_TOKEN, token);
        editor.apply();
    }

    public String getPushToken() {
        // Returns an empty string when nothing has been saved, so an absent token and a saved
        // empty one look the same.
        return settings.getString(PUSH_TOKEN, "");
    }

    public String getInstallId() {
        // An empty result may mean no id was ever saved; hasInstall checks for the key itself.
        return settings.getString(INSTALL_ID, "");
    }

    public boolean hasInstall() {
        // True whenever the key exists, even if the saved id is an empty string.
        return settings.contains(INSTALL_ID);
    }


    public void saveAppVersion(int version) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(APP_VERSION, version);
        editor.apply();
    }

    public int getAppVersion() {
        // -1 means no version has been saved yet.
        return settings.getInt(APP_VERSION, -1);
    }

}
