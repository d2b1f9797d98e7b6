/*
 * Decodes images from the app's assets on one background thread and keeps the results in an LRU
 * memory cache sized to an eighth of the heap limit. One process-wide instance holds the
 * application's resources. On a hit, loadDrawable returns the drawable at once; on a miss it
 * returns null, then decodes, caches and posts the drawable to the callback on the main thread.
 */
package com.mivorio.dev660523.app659887;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's image cache: decodes asset images off the main thread and keeps them in memory.
 */
public final class ImageCache {
    public interface ImageLoadCallback {
        void onDrawableLoaded(BitmapDrawable result);
    }

    /**
     * Created on the first getInstance call under the class lock, then shared.
     */
    private static ImageCache instance;

    private final Resources resources;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService decoder = Executors.newSingleThreadExecutor();
    /**
     * Capacity is in bytes, e.g. a 256 MB heap limit allows 32 MB of bitmaps.
     */
    private final LruCache<String, BitmapDrawable> cache =
            new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String path, BitmapDrawable drawable) {
                    // Charged by byte count so entries use the same unit as the capacity.
                    return drawable.getBitmap().getByteCount();
                }
            };

    private ImageCache(Context context) {
        resources = context.getResources();
    }

    public static synchronized ImageCache getInstance(Context context) {
        if (instance == null) {
            instance = new ImageCache(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns the cached drawable for the asset path. Otherwise returns null, decodes the asset in
     * the background and hands it to the callback on the main thread.
     */
    public BitmapDrawable loadDrawable(final String path, final ImageLoadCallback callback) {
        BitmapDrawable cached = cache.get(path);
        if (cached != null) {
            return cached;
        }
        // Two requests for one uncached path both decode; the later put replaces the earlier
        // entry.
        decoder.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap;
                try (InputStream is = resources.getAssets().open(path)) {
                    bitmap = SampledBitmapDecoder.decodeSampled(is);
                } catch (IOException e) {
                    Log.w("ImageCache", "Cannot read " + path, e);
                    // On a read failure, as on a null decode below, nothing is cached and the
                    // callback never runs.
                    return;
                }
                if (bitmap == null) {
                    return;
                }
                final BitmapDrawable drawable = new BitmapDrawable(resources, bitmap);
                // Cached before posting, so a request made before the callback runs is served from
                // memory.
                cache.put(path, drawable);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onDrawableLoaded(drawable);
                    }
                });
            }
        });
        return null;
    }
}
