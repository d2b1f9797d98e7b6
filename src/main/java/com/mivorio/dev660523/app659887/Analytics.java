package com.mivorio.dev660523.app659887;

import android.app.Activity;
import android.content.Context;
import android.support.v7.preference.PreferenceManager;
import android.util.Log;

/**
 * Stand-in for an analytics service: nothing is sent anywhere. Each report is a line in the log,
 * written only while the user's choice (the enable_analytics preference, on by default) allows.
 */
final class Analytics {
    private static final String TAG = "Analytics";
    private static final String ENABLE_PREF = "enable_analytics";

    /**
     * The user's choice, read from the preferences on first use.
     */
    private static Boolean userEnabled;

    /**
     * Analytics is part of this app, so the settings screen offers the choice.
     */
    static boolean isEnabled() {
        return true;
    }

    static void setEnabled(Context context, boolean enabled) {
        userEnabled = enabled;
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(ENABLE_PREF, enabled).apply();
    }

    static void trackScreen(Activity activity, String screenName) {
        log(activity, "Screen: " + screenName);
    }

    static void endSession(Activity activity) {
        log(activity, "End of session: " + activity.getClass().getSimpleName());
    }

    static void logEvent(String category, String action, String label) {
        log(MivorioApplication.getAppContext(), "Event: " + category + " / " + action + " / " + label);
    }

    static void logAction(String category, String action) {
        log(MivorioApplication.getAppContext(), "Action: " + category + " / " + action);
    }

    private static void log(Context context, String line) {
        if (userEnabled == null) {
            userEnabled = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(ENABLE_PREF, true);
        }
        if (userEnabled) {
            Log.i(TAG, line);
        }
    }
}
