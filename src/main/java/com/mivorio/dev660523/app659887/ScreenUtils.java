/*
 * Screen facts: a tablet has a smallest width of at least 600 dp; width is in pixels.
 */
package com.mivorio.dev660523.app659887;

import android.content.Context;

final class ScreenUtils {
    static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
