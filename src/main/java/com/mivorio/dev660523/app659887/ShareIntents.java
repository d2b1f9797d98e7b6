/*
 * Builds the app's share chooser and answers two feature switches, both reporting the feature as
 * not blocked.
 */
package com.mivorio.dev660523.app659887;

import android.content.Context;
import android.content.Intent;

final class ShareIntents {
    /**
     * A chooser that shares the app's name as text.
     */
    static Intent createShareIntent(Context context) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.app_name));
        // The chooser wraps the plain-text send and is titled with share_using.
        return Intent.createChooser(shareIntent, context.getString(R.string.share_using));
    }

    static boolean isSetPictureDisabled() {
        return false;
    }

    static boolean isWallpaperUnsupported() {
        return false;
    }
}
