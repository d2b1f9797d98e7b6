/*
 * Shows one gallery's bundled asset images in a swipeable pager and lets the user toggle captions,
 * share the current image or set it as wallpaper. Image paths, titles and captions come from three
 * parallel string arrays indexed by pager position, and each path is prefixed with the gallery's
 * asset folder. The adapter keeps weak references to live page fragments so that a caption change
 * can reach pages that are already built. Both menu routes to the wallpaper pass through
 * checkStoragePermission, which calls setPhotoAsWallpaper either at once or from
 * onRequestPermissionsResult once write access is granted. A receiver registered in onCreate and
 * removed in onDestroy reports the result.
 */
package com.mivorio.dev660523.app659887;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Full-screen pager over one gallery's bundled asset images, with caption toggling, sharing and
 * set-as-wallpaper. It is registered as the pager's listener in onCreate, which routes scroll and
 * selection to onPageScrolled and onPageSelected.
 */
public class Gallery100866_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
    /**
     * Static, so every instance of this screen shares one policy; shouldShowAds asks it for
     * permission.
     */
    private static final AdPolicy adPolicy = new AdPolicy();

    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager viewPager;
    /**
     * Set to 2 by checkStoragePermission and read by the rationale dialog's OK button. It must
     * match the case that onRequestPermissionsResult handles.
     */
    private int permissionRequestCode;
    int currentPosition = -1;
    /**
     * When true, onCreate jumps to the page given by the launching intent's "index_position"
     * extra.
     */
    private boolean restorePosition = true;
    /**
     * Computed once at construction. When false, the wallpaper menu and context items are removed
     * and setPhotoAsWallpaper does nothing.
     */
    private boolean wallpaperAvailable = !ShareIntents.isWallpaperUnsupported();
    private boolean shareAvailable = true;
    /**
     * Sets the initial caption state. When it is false, onCreateOptionsMenu also removes the
     * captions toggle.
     */
    private boolean captionsDefault = true;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    /**
     * Set to true just before a direct WallpaperManager write and reset on IOException.
     * WallpaperReceiver shows the success toast only while it is set.
     */
    private boolean wallpaperPending = false;
    /**
     * Holds the caption state for the whole pager. It is saved under "CaptionState" and handed to
     * each fragment that getItem builds.
     */
    private boolean captionsVisible = captionsDefault;
    /**
     * Obtained in onCreate and passed to every new PhotoViewerFragment.
     */
    private ImageCache imageCache = null;

    @Override
    protected final boolean shouldShowAds() {
        return adPolicy.isAdAllowed(this, "none");
    }

    @Override
    public final String[] getActivityClasses() {
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getScreenName() {
        return "Photo";
    }

    @Override
    protected final String getActivityTitle() {
        return this.getString(R.string.Gallery100866_activity_title);
    }

    @Override
    protected final void initContentView() {
        this.setContentView(R.layout.photo_main);
    }

    private Uri copyToPictures(int position, boolean isWallpaper) {
        String assetPathString = this.getPhotoPath(position);
        if (!"".equals(assetPathString)) {
            Uri assetUri = Uri.parse(assetPathString);
            if (assetUri != null) {
                String assetFileName = assetUri.getLastPathSegment();
                String extension = assetFileName.substring(assetFileName.lastIndexOf("."));
                if (isWallpaper) {
                    if (assetFileName == null || "".equals(assetFileName)) {
                        assetFileName = "wallpaper";
                        extension = ".jpg";
                    } else {
                        extension = assetFileName.substring(assetFileName.lastIndexOf("."));
                        assetFileName = "wallpaper";
                    }
                } else if (assetFileName == null || "".equals(assetFileName)) {
                    assetFileName = "image";
                    extension = ".jpg";
                }

                File publicDir;
                // API 8 and later ask the platform for the public Pictures directory. Older
                // releases build the same path by hand from the storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    publicDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Sunflower Wallpaper");
                } else {
                    publicDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Sunflower Wallpaper");
                }

                // Creates the folder and any missing parent folders before the first copy into it.
                if (!publicDir.exists()) {
                    publicDir.mkdirs();
                }

                String filePath = publicDir.getAbsolutePath();
                if (filePath != null) {
                    String file = uniqueFilePath(filePath, assetFileName, extension);
                    Uri uri = null;
                    if (file != null) {
                        uri = Uri.parse(file);
                    }

                    File outputFile = null;
                    if (uri != null) {
                        outputFile = new File(uri.getPath());
                    }

                    if (outputFile != null) {
                        try {
                            AssetFileDescriptor fd = this.getResources().getAssets().openFd(assetPathString);
                            copyAsset(fd, outputFile);
                            // Asks the media scanner to index the new file. setPhotoAsWallpaper
                            // later looks the file up in MediaStore by its path.
                            Intent mediaScannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                            this.sendBroadcast(mediaScannerIntent);
                        } catch (IOException e) {
                            e.printStackTrace();
                            // The partial copy is deleted, so the caller finds no file to offer.
                            outputFile.delete();
                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        }
                    }

                    return uri;
                }

                return null;
            }
        }

        return null;
    }

    // Appends an increasing counter to the base name until no file with that name exists.
    private static String uniqueFilePath(String dir, String baseName, String extension) {
        String filename = baseName + extension;
        File file;
        int count = 0;
        // The counter follows the base name with no separator. With photo.jpg and photo1.jpg
        // present, the loop checks photo.jpg, then photo1.jpg, then stops at photo2.jpg.
        for (file = new File(dir, filename); file.exists(); file = new File(dir, filename)) {
            ++count;
            filename = baseName + count + extension;
        }

        return "file://" + dir + File.separator + filename;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.share:
                this.startActivity(this.createShareIntent(this.viewPager.getCurrentItem()));
                break;
            case R.id.captions:
                // The current page is updated with the third argument set to true. Every other
                // page gets false.
                this.captionsVisible = !this.captionsVisible;
                int currentPosition = this.viewPager.getCurrentItem();
                updateFragmentCaptions(currentPosition, this.captionsVisible, true);
                // Only fragments still held in fragmentRefs, and not yet collected, are touched.
                // Pages built later read the new captionsVisible in getItem.
                for (int i = 0; i < this.pagerAdapter.getCount(); ++i) {
                    Fragment fragment;
                    WeakReference<Fragment> fragmentRef;
                    if ((fragmentRef = this.pagerAdapter.fragmentRefs.get(i)) != null) {
                        fragment = fragmentRef.get();
                    } else {
                        fragment = null;
                    }

                    if (i != currentPosition && fragment != null) {
                        ((PhotoViewerFragment) fragment).setCaptionVisible(this.captionsVisible, false);
                    }
                }
                break;
            case R.id.set_as_wallpaper:
                // Setting the wallpaper waits on the storage permission check, which may show a
                // dialog first.
                this.checkStoragePermission();
                break;
            default:
                // Items not handled here go to the superclass, and its result is returned.
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    private void updateFragmentCaptions(int position, boolean visible, boolean switchInvisible) {
        // Out-of-range positions are ignored. This covers position + 1 past the last page, which
        // onPageScrolled passes.
        if (position >= 0 && position < this.pagerAdapter.getCount()) {
            // instantiateItem returns the fragment already at this position or builds one through
            // getItem, and records it in fragmentRefs either way.
            PhotoViewerFragment fragment = (PhotoViewerFragment) this.pagerAdapter.instantiateItem(this.viewPager, position);
            if (fragment != null) {
                fragment.setCaptionVisible(visible, switchInvisible);
            }
        }

    }

    public final void onPageScrollStateChanged(int position) {
    }

    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // During a swipe, the page at position and the one to its right can both be on screen, so
        // both get the current caption state.
        this.updateFragmentCaptions(position, this.captionsVisible, false);
        this.updateFragmentCaptions(position + 1, this.captionsVisible, false);
    }

    public final void onPageSelected(int position) {
        this.viewPager.pendingPage = null;
        // Only the newly selected page is synced. Its neighbours were handled while scrolling.
        this.updateFragmentCaptions(position, this.captionsVisible, false);
    }

    /**
     * Streams the asset into outputFile through an 8 KB buffer. A read or write error is logged
     * and rethrown so that copyToPictures can delete the partial file.
     */
    private static void copyAsset(AssetFileDescriptor descriptor, File outputFile) throws IOException {
        BufferedInputStream inputStream = null;
        BufferedOutputStream outputStream = null;

        try {
            byte[] buf = new byte[8192];

            inputStream = new BufferedInputStream(descriptor.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(outputFile));

            int len;
            while ((len = inputStream.read(buf)) != -1) {
                outputStream.write(buf, 0, len);
            }
        } catch (IOException readError) {
            readError.printStackTrace();
            throw readError;
        } finally {
            // Closes input first, then output. An exception thrown here replaces any exception
            // still pending from the copy.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException closeError) {
                closeError.printStackTrace();
                throw closeError;
            }

        }

    }

    /**
     * Returns a chooser that wraps an ACTION_SEND for the image at position. It returns null when
     * sharing is off or the position has no path. The MIME type is always image/jpeg, whatever the
     * file's extension.
     */
    private Intent createShareIntent(int position) {
        if (this.shareAvailable) {
            Intent shareIntent = null;
            if (this.shareAvailable) {
                shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/jpeg");
                String assetPathString = this.getPhotoPath(position);
                if (!"".equals(assetPathString)) {
                    // The asset path is appended to the app's provider authority, so the receiving
                    // app reads the image through that provider. Nothing is written to storage
                    // here.
                    String assetUri = "content://com.mivorio.dev660523.app659887.provider.FileAssetProvider/" + assetPathString;
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(assetUri));
                } else {
                    shareIntent = null;
                }
            }

            if (shareIntent != null) {
                shareIntent = Intent.createChooser(shareIntent, this.getString(R.string.share_using));
            }

            return shareIntent;
        } else {
            return null;
        }
    }

    private String getPhotoPath(int position) {
        String[] photoPaths = this.getResources().getStringArray(R.array.Gallery100866_photo_files);
        // Re-reads the array on every call. It returns "" for a position outside the array or a
        // blank entry, and callers test for "" before using the path.
        return position >= 0 && position < photoPaths.length && !"".equals(photoPaths[position]) ? "Gallery100866/gallery_659887_660523_100866/" + photoPaths[position] : "";
    }

    private void setPhotoAsWallpaper(int position) {
        if (this.wallpaperAvailable) {
            Uri imageUri = null;
            // Below API 9, unless ContentUtils asks for the chooser, the asset stream goes
            // straight to WallpaperManager. Otherwise the image is copied to public storage and
            // offered through a "set as" chooser.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !ContentUtils.useSetAsChooser()) {
                String assetPathString = this.getPhotoPath(position);
                if (!"".equals(assetPathString)) {
                    try {
                        // Set before the write so that the WALLPAPER_CHANGED broadcast it triggers
                        // shows the success toast.
                        this.wallpaperPending = true;
                        InputStream imageStream = this.getResources().getAssets().open(assetPathString);
                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                        wallpaperManager.setStream(imageStream);
                        imageStream.close();
                        Analytics.logEvent("Photo", "Set as wallpaper", assetPathString);
                        Analytics.logAction("Photo", "Set as wallpaper");
                    } catch (IOException e) {
                        this.wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else if (this.wallpaperAvailable) {
                String assetPathString = this.getPhotoPath(position);
                if (!"".equals(assetPathString)) {
                    // wallpaperAvailable is true in this branch, so the copy is named wallpaper,
                    // wallpaper1 and so on, with the asset's extension.
                    Uri tempImageUri = this.copyToPictures(position, this.wallpaperAvailable);
                    File outputFile = new File(tempImageUri.getPath());
                    String fileString = outputFile.getAbsolutePath();
                    // Looks for a MediaStore row whose _data column equals the copy's path. If the
                    // scanner has already indexed the file, its row is reused. If not, and the
                    // file exists, a row is inserted.
                    Cursor cur = this.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, "_data=? ", new String[]{fileString}, null);
                    if (cur != null && cur.moveToFirst()) {
                        int imageID = cur.getInt(cur.getColumnIndex(MediaStore.Images.Media._ID));
                        imageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(imageID));
                    } else if (outputFile.exists()) {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATA, fileString);
                        imageUri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    }
                    if (cur != null) {
                        cur.close();
                    }

                    if (imageUri != null) {
                        // ACTION_ATTACH_DATA with a MediaStore content Uri lets the user pick an
                        // app that will use the image.
                        Intent wallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                        wallpaperIntent.setDataAndType(imageUri, "image/*");
                        wallpaperIntent.putExtra("mimeType", "image/*");
                        Intent chooserIntent = Intent.createChooser(wallpaperIntent, this.getString(R.string.set_as_chooser_title));
                        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Analytics.logEvent("Photo", "Set picture as", assetPathString);
                        Analytics.logAction("Photo", "Set picture as");

                        try {
                            this.startActivity(chooserIntent);
                        } catch (ActivityNotFoundException e) {
                            // When no activity can take the chooser, either ContentUtils' fallback
                            // is shown or the asset is written straight to WallpaperManager, as in
                            // the pre-API-9 branch.
                            if (ContentUtils.canShowFallback()) {
                                ContentUtils.showFallback(this);
                            } else {
                                try {
                                    if (!"".equals(assetPathString)) {
                                        try {
                                            this.wallpaperPending = true;
                                            InputStream imageStream = this.getResources().getAssets().open(assetPathString);
                                            WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                                            wallpaperManager.setStream(imageStream);
                                            imageStream.close();

                                            Analytics.logEvent("Photo", "Set as wallpaper", assetPathString);
                                            Analytics.logAction("Photo", "Set as wallpaper");
                                        } catch (IOException ioError) {
                                            this.wallpaperPending = false;
                                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } catch (NullPointerException ignored) {
                                }
                            }
                        }
                    }
                }
            }

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The menu items' group ids come from onCreateContextMenu: group 1 is the wallpaper and
        // group 3 is sharing. Group 2 is consumed with no action.
        boolean result = true;
        int currentPosition = this.viewPager.getCurrentItem();
        if (currentPosition != -1) {
            switch (item.getGroupId()) {
                case 1:
                    if (this.wallpaperAvailable) {
                        this.checkStoragePermission();
                    }

                    break;
                case 2:
                    break;
                case 3:
                    if (this.shareAvailable) {
                        Intent shareIntent = this.createShareIntent(currentPosition);
                        if (shareIntent != null) {
                            this.startActivity(shareIntent);
                        }
                    }

                    break;
                default:
                    // Other groups return the superclass result directly, skipping the final
                    // return.
                    return super.onContextItemSelected(item);
            }
        } else {
            result = super.onContextItemSelected(item);
        }

        return result;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (this.wallpaperAvailable) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }

        if (this.shareAvailable) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = this.getMenuInflater();
        menuInflater.inflate(R.menu.photo_viewer_options_menu, menu);
        MenuItem menuItem;
        if (menu != null) {
            // The captions toggle is offered only when captions start visible by default.
            if (!this.captionsDefault) {
                menu.removeItem(R.id.captions);
            }

            if (!this.wallpaperAvailable) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        // The share item is added in code rather than inflated from the menu resource, and is
        // always shown as an action with its icon.
        if (this.shareAvailable && (menuItem = menu.add(0, R.id.share, 0, R.string.options_menu_share)) != null) {
            menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            menuItem.setIcon(R.drawable.ic_share_black_24dp);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Read back in both onCreate and onRestoreInstanceState, with true as the default.
            outState.putBoolean("CaptionState", this.captionsVisible);
        }

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            this.captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }

        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.initToolbar();
        // The caption state is settled before the adapter is created, so the first fragments built
        // already use it.
        if (savedInstanceState != null) {
            this.captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            this.captionsVisible = this.captionsDefault;
        }

        this.imageCache = ImageCache.getInstance(this);
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Paired with the unregisterReceiver call in onDestroy.
        this.registerReceiver(this.wallpaperReceiver, filter);
        this.pagerAdapter = new PhotoPagerAdapter(this.getSupportFragmentManager());
        this.viewPager = this.findViewById(R.id.pager);
        // Converts the 16 dp gap between pages to pixels. At a density of 2.0 this gives 32 px.
        int pageMarginPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0F, this.getResources().getDisplayMetrics());
        this.viewPager.setPageMargin(pageMarginPx);
        this.viewPager.setAdapter(this.pagerAdapter);
        this.viewPager.setOnPageChangeListener(this);
        if (this.restorePosition) {
            Bundle extraParams = this.getIntent().getExtras();
            int startPosition = -1;
            if (extraParams != null) {
                startPosition = extraParams.getInt("index_position", -1);
            }

            // A missing extra or a value of -1 leaves the pager on its first page.
            if (startPosition != -1) {
                viewPager.moveToPage(startPosition, false);
            }
        }

        AdManager.loadBanner(this, this.findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
    }

    @Override
    protected final boolean usesToolbar() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in onCreate.
        this.unregisterReceiver(this.wallpaperReceiver);
    }

    /**
     * There are three outcomes. If access is already granted, the wallpaper is set now. If a
     * rationale is due, a dialog explains it and its OK button requests access. Otherwise access
     * is requested directly. Either request returns through onRequestPermissionsResult with code
     * 2.
     */
    private void checkStoragePermission() {
        this.permissionRequestCode = 2;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                String message = this.getString(R.string.file_save_permission_request);
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            // Any other button dismisses without requesting.
                            case DialogInterface.BUTTON_POSITIVE:
                                ActivityCompat.requestPermissions(Gallery100866_Content.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Gallery100866_Content.this.permissionRequestCode);
                                break;
                            default:
                                break;
                        }

                    }
                };
                (new AlertDialog.Builder(this)).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }
        } else {
            this.setPhotoAsWallpaper(this.viewPager.getCurrentItem());
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 2 is handled here, and it is not passed to the superclass. The wallpaper is
        // set only if the first result is a grant; a denial does nothing.
        switch (requestCode) {
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    this.setPhotoAsWallpaper(this.viewPager.getCurrentItem());
                }
        }

    }

    /**
     * Receives ACTION_WALLPAPER_CHANGED and toasts only while wallpaperPending is set, that is,
     * after a direct WallpaperManager write from this screen. Clearing the flag means one write
     * produces one toast.
     */
    private final class WallpaperReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (Gallery100866_Content.this.wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Gallery100866_Content.this.wallpaperPending = false;
            }

        }
    }

    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Maps a pager position to its live fragment. Entries are replaced in instantiateItem and
         * emptied, but not removed, in destroyItem, so readers must treat an emptied reference
         * like a missing one.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final Fragment getItem(int position) {
            PhotoViewerFragment fragment = null;
            Resources resources = Gallery100866_Content.this.getResources();
            if (resources != null) {
                String[] photoPaths = resources.getStringArray(R.array.Gallery100866_photo_files);
                String[] photoTitles = resources.getStringArray(R.array.Gallery100866_photo_titles);
                String[] photoCaptions = resources.getStringArray(R.array.Gallery100866_photo_captions);
                if (photoPaths != null && photoTitles != null && photoCaptions != null) {
                    String imageUri = "Gallery100866/gallery_659887_660523_100866/" + photoPaths[position];
                    fragment = PhotoViewerFragment.newInstance(imageUri, photoTitles[position], photoCaptions[position], Gallery100866_Content.this.captionsVisible, Gallery100866_Content.this.imageCache);
                }
            }

            return fragment;
        }

        @Override
        public final int getCount() {
            // The page count is the length of the files array, re-read from resources on every
            // call.
            return Gallery100866_Content.this.getResources().getStringArray(R.array.Gallery100866_photo_files).length;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            WeakReference<Fragment> fragmentRef;
            if ((fragmentRef = this.fragmentRefs.get(position)) != null) {
                // Clears the weak reference but keeps its key. The captions loop then finds get()
                // returning null and skips that page.
                fragmentRef.clear();
            }

        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // The superclass either returns the fragment it already holds or builds one through
            // getItem. Either way, the stored reference is replaced.
            PhotoViewerFragment fragment = (PhotoViewerFragment) super.instantiateItem(container, position);
            if (fragment != null) {
                WeakReference<Fragment> oldWeakRef;
                if ((oldWeakRef = this.fragmentRefs.get(position)) != null) {
                    oldWeakRef.clear();
                }

                this.fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
            }

            return fragment;
        }
    }
}
