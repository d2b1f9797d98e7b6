/*
 * Builds a rectangle drawable filled with a vertical gradient of one color, transparent at the top
 * and rising to the base alpha at the bottom. The drawable is kept in a small static LRU cache, so
 * only the first call builds it. The shader is created lazily from the drawable's current size
 * each time it is resized.
 */
package com.mivorio.dev660523.app659887;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.LruCache;

public final class GradientDrawableCache {

    /**
     * Only one key is ever put here, so every caller after the first gets the same Drawable
     * object, and a change to its bounds or alpha is seen by all of them.
     */
    private static final LruCache<Integer, Drawable> drawableCache = new LruCache<>(10);

    public static Drawable createGradientDrawable() {
        // Cache key of this gradient
        Drawable drawable = drawableCache.get(0xA50001C4);
        if (drawable == null) {
            final int baseColor = 0xE5000000;
            final float startX = 0f;
            final float startY = 0f;
            final float endX = 0f;
            final float endY = 1f;
            final int stepCount = 12;

            PaintDrawable paintDrawable = new PaintDrawable();
            drawable = paintDrawable;
            paintDrawable.setShape(new RectShape());

            final int[] colors = new int[stepCount];
            // 1 is linear, 2 is non-linear, 3 is highly non-linear
            final int times = 3;

            final int red = Color.red(baseColor);
            final int green = Color.green(baseColor);
            final int blue = Color.blue(baseColor);
            final int baseAlpha = Color.alpha(baseColor);

            for (int ii = 0; ii < colors.length; ++ii) {
                // percent runs 0, 1/11, …, 1 across the twelve stops. Cubing it keeps the top
                // light: at ii = 6, (6/11)^3 ≈ 0.162, so alpha ≈ 0.162 × 229 ≈ 37, while the last
                // stop gets the full 229.
                float percent = ii * 1f / (colors.length - 1);
                float powerPercent = (float) Math.pow(percent, times);
                float multiplier = Math.max(0, (Math.min(1, powerPercent)));

                int alpha = (int) (multiplier * baseAlpha);

                colors[ii] = Color.argb(alpha, red, green, blue);
            }

            paintDrawable.setShaderFactory(new ShapeDrawable.ShaderFactory() {
                @Override
                public Shader resize(int width, int height) {
                    // The coordinates are fractions of the size, so the gradient always runs from
                    // the top edge to the bottom edge whatever the bounds; CLAMP repeats the end
                    // colors outside that span.
                    return new LinearGradient(startX * width, startY * height,
                            endX * width, endY * height, colors, null,
                            Shader.TileMode.CLAMP);
                }
            });
            drawableCache.put(0xA50001C4, drawable);
        }
        return drawable;
    }
}
