package com.mivorio.dev660523.app659887;

import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serializable wrapper for caching. Its fields must stay within what SerializedPaletteDecoder
 * accepts: this class, the Palette package, java.lang and java.util.
 */
final class SerializablePalette implements Serializable {

    /**
     * The {@link Palette} which needs to be serialized for Glide's caching. A Palette is not
     * Serializable: writeObject and readObject store its swatches and the keys of its targets.
     */
    transient Palette palette;

    /**
     * Maps the key of each known {@link Target} to that target.
     */
    private static final Map<String, Target> keyMap = new HashMap<>();

    static {
        // Keys for six library targets and eight app targets. Two targets with equal values share
        // a key, and the later put wins.
        keyMap.put(buildKey(Target.VIBRANT), Target.VIBRANT);
        keyMap.put(buildKey(Target.LIGHT_VIBRANT), Target.LIGHT_VIBRANT);
        keyMap.put(buildKey(Target.DARK_VIBRANT), Target.DARK_VIBRANT);
        keyMap.put(buildKey(Target.MUTED), Target.MUTED);
        keyMap.put(buildKey(Target.DARK_MUTED), Target.DARK_MUTED);
        keyMap.put(buildKey(Target.LIGHT_MUTED), Target.LIGHT_MUTED);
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
     * @param target The {@link Target} for which a key will be generated.
     * @return The key for a {@link Target}.
     */
    private static String buildKey(Target target) {
        // Joins ten values with underscores: exclusive, the population and lightness weights, the
        // lightness minimum, target and maximum, the saturation weight, then the saturation ones.
        // Changing the order changes every key.
        StringBuilder sb = new StringBuilder();
        sb.append(target.isExclusive());
        sb.append("_").append(target.getPopulationWeight());
        sb.append("_").append(target.getLightnessWeight());

        sb.append("_").append(target.getMinimumLightness());
        sb.append("_").append(target.getTargetLightness());
        sb.append("_").append(target.getMaximumLightness());

        sb.append("_").append(target.getSaturationWeight());

        sb.append("_").append(target.getMinimumSaturation());
        sb.append("_").append(target.getTargetSaturation());
        sb.append("_").append(target.getMaximumSaturation());

        return sb.toString();
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        List<Palette.Swatch> swatches = palette.getSwatches();
        out.writeInt(swatches.size());
        for (Palette.Swatch swatch : swatches) {
            out.writeInt(swatch.getRgb());
            out.writeInt(swatch.getPopulation());
        }
        List<Target> targets = palette.getTargets();
        out.writeInt(targets.size());
        for (Target target : targets) {
            out.writeUTF(buildKey(target));
        }
    }

    private void readObject(ObjectInputStream in) throws IOException {
        int swatchCount = in.readInt();
        List<Palette.Swatch> swatches = new ArrayList<>(swatchCount);
        for (int i = 0; i < swatchCount; ++i) {
            swatches.add(new Palette.Swatch(in.readInt(), in.readInt()));
        }
        Palette.Builder builder = new Palette.Builder(swatches).clearTargets();
        int targetCount = in.readInt();
        for (int i = 0; i < targetCount; ++i) {
            String key = in.readUTF();
            Target target = keyMap.get(key);
            if (target == null) {
                throw new InvalidObjectException("Unknown palette target " + key);
            }
            builder.addTarget(target);
        }
        palette = builder.generate();
    }

}
