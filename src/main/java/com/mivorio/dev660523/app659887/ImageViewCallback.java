/*
 * Puts a loaded bitmap into an ImageView only if the view still exists and its tag still equals
 * the expected tag, ignoring case. A view reused for another image therefore keeps what it now
 * shows.
 */
package com.mivorio.dev660523.app659887;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

public final class ImageViewCallback implements ImageCache.ImageLoadCallback {
    public ImageViewCallback(ImageView view, String expectedTag) {
        viewRef = new SoftReference<>(view);
        this.expectedTag = expectedTag;
    }

    @Override
    public void onDrawableLoaded(BitmapDrawable result) {
        // The view is held softly and may already be cleared, in which case the result is dropped.
        ImageView view = viewRef.get();
        if (view != null) {
            Object currentTag = view.getTag();
            if (currentTag != null &&
                    currentTag instanceof String &&
                    ((String) currentTag).equalsIgnoreCase(expectedTag)) {
                view.setImageDrawable(result);
                // Clearing the tag makes any later delivery for the same tag skip this view.
                view.setTag(null);
            }
        }
    }

    private final SoftReference<ImageView> viewRef;
    private final String expectedTag;
}
