/*
 * Builds the palette targets from even eighths of the lightness range.
 */
package com.mivorio.dev660523.app659887;

import android.support.v7.graphics.Target;

/**
 * The eight targets of the app's palettes: eight lightness bands, darkest first.
 */
final class PaletteTargets {
    static final Target FIRST = band(0);
    static final Target SECOND = band(1);
    static final Target THIRD = band(2);
    static final Target FOURTH = band(3);
    static final Target FIFTH = band(4);
    static final Target SIXTH = band(5);
    static final Target SEVENTH = band(6);
    static final Target EIGHTH = band(7);

    /**
     * Each band spans an eighth and aims at its middle, e.g. index 2 covers 0.25 to 0.375 with
     * target 0.3125.
     */
    private static Target band(int index) {
        float width = 1f / 8;
        return new Target.Builder()
                .setMinimumLightness(index * width)
                .setTargetLightness((index + 0.5f) * width)
                .setMaximumLightness((index + 1) * width)
                .build();
    }
}
