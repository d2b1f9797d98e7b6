/*
 * Sets a view to GONE when an animation it listens to ends. The view is held only weakly, so the
 * listener does not keep it reachable; if it has been collected, the end is ignored.
 */
package com.mivorio.dev660523.app659887;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class VisibilityAnimationListener implements Animation.AnimationListener {
    @Override
    public void onAnimationStart(Animation animation) {
        // Do nothing
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        View view = viewRef.get();
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // Do nothing
    }

    /**
     * The target visibility is fixed at GONE for every instance.
     */
    public VisibilityAnimationListener(View view) {
        this.viewRef = new WeakReference<>(view);
        this.visibility = View.GONE;
    }

    final int visibility;
    final WeakReference<View> viewRef;
}
