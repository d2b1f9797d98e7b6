/*
 * Robolectric tests of the app's asset content provider, reached only through the ContentResolver
 * at URIs built on BASE. One test compares a real asset's name, size, type and bytes with the file
 * in the source tree. The other checks that a missing asset fails to open and that its query has
 * no size column.
 */
package com.mivorio.dev660523.app659887;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FileAssetProviderTest {
    /**
     * Authority followed by the asset folder; adding a file name gives that asset's URI.
     */
    private static final String BASE = "content://com.mivorio.dev660523.app659887.provider.FileAssetProvider/"
            + "Gallery100866/gallery_659887_660523_100866/";
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Test
    public void servesAssetWithNameSizeAndType() throws Exception {
        Uri uri = Uri.parse(BASE + "sky_blue.jpg");
        // Read relative to the test's working directory as the expected bytes.
        byte[] asset = Files.readAllBytes(Paths.get("src/main/assets/Gallery100866/gallery_659887_660523_100866/sky_blue.jpg"));
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            cursor.moveToFirst();
            assertEquals("sky_blue.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(asset.length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
            assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)));
            // The DATA column holds only the file name.
            assertEquals("sky_blue.jpg", cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA)));
        }
        assertEquals("image/jpeg", resolver.getType(uri));
        try (InputStream in = resolver.openInputStream(uri)) {
            // One spare byte lets extra data from the stream show up as a mismatch.
            byte[] read = new byte[asset.length + 1];
            int length = in.read(read);
            assertArrayEquals(asset, Arrays.copyOf(read, length));
        }
        try (AssetFileDescriptor typed = resolver.openTypedAssetFileDescriptor(uri, "image/*", null)) {
            assertEquals(asset.length, typed.getLength());
        }
    }

    @Test
    public void missingAssetIsNotFoundAndHasNoSize() {
        Uri uri = Uri.parse(BASE + "missing.jpg");
        try {
            resolver.openAssetFileDescriptor(uri, "r");
            fail();
        } catch (FileNotFoundException e) {
            // The message is Unable to open followed by the full URI.
            assertEquals("Unable to open " + uri, e.getMessage());
        }
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            // A missing asset still gives a cursor, but without a SIZE column.
            assertFalse(Arrays.asList(cursor.getColumnNames()).contains(OpenableColumns.SIZE));
        }
    }
}
