/*
 * Robolectric tests of the Gallery100866 index screen: the thumbnail grid, tap to open the viewer,
 * the options menu, the image cache and the photo context menu. Each test gets its own activity
 * and grid from the field initializers. Tests read started intents, dialogs, toasts, permission
 * requests and wallpaper through Robolectric shadows. Decodes finish off the main thread, so the
 * image tests poll with Waits.until.
 */
package com.mivorio.dev660523.app659887;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class GalleryIndexTest {
    /**
     * JUnit makes a new instance per test, so each test starts from a freshly resumed activity.
     */
    private final Gallery100866 activity = Robolectric.setupActivity(Gallery100866.class);
    private final RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler);

    /**
     * Child index stands for adapter position, which holds while every item is laid out, as with
     * the four photos here.
     */
    private ImageView thumbnail(int position) {
        return (ImageView) grid.getChildAt(position).findViewById(R.id.thumbnail);
    }

    @Test
    public void showsEveryPhotoAsThumbnail() throws Exception {
        assertEquals("Sunflower Gallery", activity.getSupportActionBar().getTitle());
        assertEquals(4, grid.getChildCount());
        // Thumbnails arrive through the background decoder, so the test waits until all four have
        // drawables.
        assertTrue(Waits.until(() -> {
            for (int i = 0; i < 4; ++i) {
                if (thumbnail(i).getDrawable() == null) return false;
            }
            return true;
        }));
        // Each thumbnail shows its own photo: the first is the yellow one.
        int pixel = ((BitmapDrawable) thumbnail(0).getDrawable()).getBitmap().getPixel(10, 10);
        // Yellow is strong red with little blue, e.g. 0xFFF8D820 passes with red F8 and blue 20;
        // the hex string is the failure message.
        assertTrue(Integer.toHexString(pixel), (pixel & 0xFF0000) > 0xE00000 && (pixel & 0xFF) < 0x40);
    }

    @Test
    public void tapOpensViewerAtPositionWithoutAd() {
        // Cleared first, so the later check shows this tap ran the interstitial flow to its end.
        AdManager.interstitialDone = false;
        grid.getChildAt(2).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery100866_Content.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("index_position", -1));
        assertTrue(AdManager.interstitialDone);
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.contentAdLayout)).getChildCount());
    }

    @Test
    public void settingsOpensPreferences() {
        assertTrue(shadowOf(activity).clickMenuItem(R.id.preferences));
        assertEquals(MivorioPreferencesActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aboutShowsNameAndVersion() {
        assertTrue(shadowOf(activity).clickMenuItem(R.id.about));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The text comes from about_version filled with the package's version name.
        assertEquals("Version 1.0", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void imageCacheServesSecondRequestFromMemory() throws Exception {
        ImageCache cache = ImageCache.getInstance(RuntimeEnvironment.getApplication());
        String path = "Gallery100866/gallery_659887_660523_100866/earth_brown.jpg";
        AtomicReference<BitmapDrawable> loaded = new AtomicReference<>();
        BitmapDrawable first = cache.loadDrawable(path, loaded::set);
        // Null means the decode was queued and the drawable arrives through the callback.
        if (first == null) {
            assertTrue(Waits.until(() -> loaded.get() != null));
            first = loaded.get();
        }
        // The second request must return the very same drawable and never reach its callback.
        assertSame(first, cache.loadDrawable(path, drawable -> { throw new AssertionError("decoded again"); }));
    }

    /**
     * The group id picks the action and the item id carries the photo position.
     */
    private static RoboMenuItem contextItem(int group, int position) {
        RoboMenuItem item = new RoboMenuItem(position);
        item.setGroupId(group);
        return item;
    }

    @Test
    public void contextMenuSharesPhoto() {
        assertNotNull(shadowOf(grid.getChildAt(1)).getOnCreateContextMenuListener());
        // Group 3 shares: the started chooser wraps a send intent with the second photo's provider
        // URI.
        assertTrue(activity.onContextItemSelected(contextItem(3, 1)));
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", send.getType());
        assertEquals(Uri.parse("content://com.mivorio.dev660523.app659887.provider.FileAssetProvider/"
                + "Gallery100866/gallery_659887_660523_100866/leaf_green.jpg"), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void contextMenuSetAsExplainsThenAsksPermission() {
        // With a rationale due, the app explains first and requests nothing until the user agrees.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        assertTrue(activity.onContextItemSelected(contextItem(1, 0)));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("Pictures"));
        assertNull(shadowOf(activity).getLastRequestedPermission());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The request comes only after the positive button, with code 2.
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void contextMenuSetAsWithoutChooserSetsWallpaper() {
        LegacyMediaStore.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With checkActivities on, an intent no activity matches cannot start, so no app takes
        // ATTACH_DATA and, as this test expects, the wallpaper is set directly.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(activity.onContextItemSelected(contextItem(1, 3)));
        assertNotNull(shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // The toast follows the wallpaper-changed broadcast, which the test sends itself before
        // idling the looper.
        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());
    }
}
