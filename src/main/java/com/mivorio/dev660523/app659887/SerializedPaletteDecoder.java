/*
 * Reads a palette back from Java serialization. The stream must hold one SerializablePalette,
 * whose readObject rebuilds the Palette, and that palette is wrapped as a Glide resource. Class
 * resolution accepts only primitives, arrays of accepted types, SerializablePalette, and classes
 * directly in java.lang, java.util or the Palette package; proxy classes are refused. Every
 * failure surfaces to the caller as IOException.
 */
package com.mivorio.dev660523.app659887;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

/**
 * A Glide resource decoder that reads a {@link Palette} written with Java object serialization.
 */
@SuppressWarnings("WeakerAccess")
public class SerializedPaletteDecoder implements ResourceDecoder<InputStream, Palette> {
    @Override
    public Resource<Palette> decode(InputStream source, int width, int height) throws IOException {
        return readPalette(source);
    }

    @Override
    public String getId() {
        return SerializedPaletteDecoder.class.getSimpleName();
    }

    /**
     * Reads a {@link SerializablePalette} from an {@link ObjectInputStream} and wraps its palette.
     *
     * @param inputStream the stream to read from
     * @return the resource holding the palette
     */
    private static Resource<Palette> readPalette(InputStream inputStream) throws IOException {
        try {
            ObjectInputStream objectInputStream = new ObjectInputStream(inputStream) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    // super resolves the name first; the check then rejects any class outside the
                    // accepted set before an instance of it is read.
                    Class<?> type = super.resolveClass(desc);
                    if (!isPaletteClass(type)) {
                        throw new InvalidClassException(desc.getName(), "Unexpected class in palette stream");
                    }
                    return type;
                }

                @Override
                protected Class<?> resolveProxyClass(String[] interfaces) throws IOException {
                    throw new InvalidClassException("Unexpected proxy class in palette stream");
                }
            };
            // If the stream holds an object of another accepted type, this cast throws
            // ClassCastException, which is turned into IOException below.
            SerializablePalette serializablePalette = (SerializablePalette) objectInputStream.readObject();
            return new SimpleResource<>(serializablePalette.palette);
        } catch (Exception e) {
            // Wraps every exception, including the InvalidClassException thrown above and a failed
            // cast, so callers see only IOException.
            throw new IOException("Cannot read palette", e);
        }

    }

    private static boolean isPaletteClass(Class<?> type) {
        // Arrays are judged by their element type: int[][] reduces to int and is accepted.
        while (type.isArray()) {
            type = type.getComponentType();
        }
        if (type.isPrimitive() || type == SerializablePalette.class) {
            return true;
        }
        String name = type.getName();
        // The package is the name up to the last dot: java.util.HashMap gives java.util. A class
        // with no package gives an empty string and is rejected, and subpackages such as
        // java.util.concurrent fail because the comparison is exact.
        String pkg = name.substring(0, Math.max(0, name.lastIndexOf('.')));
        String palettePkg = Palette.class.getName().substring(0, Palette.class.getName().lastIndexOf('.'));
        return pkg.equals("java.lang") || pkg.equals("java.util") || pkg.equals(palettePkg);
    }
}
