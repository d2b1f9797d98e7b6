/*
 * Glide target that hands a loaded Palette to a PaletteCallback instead of showing it in a view.
 * It reports Integer.MIN_VALUE for both dimensions, the value of Target.SIZE_ORIGINAL, so the
 * source is loaded at its own size.
 */
package com.mivorio.dev660523.app659887;

import android.graphics.drawable.Drawable;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.util.Util;

public final class PaletteTarget extends BaseTarget {

    /**
     * Not final; when it is null, a ready palette is dropped.
     */
    PaletteCallback callback;
    private final int targetWidth;
    private final int targetHeight;

    public PaletteTarget(PaletteCallback callback) {
        this(callback, Integer.MIN_VALUE);
    }

    private PaletteTarget(PaletteCallback callback, int size) {
        this.callback = callback;
        this.targetWidth = size;
        this.targetHeight = size;
    }

    @Override
    public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
        // The cast requires the request to produce a Palette; any other resource type throws
        // ClassCastException.
        Palette palette = (Palette) resource;
        if (callback != null) {
            callback.onPaletteReady(palette);
        }
    }

    @Override
    public void getSize(SizeReadyCallback cb) {
        // The public constructor sets both sides to MIN_VALUE, which this check accepts; that size
        // is then passed to Glide unchanged.
        if (!Util.isValidDimensions(targetWidth, targetHeight)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given"
                    + " width: " + targetWidth + " and height: " + targetHeight + ", either"
                    + " provide dimensions in the constructor or call override()");
        }
        cb.onSizeReady(targetWidth, targetHeight);
    }

    @Override
    public void onLoadCleared(Drawable errorDrawable) {
        super.onLoadCleared(errorDrawable);
    }

    @Override
    public void onLoadFailed(Exception e, Drawable drawable) {
        super.onLoadFailed(e, drawable);
    }
}
