/*
 * Opens the preferences screen and checks its title and up arrow, then the analytics checkbox,
 * whose state decides whether Analytics.logAction writes to the log; up must finish the activity.
 */
package com.mivorio.dev660523.app659887;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.preference.CheckBoxPreference;
import android.support.v7.preference.PreferenceFragmentCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Clears captured logs first so only this call counts; true when anything was logged under the
     * Analytics tag.
     */
    private static boolean analyticsLogged() {
        ShadowLog.clear();
        Analytics.logAction("Photo", "Set as wallpaper");
        return !ShadowLog.getLogsForTag("Analytics").isEmpty();
    }

    @Test
    public void analyticsBoxControlsTheLogAndUpCloses() {
        MivorioPreferencesActivity activity = Robolectric.setupActivity(MivorioPreferencesActivity.class);
        // Idles so the preference fragment is attached before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Settings", activity.getSupportActionBar().getTitle());
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        PreferenceFragmentCompat fragment =
                (PreferenceFragmentCompat) activity.getSupportFragmentManager().findFragmentById(R.id.pref_content);
        CheckBoxPreference box = (CheckBoxPreference) fragment.findPreference("enable_analytics");
        // Checked by default, so analytics log out of the box.
        assertTrue(box.isChecked());
        assertTrue(analyticsLogged());

        // The first list row is the analytics box; each click flips it, and logAction must follow
        // the new value at once.
        fragment.getListView().getChildAt(0).performClick();
        assertFalse(box.isChecked());
        assertFalse(analyticsLogged());
        fragment.getListView().getChildAt(0).performClick();
        assertTrue(box.isChecked());
        assertTrue(analyticsLogged());

        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
