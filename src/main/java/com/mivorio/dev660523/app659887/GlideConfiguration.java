package com.mivorio.dev660523.app659887;

import com.bumptech.glide.f_2;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.d.a {
    public GlideConfiguration() {
    }

    @Override
    public final void a(f_2 builder) {
        // Prefers 32-bit ARGB decoding over smaller, lower-quality formats.
        builder.g = DecodeFormat.PREFER_ARGB_8888;
    }
}
