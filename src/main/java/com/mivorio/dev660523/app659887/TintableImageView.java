/*
 * Reads a color or color state list from the tint attribute at construction and reapplies it as a
 * color filter whenever the drawable state changes, so the tint follows states such as pressed or
 * focused. A resource reference is resolved through AppCompatResources, which lets selector
 * resources work.
 */
package com.mivorio.dev660523.app659887;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.TintTypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView tinted with SRC_IN from the color state list of its tint attribute.
 */
@SuppressWarnings("unused")
public class TintableImageView extends ImageView {
    public TintableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAttributes(context, attrs, defStyle);
    }

    public TintableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs, 0);
    }

    private void applyTint() {
        if (tintList != null) {
            // Picks the color for the current drawable state, with 0 (transparent) when no entry
            // matches. With SRC_IN, a transparent color makes the image fully transparent.
            int c = tintList.getColorForState(getDrawableState(), 0);
            setColorFilter(c, tintMode);
        }
    }

    private void loadAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        try {
            if (context != null) {
                TintTypedArray typedArray = TintTypedArray.obtainStyledAttributes(context, attrs, R.styleable.TintableImageView, defStyleAttr, 0);
                // A resource reference is resolved through AppCompatResources; an inline color has
                // no resource id and is read directly as a single-color list.
                int colorId = typedArray.getResourceId(R.styleable.TintableImageView_tint, 0);
                if (colorId != 0) {
                    tintList = AppCompatResources.getColorStateList(context, colorId);
                } else {
                    // Null when the attribute is absent, in which case applyTint does nothing.
                    tintList = typedArray.getColorStateList(R.styleable.TintableImageView_tint);
                }
                typedArray.recycle();
                // Applied once here, because drawableStateChanged re-tints only stateful lists.
                applyTint();
            }
        } catch (Resources.NotFoundException e) {
            // Leave the view untinted when the tint resource is missing
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        // A single-color list never changes with state, so only stateful lists need to be
        // re-evaluated.
        if (tintList != null && tintList.isStateful()) {
            applyTint();
        }
    }

    private ColorStateList tintList;
    private PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;
}
