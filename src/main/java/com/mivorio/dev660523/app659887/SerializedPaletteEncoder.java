/*
 * Writes a palette with Java serialization by wrapping it in SerializablePalette, whose
 * writeObject stores the swatches and target keys, and reports success as a boolean.
 */
package com.mivorio.dev660523.app659887;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * A Glide resource encoder that writes a {@link Palette} with Java object serialization.
 */
@SuppressWarnings("WeakerAccess")
public class SerializedPaletteEncoder implements ResourceEncoder<Palette> {

    @Override
    public String getId() {
        return SerializedPaletteEncoder.class.getSimpleName();
    }

    @Override
    public boolean encode(Resource<Palette> data, OutputStream os) {
        SerializablePalette serializablePalette = new SerializablePalette(data.get());
        boolean success = false;
        try {
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(os);
            objectOutputStream.writeObject(serializablePalette);
            // Flushing pushes the ObjectOutputStream's buffered data into os; the wrapper is not
            // closed, so os stays open for the caller.
            objectOutputStream.flush();
            success = true;
        } catch (IOException e) {
            // Discard
        }
        return success;
    }
}
