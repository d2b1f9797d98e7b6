/*
 * Recolors a menu item's icon with a tint, doing nothing when the item or its icon is null.
 */
package com.mivorio.dev660523.app659887;

import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.MenuItem;

@SuppressWarnings("WeakerAccess")
public final class MenuIconTinter {

    public static void tintMenuIcon(MenuItem item, int newColor) {
        if (item != null) {
            Drawable iconDrawable = item.getIcon();
            if (iconDrawable != null) {
                Drawable drawable = DrawableCompat.wrap(iconDrawable);
                // mutate() gives the wrapped drawable its own state, so the tint does not spread
                // to other users of the same icon resource.
                DrawableCompat.setTint(drawable.mutate(), newColor);
                item.setIcon(drawable);
            }
        }
    }
}
