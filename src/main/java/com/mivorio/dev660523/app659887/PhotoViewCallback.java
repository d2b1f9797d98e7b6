/*
 * Places a loaded bitmap into a PhotoView only while the view is still reachable and its String
 * tag equals the expected tag, ignoring case. Late results for a view now showing another image
 * are discarded.
 */
package com.mivorio.dev660523.app659887;

import android.graphics.drawable.BitmapDrawable;

import com.github.chrisbanes.photoview.PhotoView;

import java.lang.ref.SoftReference;

public final class PhotoViewCallback implements ImageCache.ImageLoadCallback {

    public PhotoViewCallback(PhotoView view, String expectedTag) {
        viewRef = new SoftReference<>(view);
        this.expectedTag = expectedTag;
    }

    @Override
    public void onDrawableLoaded(BitmapDrawable result) {
        // The soft reference may already be cleared, and then the bitmap is not shown anywhere.
        PhotoView view = viewRef.get();
        if (view != null) {
            Object currentTag = view.getTag();
            if (currentTag != null &&
                    currentTag instanceof String &&
                    ((String) currentTag).equalsIgnoreCase(expectedTag)) {
                view.setImageDrawable(result);
                // With the tag now null, a second delivery for the same tag is ignored.
                view.setTag(null);
            }
        }
    }

    private final SoftReference<PhotoView> viewRef;
    private final String expectedTag;
}
