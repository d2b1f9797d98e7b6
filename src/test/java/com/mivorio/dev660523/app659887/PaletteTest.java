/*
 * Checks the palette pipeline end to end: a photo decoded through PaletteBitmapDecoder yields a
 * Palette, PaletteResourceEncoder writes it as a cache entry, and the same decoder reads that
 * entry back with equal targets and swatches. The other tests check that an all-white image still
 * gives swatches, that a cache entry whose serialized root is another class fails with an
 * IOException, and that PaletteTarget and the Glide module registration behave as expected.
 */
package com.mivorio.dev660523.app659887;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.module.ManifestParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PaletteTest {
    /**
     * The eight targets in the order a decoded palette must list them; the round-trip test also
     * walks them to compare the swatch each target picked before and after caching.
     */
    private static final List<Object> TARGETS = Arrays.asList(PaletteTargets.FIRST, PaletteTargets.SECOND,
            PaletteTargets.THIRD, PaletteTargets.FOURTH, PaletteTargets.FIFTH, PaletteTargets.SIXTH,
            PaletteTargets.SEVENTH, PaletteTargets.EIGHTH);

    /** Decodes images as BitmapFactory does, or gives a white bitmap. */
    private static ResourceDecoder<InputStream, Bitmap> bitmaps(final boolean white) {
        // Width and height are ignored, so the whole image is always decoded; with white set,
        // every pixel is overwritten after decoding, leaving the palette nothing but white to work
        // with.
        return new ResourceDecoder<InputStream, Bitmap>() {
            @Override
            public Resource<Bitmap> decode(InputStream source, int width, int height) {
                Bitmap bitmap = BitmapFactory.decodeStream(source);
                if (white) {
                    bitmap.eraseColor(Color.WHITE);
                }
                return new SimpleResource<>(bitmap);
            }

            @Override
            public String getId() {
                return "bitmaps";
            }
        };
    }

    private static Palette decode(boolean white, InputStream source) throws IOException {
        // One PaletteBitmapDecoder wraps both the serialized-palette decoder and the bitmap
        // decoder, so the same call takes either a photo stream or a cache entry; get() unwraps
        // the Resource.
        return new PaletteBitmapDecoder(new SerializedPaletteDecoder(), bitmaps(white)).decode(source, 0, 0).get();
    }

    private static InputStream photo() throws IOException {
        return RuntimeEnvironment.getApplication().getAssets().open("Gallery100866/gallery_659887_660523_100866/leaf_green.jpg");
    }

    @Test
    public void paletteFromImageRoundTripsThroughTheCache() throws Exception {
        Palette palette = decode(false, photo());
        assertEquals(TARGETS, new ArrayList<Object>(palette.getTargets()));
        Palette.Swatch green = palette.getDominantSwatch();
        assertTrue(Color.green(green.getRgb()) > Color.red(green.getRgb()));

        ByteArrayOutputStream cache = new ByteArrayOutputStream();
        assertTrue(new PaletteResourceEncoder(new SerializedPaletteEncoder()).encode(new SimpleResource<>(palette), cache));
        // A cache entry starts with a 0 byte, the same marker the refusal test writes before its
        // own serialized object.
        assertEquals(0, cache.toByteArray()[0]);
        // The cached bytes go through the very decode path that took the JPEG above.
        Palette read = decode(false, new ByteArrayInputStream(cache.toByteArray()));
        assertEquals(TARGETS, new ArrayList<Object>(read.getTargets()));
        assertEquals(palette.getSwatches(), read.getSwatches());
        for (Object target : TARGETS) {
            android.support.v7.graphics.Target t = (android.support.v7.graphics.Target) target;
            assertEquals(palette.getSwatchForTarget(t), read.getSwatchForTarget(t));
        }
    }

    @Test
    public void imageThatTheFiltersEmptyIsRetriedWithoutThem() throws Exception {
        // Every pixel is white here, yet the palette must not come back empty.
        assertFalse(decode(true, photo()).getSwatches().isEmpty());
    }

    @Test
    public void cacheWhoseRootIsAnotherClassIsRefused() throws Exception {
        ByteArrayOutputStream cache = new ByteArrayOutputStream();
        cache.write(0);
        // The marker byte is right but the root object is an ArrayList, so decoding must end in an
        // IOException with a fixed message.
        new ObjectOutputStream(cache).writeObject(new ArrayList<String>());
        try {
            decode(false, new ByteArrayInputStream(cache.toByteArray()));
            fail();
        } catch (IOException expected) {
            assertEquals("Cannot read palette", expected.getMessage());
        }
    }

    @Test
    public void targetHandsPaletteToCallbackAndGlideModuleIsRegistered() throws Exception {
        Palette palette = decode(false, photo());
        // One-element arrays let the lambdas below store results, since captured locals must be
        // effectively final.
        Palette[] received = new Palette[1];
        int[] size = new int[2];
        PaletteTarget target = new PaletteTarget(p -> received[0] = p);
        // The assertion reads size right after this call, so the target must answer synchronously,
        // with Integer.MIN_VALUE as the width.
        target.getSize((width, height) -> {
            size[0] = width;
            size[1] = height;
        });
        assertEquals(Integer.MIN_VALUE, size[0]);
        target.onResourceReady(palette, null);
        assertSame(palette, received[0]);

        // ManifestParser reads the Glide modules declared in the app's manifest;
        // GlideConfiguration must come first.
        List<GlideModule> modules = new ManifestParser(RuntimeEnvironment.getApplication()).parse();
        assertTrue(modules.get(0) instanceof GlideConfiguration);
    }
}
