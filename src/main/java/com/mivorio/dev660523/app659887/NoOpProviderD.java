/*
 * Ad provider that never shows anything. It reports type 0, says it is unavailable, and returns
 * false from both display methods, so callers treat every request as not shown.
 */
package com.mivorio.dev660523.app659887;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class NoOpProviderD extends AdProvider {
    @Override
    protected int getAdType() {
        return 0;
    }

    @Override
    protected boolean isAvailable() {
        return false;
    }

    @Override
    public boolean showInGroup(Activity parentActivity, ViewGroup parent, int maxHeightDp) {
        return false;
    }

    @Override
    protected boolean showInline(Activity parentActivity, View parent) {
        return false;
    }
}
