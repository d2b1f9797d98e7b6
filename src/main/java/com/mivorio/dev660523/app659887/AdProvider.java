package com.mivorio.dev660523.app659887;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in base of the ad providers: ad networks are not rebuilt here, so every member gives the
 * neutral answer (not available, nothing shown).
 */
public abstract class AdProvider {
    protected int getAdType() {
        return 0;
    }

    protected boolean isAvailable() {
        return false;
    }

    public boolean showInGroup(Activity parentActivity, ViewGroup parent, int maxHeightDp) {
        return false;
    }

    protected boolean showInline(Activity parentActivity, View parent) {
        return false;
    }

    protected boolean isEnabled() {
        return false;
    }

    protected boolean shouldHideView(Activity activity, View v) {
        return false;
    }

    protected int getPriority() {
        return 0;
    }

    public boolean shouldInsertBanner(Activity host, ViewGroup v, int index) {
        return false;
    }
}
