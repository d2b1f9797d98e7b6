/*
 * Glide decoder that turns a stream into a Palette, peeking at the first byte to choose a path. A
 * stream starting with zero is a cached palette: the zero is skipped and the rest goes to the
 * palette decoder. Any other stream is decoded as a bitmap, a palette with eight custom targets is
 * generated from it, and the bitmap is then recycled. It pairs with PaletteResourceEncoder, which
 * writes that zero byte before the serialized palette.
 */
package com.mivorio.dev660523.app659887;

import android.graphics.Bitmap;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

@SuppressWarnings("WeakerAccess")
public class PaletteBitmapDecoder implements ResourceDecoder<InputStream, Palette> {

    private final ResourceDecoder<InputStream, Palette> paletteDecoder;

    private final ResourceDecoder<InputStream, Bitmap> bitmapDecoder;

    public PaletteBitmapDecoder(ResourceDecoder<InputStream, Palette> paletteDecoder,
                                ResourceDecoder<InputStream, Bitmap> bitmapDecoder) {
        this.paletteDecoder = paletteDecoder;
        this.bitmapDecoder = bitmapDecoder;
    }

    @Override
    public Resource<Palette> decode(
            InputStream source, int width, int height) throws IOException {

        // Peeking needs mark/reset; wrapping the stream in BufferedInputStream provides it.
        if (!source.markSupported()) {
            source = new BufferedInputStream(source);
        }

        if (!source.markSupported()) {
            throw new IllegalArgumentException("Cannot peek");
        }

        // A leading zero byte marks a serialized palette; anything else is an image
        source.mark(1);
        // read() returns -1 at the end of the stream, which also counts as a bitmap, so an empty
        // stream goes to the bitmap decoder.
        boolean isBitmap = (source.read() != 0);
        // Rewinding lets the chosen decoder, or the marker check below, see the first byte again.
        source.reset();

        Resource<Palette> result;

        if (isBitmap) {
            Resource<Bitmap> bitmap = bitmapDecoder.decode(source, width, height);
            try {
                // Default targets are cleared, so the palette resolves only the eight
                // PaletteTargets.
                Palette p = new Palette.Builder(bitmap.get()).clearTargets()
                        .addTarget(PaletteTargets.FIRST)
                        .addTarget(PaletteTargets.SECOND)
                        .addTarget(PaletteTargets.THIRD)
                        .addTarget(PaletteTargets.FOURTH)
                        .addTarget(PaletteTargets.FIFTH)
                        .addTarget(PaletteTargets.SIXTH)
                        .addTarget(PaletteTargets.SEVENTH)
                        .addTarget(PaletteTargets.EIGHTH)
                        .generate();
                // An empty result list leads to one retry with the filters cleared. The retry's
                // result is kept even if it is also empty.
                if (p.getSwatches().isEmpty()) {
                    Palette.Builder builder = new Palette.Builder(bitmap.get()).clearTargets()
                            .addTarget(PaletteTargets.FIRST)
                            .addTarget(PaletteTargets.SECOND)
                            .addTarget(PaletteTargets.THIRD)
                            .addTarget(PaletteTargets.FOURTH)
                            .addTarget(PaletteTargets.FIFTH)
                            .addTarget(PaletteTargets.SIXTH)
                            .addTarget(PaletteTargets.SEVENTH)
                            .addTarget(PaletteTargets.EIGHTH);
                    // Removing the builder's default filters lets colors they would exclude count
                    // as swatches in the retry.
                    builder.clearFilters();
                    p = builder.generate();
                }
                result = new SimpleResource<>(p);
            } finally {
                // In finally so bitmap.recycle() runs whether palette generation succeeds or throws.
                bitmap.recycle();
            }
        } else {
            // Reads past the zero marker, so paletteDecoder starts at the data written after it.
            int magic = source.read();
            if (magic != 0) {
                throw new IOException("Cannot read palette magic.");
            }
            result = paletteDecoder.decode(source, width, height);
        }

        return result;
    }

    @Override
    public String getId() {
        // The simple class name is the identifier Glide uses for this decoder.
        return PaletteBitmapDecoder.class.getSimpleName();
    }

}
