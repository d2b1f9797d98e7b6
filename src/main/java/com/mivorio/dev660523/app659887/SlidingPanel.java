/*
 * LinearLayout that slides in from, and out to, the bottom of a RelativeLayout parent. setShown
 * docks the panel to the parent's bottom and, when animating, runs a translate by its own height;
 * hiding also fades, and hideListener sets GONE only once the slide ends. The shown flag starts
 * false, and a call with the current value does nothing. SavedState carries one int after the base
 * state.
 */
package com.mivorio.dev660523.app659887;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class SlidingPanel extends LinearLayout {
    /**
     * writeToParcel writes the base state and then savedValue; the parcel constructor must read
     * them in the same order.
     */
    static class SavedState extends BaseSavedState {
        int savedValue;

        @SuppressWarnings("unused")
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        /**
         * Private: instances are created through CREATOR when a parcel is read.
         */
        private SavedState(Parcel in){
            super(in);
            this.savedValue = in.readInt();
        }


        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(this.savedValue);
        }
    }

    @SuppressWarnings("unused")
    public SlidingPanel(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attributes are read once here, and the duration applies to every later animation.
        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SlidingPanel, 0, 0);
        // The animation length in milliseconds. It is 300 when the attribute is absent.
        duration = ta.getInt(R.styleable.SlidingPanel_android_duration, 300);
        // The TypedArray must be recycled once its values are read.
        ta.recycle();
        // Loaded once and reused by every animated hide.
        fadeAnimation= AnimationUtils.loadAnimation(context, R.anim.fade);
    }

    public final void setShown(boolean newshown, boolean animated) {
        // Because shown starts false, a first call with false also returns here, so a panel
        // visible from its layout is not hidden until it has been shown once.
        if (newshown == shown) return;

        Rect viewport = new Rect();
        // Records whether any part of the panel is on screen before the change; a hide animates
        // only in that case.
        boolean visible = getLocalVisibleRect(viewport);
        Animation slide = null;
        // With true, the accelerate interpolator set below is shared by the fade and the slide.
        AnimationSet set = new AnimationSet(true);

        // Updated before any animation starts, so a call made while an animation runs compares
        // against the new state.
        shown = newshown;

        if (shown) {
            // Show, docked to the bottom of the parent
            RelativeLayout.LayoutParams params =
                    new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The params are RelativeLayout ones, so the parent is expected to be a
            // RelativeLayout; any earlier layout params, margins included, are replaced.
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            setLayoutParams(params);
            // Cancels a hide still sliding out, so its end listener cannot set GONE.
            clearAnimation();
            setVisibility(VISIBLE);
            if (animated) {
                // Starts one panel height below its resting place and moves up. getHeight() is 0
                // before the first layout, so the slide then has no distance.
                slide = new TranslateAnimation(0.0f, 0.0f, getHeight(), 0.0f);
            }
        } else {
            // Hide
            if (animated && visible) {
                // Moves down by its own height; GONE waits for hideListener, so the panel stays
                // drawn while it slides.
                slide = new TranslateAnimation(0.0f, 0.0f, 0.0f, getHeight());
                slide.setAnimationListener(hideListener);
                set.addAnimation(fadeAnimation);
            } else {
                // Without animation, or when the panel is already off screen, it is removed at
                // once.
                setVisibility(GONE);
            }
        }

        // A shown panel's set holds only the slide, while a hidden panel's set holds the fade and
        // the slide.
        if (animated && slide != null) {
            set.addAnimation(slide);
            // The set's duration applies to its children, so with no attribute both the fade and
            // the slide last 300 ms.
            set.setDuration(duration);
            set.setInterpolator(new AccelerateInterpolator(1));
            startAnimation(set);
        }
    }

    // Properties
    private int duration = 300;
    private boolean shown = false;

    // Variables
    private Animation fadeAnimation = null;

    // Events
    Animation.AnimationListener hideListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            // Nothing
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Sets GONE only after the slide has finished, so the panel stays laid out during the
            // animation.
            setVisibility(GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            // Nothing
        }
    };
}
