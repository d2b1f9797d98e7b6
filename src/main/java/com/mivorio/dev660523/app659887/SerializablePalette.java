package com.mivorio.dev660523.app659887;

import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Serializable wrapper for caching. Its fields must stay within what SerializedPaletteDecoder
 * accepts: this class, the Palette package, java.lang and java.util.
 */
final class SerializablePalette implements Serializable {

    /**
     * The {@link Palette} which needs to be serialized for Glide's caching.
     */
    Palette palette;

    /**
     * Maps the key of each known {@link Target} to that target.
     */
    private static final Map<String, Target> keyMap = new HashMap<>();

    static {
        // Keys for six library targets and eight app targets. Two targets with equal values share
        // a key, and the later put wins.
        keyMap.put(buildKey(Target.b), Target.b);
        keyMap.put(buildKey(Target.a), Target.a);
        keyMap.put(buildKey(Target.c), Target.c);
        keyMap.put(buildKey(Target.e), Target.e);
        keyMap.put(buildKey(Target.f), Target.f);
        keyMap.put(buildKey(Target.d), Target.d);
        keyMap.put(buildKey(PaletteTargets.FIRST), PaletteTargets.FIRST);
        keyMap.put(buildKey(PaletteTargets.SECOND), PaletteTargets.SECOND);
        keyMap.put(buildKey(PaletteTargets.THIRD), PaletteTargets.THIRD);
        keyMap.put(buildKey(PaletteTargets.FOURTH), PaletteTargets.FOURTH);
        keyMap.put(buildKey(PaletteTargets.FIFTH), PaletteTargets.FIFTH);
        keyMap.put(buildKey(PaletteTargets.SIXTH), PaletteTargets.SIXTH);
        keyMap.put(buildKey(PaletteTargets.SEVENTH), PaletteTargets.SEVENTH);
        keyMap.put(buildKey(PaletteTargets.EIGHTH), PaletteTargets.EIGHTH);
    }

    /**
     * Constructs a new {@link SerializablePalette} from a {@link Palette}.
     *
     * @param palette The {@link Palette} to be serialized.
     */
    public SerializablePalette(Palette palette) {
        super();
        this.palette = palette;
    }

    /**
     * Builds a key from a {@link Target}. Only a selected number of values in the
     * {@link Target} is used.
     *
     * @param swatch The {@link Target} for which a key will be generated.
     * @return The key for a {@link Target}.
     */
    private static String buildKey(Target swatch) {
        // Joins ten values with underscores in the order j, i[2], i[1], h[0..2], i[0], g[0..2].
        // Changing the order changes every key.
        StringBuilder sb = new StringBuilder();
        sb.append(swatch.j);
        sb.append("_").append(swatch.i[2]);
        sb.append("_").append(swatch.i[1]);

        sb.append("_").append(swatch.h[0]);
        sb.append("_").append(swatch.h[1]);
        sb.append("_").append(swatch.h[2]);

        sb.append("_").append(swatch.i[0]);

        sb.append("_").append(swatch.g[0]);
        sb.append("_").append(swatch.g[1]);
        sb.append("_").append(swatch.g[2]);

        return sb.toString();
    }

}
