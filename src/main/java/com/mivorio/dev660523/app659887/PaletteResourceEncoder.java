/*
 * Glide encoder that writes a single zero byte and then lets the wrapped encoder write the
 * palette. This produces the format PaletteBitmapDecoder recognizes by its leading zero.
 */
package com.mivorio.dev660523.app659887;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.OutputStream;

@SuppressWarnings("WeakerAccess")
public class PaletteResourceEncoder implements ResourceEncoder<Palette> {

    private final ResourceEncoder<Palette> paletteEncoder;

    public PaletteResourceEncoder(ResourceEncoder<Palette> paletteEncoder) {
        this.paletteEncoder = paletteEncoder;
    }

    @Override
    public String getId() {
        return PaletteResourceEncoder.class.getSimpleName();
    }

    @Override
    public boolean encode(Resource<Palette> resource, OutputStream os) {
        return encodePalette(resource, os);
    }

    private boolean encodePalette(Resource<Palette> resource, OutputStream os) {
        boolean success = false;
        // If writing the marker throws, the inner encoder is never called and false is returned;
        // otherwise the result is whatever the inner encoder reports.
        try {
            os.write(0); // Magic
            success = paletteEncoder.encode(resource, os);
        } catch (IOException e) {
            // Ignored
        }
        return success;
    }

}
