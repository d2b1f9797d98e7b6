/*
 * Handles the menu actions shared by the app's activities and finds an activity's position in a
 * resource list of activity class names.
 */
package com.mivorio.dev660523.app659887;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

final class NavigationHelper {
    static boolean onMenuItemSelected(AppCompatActivity activityContext, MenuItem menuItem){
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                return NavigationActions.navigateUp(activityContext);
            case R.id.preferences: {
                Intent intent = new Intent(activityContext, MivorioPreferencesActivity.class);
                // CLEAR_TOP reuses a preferences activity already in the task and closes the
                // activities above it, rather than stacking a second copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activityContext.startActivity(intent);
                return true;
            }
            case R.id.about:
                return NavigationActions.showAbout(activityContext);
        }
        // Unhandled ids return false, so the caller can pass the item on.
        return false;
    }
    static int indexOfActivity(Context context) {
        String[] activities = context.getResources().getStringArray(R.array.activity_000_classes);
        // Array entries are relative to the package: an entry "Foo" matches class <package>.Foo.
        // The result is -1 when no entry matches, including when the context is not one of the
        // listed activities.
        String prefix = context.getPackageName() + ".";
        String currentActivity = context.getClass().getName();
        for (int i = 0, c = activities.length; i < c; ++i) {
            if (currentActivity.equals(prefix + activities[i])) {
                return i;
            }
        }
        return -1;
    }
}
