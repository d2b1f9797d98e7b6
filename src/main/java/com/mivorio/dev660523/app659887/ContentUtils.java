package com.mivorio.dev660523.app659887;

import android.app.Activity;
import android.content.Intent;

final class ContentUtils {
    /**
     * The app offers no set-as screen of its own, so when no app takes ATTACH_DATA the photo is
     * set as the wallpaper directly.
     */
    static boolean canShowFallback() {
        return false;
    }

    /**
     * Opens the system's wallpaper picker.
     */
    static void showFallback(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    /**
     * The ATTACH_DATA chooser is used on every version.
     */
    static boolean useSetAsChooser() {
        return true;
    }
}
