/*
 * Supplies an ad provider that stays inert, reporting itself disabled, hiding no views, ranking at
 * zero priority and inserting no banners.
 */
package com.mivorio.dev660523.app659887;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inactive provider: every hook returns false or zero.
 */
public final class DefaultViewHook extends AdProvider {

    @Override
    protected final boolean isEnabled() {
        return false;
    }

    @Override
    protected final boolean shouldHideView(Activity activity, View v) {
        return false;
    }

    @Override
    protected final int getPriority() {
        return 0;
    }

    @Override
    public final boolean shouldInsertBanner(Activity host, ViewGroup v, int index) {
        return false;
    }
}
