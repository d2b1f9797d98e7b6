package com.mivorio.dev660523.app659887;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Returns a bitmap from the specified stream, down-sampled based on the required output size
 */
public final class SampledBitmapDecoder {
    /**
     * Reads the stream twice: first for bounds only, then for pixels at the chosen sample size.
     */
    public static Bitmap decodeSampled(InputStream is) {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(is, null, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, DEFAULT_REQ_WIDTH, DEFAULT_REQ_HEIGHT);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        try {
            // If reset fails, the second decode continues from wherever the bounds pass stopped.
            is.reset();
        } catch (IOException e) {
            // Decode from the current stream position if it cannot be reset
        }
        return BitmapFactory.decodeStream(is, null, options);
    }

    private static int calculateInSampleSize(
            BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;

        // Limit output dimensions to specified maximum sizes
        int maxW = DEFAULT_REQ_WIDTH;
        // A maxWidth or maxHeight of zero or less means no extra limit.
        if (maxWidth > 0) {
            maxW = maxWidth;
        }
        int maxH = DEFAULT_REQ_HEIGHT;
        if (maxHeight > 0) {
            maxH = maxHeight;
        }

        // Limits can only lower the requested size. A limit above 1024 is ignored.
        if (DEFAULT_REQ_WIDTH > maxW) {
            reqWidth = maxW;
        }

        if (DEFAULT_REQ_HEIGHT > maxH) {
            reqHeight = maxH;
        }

        int inSampleSize = 1;

        // Doubles the sample size until both sides fit. For example, 3000x2000 with 1024 limits
        // gives sizes 1, 2, then 4, for 750x500 output.
        if (height > reqHeight || width > reqWidth) {
            while ((height / inSampleSize) > reqHeight
                    || (width / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    // Default maximum output size
    private static final int DEFAULT_REQ_WIDTH = 1024;
    private static final int DEFAULT_REQ_HEIGHT = 1024;

    // Dimension limits
    static int maxWidth;
    static int maxHeight;
}
