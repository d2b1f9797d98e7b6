/*
 * Glide module that asks Glide to prefer 32-bit ARGB_8888 bitmaps when decoding, which keeps alpha
 * and full colour depth at the cost of more memory per pixel.
 */
package com.mivorio.dev660523.app659887;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;

public class GlideConfiguration implements GlideModule {
    public GlideConfiguration() {
    }

    @Override
    public final void applyOptions(Context context, GlideBuilder builder) {
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
    }

    @Override
    public final void registerComponents(Context context, Glide glide) {
        // The app registers no components of its own.
    }
}
