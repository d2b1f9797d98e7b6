/*
 * Layout that, on its first draw with a hardware-accelerated canvas on API 14 and later, records
 * the canvas's maximum bitmap width and height into SampledBitmapDecoder's static limits. It then
 * turns its own drawing off so that later frames skip onDraw.
 */
package com.mivorio.dev660523.app659887;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MaxTextureSizeLinearLayout extends LinearLayout {
    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Layouts skip onDraw by default. Clearing the flag makes the first draw happen.
        setWillNotDraw(false);
    }

    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
            && canvas.isHardwareAccelerated()) {
            SampledBitmapDecoder.maxWidth = canvas.getMaximumBitmapWidth();
            SampledBitmapDecoder.maxHeight = canvas.getMaximumBitmapHeight();
        }
        // Set even when nothing was recorded, so a software canvas leaves the limits as they were.
        setWillNotDraw(true);
    }
}
