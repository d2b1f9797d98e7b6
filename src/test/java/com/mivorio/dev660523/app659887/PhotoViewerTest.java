/*
 * Drives the photo viewer, Gallery100866_Content, opened at index position 2 under Robolectric.
 * Tests reach the pager's page fragments through its adapter, click menu items through the
 * activity shadow and inspect the intents it starts: a share chooser with a FileAssetProvider
 * content URI, a set-as-wallpaper flow that asks for storage permission, copies the photo to the
 * public Pictures folder, records it in LegacyMediaStore and offers an attach-data chooser, and
 * the up intent back to the index.
 */
package com.mivorio.dev660523.app659887;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {
    /**
     * JUnit builds a new test instance per method, so each test gets its own activity, already
     * created, started and resumed by setup().
     */
    private ActivityController<Gallery100866_Content> controller = Robolectric.buildActivity(Gallery100866_Content.class,
            new Intent(RuntimeEnvironment.getApplication(), Gallery100866_Content.class).putExtra("index_position", 2)).setup();
    private Gallery100866_Content activity = controller.get();

    private View page(int position) {
        // Only pages the pager has made are in fragmentRefs; at position 2 those are pages 1, 2
        // and 3, one on each side by the ViewPager default.
        Fragment fragment = activity.pagerAdapter.fragmentRefs.get(position).get();
        return fragment.getView();
    }

    private String text(int position, int id) {
        return ((TextView) page(position).findViewById(id)).getText().toString();
    }

    private int captionVisibility(int position) {
        return page(position).findViewById(R.id.caption_panel).getVisibility();
    }

    @Test
    public void opensAtPositionWithPhotoTitleAndCaption() throws Exception {
        assertEquals(2, activity.viewPager.getCurrentItem());
        assertEquals("Sky", text(2, R.id.title));
        assertEquals("A blue placeholder photo.", text(2, R.id.caption));
        assertEquals(View.VISIBLE, captionVisibility(2));
        // Waits.until idles the main looper and polls for up to 250 rounds of 20 ms while the
        // photo is decoded in the background.
        assertTrue(Waits.until(() -> ((ImageView) page(2).findViewById(R.id.photo)).getDrawable() != null));
    }

    @Test
    public void captionsToggleOnEveryPageAndSurviveRecreation() {
        assertTrue(shadowOf(activity).clickMenuItem(R.id.captions));
        // Runs main-looper work due within the next second of fake time, so delayed effects of the
        // toggle have taken place before visibilities are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, captionVisibility(1));
        assertEquals(View.GONE, captionVisibility(2));
        assertEquals(View.GONE, captionVisibility(3));
        // A page made after the change, by swiping, follows it too.
        activity.viewPager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, captionVisibility(0));

        controller.recreate();
        // recreate() replaces the instance, so the field is refreshed before pages are read again.
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, captionVisibility(activity.viewPager.getCurrentItem()));
        assertTrue(shadowOf(activity).clickMenuItem(R.id.captions));
        // No idle after this click: the page must show its caption at once.
        assertEquals(View.VISIBLE, captionVisibility(activity.viewPager.getCurrentItem()));
    }

    @Test
    public void shareSendsProviderUri() {
        assertTrue(shadowOf(activity).clickMenuItem(R.id.share));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(Uri.parse("content://com.mivorio.dev660523.app659887.provider.FileAssetProvider/"
                        + "Gallery100866/gallery_659887_660523_100866/sky_blue.jpg"),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void setAsWallpaperAsksPermissionThenCopiesAndOffersChooser() {
        // Installed under the media store authority before the click, so the activity's path-based
        // query and insert reach this provider.
        LegacyMediaStore mediaStore = LegacyMediaStore.install();
        assertTrue(shadowOf(activity).clickMenuItem(R.id.set_as_wallpaper));
        // Without the permission the click only requests it, with code 2; the result is then
        // delivered by hand, since Robolectric does not answer permission requests itself.
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Drops anything started so far, so the next started activity is the chooser from the
        // granted path.
        shadowOf(activity).clearNextStartedActivities();

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        File copy = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Sunflower Wallpaper/wallpaper.jpg");
        assertTrue(copy.exists());
        assertTrue(copy.length() > 0);
        // The first insert gets row 0 in LegacyMediaStore, which is why the attach intent's data
        // ends in /0.
        assertEquals(copy.getAbsolutePath(), mediaStore.paths.get(0));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "0"), attach.getData());
        assertEquals("image/*", attach.getType());
    }

    @Test
    public void setAsWallpaperWithoutChooserSetsItAndToastsOnChange() throws Exception {
        LegacyMediaStore.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With activity checks on, startActivity fails for intents that no activity resolves, so
        // the chooser cannot open and the activity sets the wallpaper itself.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(shadowOf(activity).clickMenuItem(R.id.set_as_wallpaper));
        assertNotNull(shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM));

        // The success toast is expected in reply to this broadcast, once its receiver has run on
        // the idled main looper.
        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void longPressMenuOnPhotoShares() {
        View photo = page(2).findViewById(R.id.photo);
        assertSame(activity, shadowOf(photo).getOnCreateContextMenuListener());
        // Only group 3 is set, with item id 0; that is enough for the activity to share the
        // current photo, sky_blue.jpg at position 2.
        RoboMenuItem share = new RoboMenuItem(0);
        share.setGroupId(3);
        assertTrue(activity.onContextItemSelected(share));
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/sky_blue.jpg"));
    }

    @Test
    public void upReturnsToIndex() {
        assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
        Intent up = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery100866.class.getName(), up.getComponent().getClassName());
        // The up intent must return to the existing index rather than stack a new one, and the
        // viewer finishes itself.
        assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(activity.isFinishing());
    }
}
