/*
 * Shows the photos bundled with the app as a grid of thumbnails, opens a detail screen when one is
 * tapped, and on long press offers to set the photo as wallpaper or share it. The nested adapter
 * reads filenames from a string array and loads each thumbnail through the image cache, while its
 * view holders attach the click and context-menu listeners. A context menu item carries the
 * adapter position as its item id and the action as its group id, and onContextItemSelected routes
 * wallpaper requests through a storage-permission check to setPhotoAs, either at once or later
 * from onRequestPermissionsResult. setPhotoAs either streams the asset straight into
 * WallpaperManager or copies it to the public pictures folder, resolves a MediaStore URI and
 * offers it through an ATTACH_DATA chooser. A receiver registered in onCreate and unregistered in
 * onDestroy shows a success toast when a wallpaper change arrives while wallpaperSetInProgress is
 * set.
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery100866 extends MivorioActivity {

    // Controls ability to show in-content ads
    private static AdPolicy adPolicy = new AdPolicy();

    /**
     * Index of this screen among the navigation entries; -1 means not looked up yet, which is what
     * lets onCreate fill it from NavigationHelper.
     */
    int selectedIndex = -1;
    private int lastIndex = -1;

    @Override
    protected final boolean usesToolbar() { return false; }

    @Override
    public final String[] getActivityClasses() {
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getScreenName() {
        // A fixed label that stays the same in every locale, unlike the title read from resources
        // below.
        return "Photo Index";
    }

    @Override
    protected final String getActivityTitle() {
        return this.getString(R.string.Gallery100866_activity_title);
    }

    @Override
    protected final boolean shouldShowAds() { return adPolicy.isAdAllowed(this, "none"); }

    @Override
    protected final void initContentView() {
        // The layout must supply the ids recycler and contentAdLayout that onCreate looks up; a
        // missing recycler only skips the grid setup.
        setContentView(R.layout.photo_index_main);
    }

    /**
     * Read once when the activity is constructed; when false, holders add no wallpaper menu entry
     * and setPhotoAs returns at once.
     */
    private boolean canSetPicture = !ShareIntents.isSetPictureDisabled();
    /**
     * Starts true and is not changed in this class; together with canSetPicture it decides whether
     * holders register a context menu at all.
     */
    private boolean canShare = true;

    /**
     * Set just before WallpaperManager.setStream and cleared by the receiver after its toast or by
     * the IOException handlers, so only changes started here are announced.
     */
    private boolean wallpaperSetInProgress = false;
    private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperReceiver();
    /**
     * An inner, non-static class so it can read and reset the activity's wallpaperSetInProgress
     * flag.
     */
    private final class WallpaperReceiver extends BroadcastReceiver
    {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Any ACTION_WALLPAPER_CHANGED broadcast that arrives while the flag is set produces
            // the toast; resetting the flag keeps later changes made outside this screen silent.
            if (wallpaperSetInProgress) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperSetInProgress = false;
            }
        }
    }

    /**
     * A raw RecyclerView.Adapter, so holders arrive typed as the base class and must be cast; the
     * item count is fixed by the array read when the adapter is constructed.
     */
    public final class PhotoAdapter extends RecyclerView.Adapter
    {
	    /**
	     * This adapter will be responsible for inflating the view, creating new
	     * {@link RecyclerView.ViewHolder}s and populating them with data as they are required.  This
	     * will occur automatically, the users just have to tell the
	     * {@link RecyclerView} how much data there is and how to populate
	     * each item in the list.
	     */
	    public PhotoAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);

            // Thumbnails come from this cache, which either returns a drawable at once or leaves
            // the view to the callback passed in onBindViewHolder.
            imageCache = ImageCache.getInstance(context);
        }

	    @Override
	    public final int getItemCount() {
	        // Equals the number of entries in the photo index array, empty entries included.
	        return photoFiles.length;
	    }

	    @Override
	    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // This method will be called whenever a view becomes visible to the user.  At this point
            // it is the holders job to repopulate that holder with the correct data.  The position
            // is given as zero-based index for the element that we are to display.

            // We receive an instance of a RecyclerView.ViewHolder but we actually expect
            // our custom PhotoViewHolder so that we can access our ImageView
            // instance variables.
            PhotoViewHolder photoHolder = (PhotoViewHolder)holder;

            // A holder whose layout lacks the thumbnail id is left blank rather than failing.
            if (photoHolder == null || photoHolder.thumbnail == null)
                return;

            // We create a callback associated with the ImageView and tag the view with the
            // image path; the tag is cleared when the image is already available.
            String url = "Gallery100866/gallery_659887_660523_100866/" + photoFiles[position];
            ImageViewCallback cb = new ImageViewCallback(photoHolder.thumbnail, url);
            // The tag must be set before loadDrawable: if the cache answers at once, the tag is
            // cleared right after; otherwise it stays equal to this url while the load is pending.
            photoHolder.thumbnail.setTag(url);
            BitmapDrawable image = imageCache.loadDrawable(url, cb);
            if (image != null) {
                photoHolder.thumbnail.setImageDrawable(image);
                photoHolder.thumbnail.setTag(null);
            }
	    }

	    @Override
	    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
	        // Inflate the layout representing a single entry in our grid.  Note that you should not
            // force the View to be attached to the parent at this point.  The
            // RecyclerView.LayoutManager will take care of that.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder(view);
	    }

	    /**
	     * It is good practice to use the {@link RecyclerView.ViewHolder} pattern so we will do so
         * even though it is not strictly required.  This will most definitely provide performance
         * gains for long lists.
	     */
        public final class PhotoViewHolder extends RecyclerView.ViewHolder
                implements View.OnClickListener, View.OnCreateContextMenuListener
        {
            /**
             * Set in the constructor and checked for null in onBindViewHolder, because the entry
             * layout might not contain the view.
             */
            ImageView thumbnail = null;

            public PhotoViewHolder(View itemView) {
                super(itemView);
                // Make the entire view clickable and assign it an event handler so
                // we can handle user interaction as necessary.
                itemView.setOnClickListener(this);
                // Without at least one enabled action, no listener is set, so a long press shows
                // no menu with only a header.
                if (canSetPicture || canShare) {
                    itemView.setOnCreateContextMenuListener(this);
                }
                // Store a reference to the ImageView for later.
                thumbnail = itemView.findViewById(R.id.thumbnail);
                // A square of thumbnailSize pixels on each side; onCreate computes that size
                // before the adapter exists, so every holder sees the final value.
                if (thumbnail != null)
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
            }

            @Override
            public final void onClick(View v) {
                // Handle the user's selection.  First we obtain the adapter position and then
                // build a new Intent that starts the activity displaying the selected photo.
                int position = this.getAdapterPosition();
                // The detail screen is found by name, this class's name plus "_Content"; if no
                // such class exists, the exception is swallowed and the tap does nothing.
                Class<?> activity = null;
                try {
                    activity =
                            Class.forName("com.mivorio.dev660523.app659887.Gallery100866" + "_Content");
                    Intent intent = new Intent(Gallery100866.this, activity);
                    // CLEAR_TOP reuses an existing instance of the detail screen in the task and
                    // finishes any activities above it instead of stacking a new copy.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("index_position", position);
                    NavigationActions.launch(Gallery100866.this, intent);
                } catch (ClassNotFoundException ignored) {
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The position becomes the menu item id, and onContextItemSelected reads it back
                // through getItemId.
                int position = this.getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);

                if (canSetPicture) {
                    // Group 1 means set as wallpaper; onContextItemSelected switches on the group
                    // id.
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }

                if (canShare) {
                    // Group 3 means share.
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }

        /**
         * The resource fields below are initialised when the adapter is constructed, using the
         * outer activity's resources, so the filename array is read only once per adapter.
         */
        private ImageCache imageCache = null;
        // Store a reference to our photo filenames array so we do not have to keep re-acquiring the
        // string array..
        int photoFilesResId = R.array.Gallery100866_photo_index_files;
        Resources resources = getResources();
        String[] photoFiles = resources.getStringArray(photoFilesResId);
        private Context context;
        private final LayoutInflater inflater;
    }

    /**
     * Holds 2 once a wallpaper request begins; the rationale dialog passes it to
     * requestPermissions, and onRequestPermissionsResult matches on that same value.
     */
    int storageRequestCode;

    private Uri copyPhotoToGallery(int photo, boolean forWallpaper) {
        // First we need to find the requested photo.. make sure that it is legitimate
        String fileUrl = this.getPhotoAssetPath(photo);
        // An empty entry in the photo array means there is no photo at that index, and the method
        // returns null.
        if (!"".equals(fileUrl)) {
            Uri fileUri = Uri.parse(fileUrl);
            if (fileUri != null) {
                // Ok, we have a valid photo to copy... copy it to the public external storage
                // and let the media scanner know about it

                // filename is the last path segment, suffix its extension: <filename>.jpg
                String filename = fileUri.getLastPathSegment();
                // The suffix keeps its dot and starts at the last dot, so "a.b.png" gives ".png".
                String suffix = filename.substring(filename.lastIndexOf("."));

                // Wallpaper copies always use the base name "wallpaper" with the original
                // extension, while other copies keep the asset's own name.
                if (forWallpaper) {
                    if (filename != null && !"".equals(filename)) {
                        suffix = filename.substring(filename.lastIndexOf("."));
                        filename = "wallpaper";
                    } else {
                        filename = "wallpaper";
                        suffix = ".jpg";
                    }
                } else {
                    if (filename == null || "".equals(filename)) {
                        filename = "image";
                        suffix = ".jpg";
                    }
                }

                // Use a directory inside the public pictures folder of the external storage
                File externalStorage = null;
                // The public Pictures directory API exists from FROYO onward; older builds build
                // the same path by hand under the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    externalStorage = new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES), File.separator + "Sunflower Wallpaper");
                } else {
                    externalStorage = new File(android.os.Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Sunflower Wallpaper");
                }
                // Creates the folder, and any missing parents, the first time a photo is copied.
                if (!externalStorage.exists()) {
                    externalStorage.mkdirs();
                }

                String destinationUrl = externalStorage.getAbsolutePath();

                if (destinationUrl != null) {
                    destinationUrl = uniqueFileUrl(destinationUrl, filename, suffix);
                }

                Uri destinationUri = null;
                File destFile = null;
                if (destinationUrl != null) {
                    destinationUri = Uri.parse(destinationUrl);
                    if (destinationUri != null) {
                        destFile = new File(destinationUri.getPath());
                    }
                }

                if (destFile != null) {
                    try {
                        // openFd works only for assets stored uncompressed in the package;
                        // otherwise it throws an IOException, which lands in the catch below.
                        copyAssetToFile(getResources().getAssets().openFd(fileUrl), destFile);
                        // The scan broadcast lets MediaStore index the new file; the scan runs on
                        // its own, so setPhotoAs may find no row yet and insert one instead.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, destinationUri));
                        return destinationUri;
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Deleting the partial file keeps a truncated image from staying behind
                        // under a name that later uniqueFileUrl calls would step over.
                        destFile.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
                // After an IOException the user is told, the partial copy is deleted and the
                // destination URI is still returned. Callers have to check whether the file exists
                // to know if the copy happened.
                return destinationUri;
            }
        }
        return null;
    }

    /**
     * The photo index must lie within the Gallery100866_photo_files array; an empty entry maps to
     * "", which every caller treats as no photo.
     */
    private String getPhotoAssetPath(int photo) {
        String[] photoFiles = getResources().getStringArray(R.array.Gallery100866_photo_files);
        return !"".equals(photoFiles[photo]) ? "Gallery100866/gallery_659887_660523_100866/" + photoFiles[photo] : "";
    }

    private static String uniqueFileUrl(String existing, String prefix, String suffix) {
        // Look for any existing files that have the same name followed by a number, e.g. <filename><index><suffix>
        String modifiedFile = prefix + suffix;
        File parent = new File(existing, modifiedFile);

        int i = 0;
        while (parent.exists()) {
            i++;
            modifiedFile = prefix + i + suffix;
            parent = new File(existing, modifiedFile);
        }
        return "file://" + existing + File.separator + modifiedFile;
    }

    /**
     * Streams the asset into dest through an 8 KB buffer; any IOException is logged and rethrown
     * so copyPhotoToGallery can clean up and tell the user.
     */
    private static void copyAssetToFile(AssetFileDescriptor assetFile, File dest) throws IOException {
        BufferedInputStream bufferedInput = null;
        BufferedOutputStream bufferedOutput = null;

        try {
            byte[] data = new byte[8192];
            InputStream input = bufferedInput = new BufferedInputStream(assetFile.createInputStream());
            OutputStream output = bufferedOutput = new BufferedOutputStream(new FileOutputStream(dest));
            int count;

            // read returns -1 only at end of stream, and only count bytes of the buffer are
            // written, so the last short chunk is copied exactly.
            while ((count = input.read(data)) != -1) {
                output.write(data, 0, count);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (bufferedInput != null) {
                    bufferedInput.close();
                }
                // Closing the buffered output flushes the bytes still held in its buffer, so the
                // file is complete only once this close succeeds.
                if (bufferedOutput != null) {
                    bufferedOutput.close();
                }
            } catch (IOException ioe) {
                ioe.printStackTrace();
                throw ioe;
            }
        }
    }

    /**
     * Returns at once when setting pictures is disabled; otherwise it takes one of two paths
     * depending on the platform level and ContentUtils.useSetAsChooser.
     */
    private void setPhotoAs(int position) {
        Uri imageUri = null;

        if (!canSetPicture) {
            return;
        }

        // Below GINGERBREAD, and when no chooser is wanted, the asset stream goes straight into
        // WallpaperManager without copying anything.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !ContentUtils.useSetAsChooser()) {
            // Can set the picture directly
            if (canSetPicture) {
                String photo = getPhotoAssetPath(position);
                if (!"".equals(photo)) {
                    // Great. Kick off the wallpaper set operation
                    try {
                        // The flag is raised before setStream so the WALLPAPER_CHANGED broadcast
                        // that follows finds it set.
                        wallpaperSetInProgress = true;
                        InputStream wallpaperStream = getResources().getAssets().open(photo);
                        WallpaperManager wpm = WallpaperManager.getInstance(this);
                        wpm.setStream(wallpaperStream);
                        wallpaperStream.close();

                        Analytics.logEvent("Photo", "Set as wallpaper", photo);
                        Analytics.logAction("Photo", "Set as wallpaper");
                    } catch (IOException e) {
                        wallpaperSetInProgress = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        } else {
            // Open an ATTACH_DATA chooser
            if (canSetPicture) {
                String photo = getPhotoAssetPath(position);
                if (!"".equals(photo)) {
                    // canSetPicture is always true here, so the copy is written under the
                    // "wallpaper" base name.
                    Uri copiedPhoto = copyPhotoToGallery(position, canSetPicture);

                    File source = new File(copiedPhoto.getPath());
                    String path = source.getAbsolutePath();

                    // Looks for the MediaStore row whose _data column equals the copied file's
                    // path; a match gives a URI of the form EXTERNAL_CONTENT_URI/<id>, for example
                    // id 42 gives .../images/media/42.
                    Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, "_data=? ", new String[]{path}, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                        Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                        imageUri = Uri.withAppendedPath(baseUri, String.valueOf(id));
                    } else if (source.exists()) {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATA, path);
                        imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    }
                    if (cursor != null) {
                        cursor.close();
                    }

                    // Without a URI, nothing opens and the user sees no message.
                    if (imageUri != null) {
                        Intent i = new Intent(Intent.ACTION_ATTACH_DATA);
                        i.setDataAndType(imageUri, "image/*");
                        i.putExtra("mimeType", "image/*");
                        Intent chooserIntent = Intent.createChooser(i, getString(R.string.set_as_chooser_title));
                        // NEW_TASK lets the chooser start in its own task.
                        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        Analytics.logEvent("Photo", "Set picture as", photo);
                        Analytics.logAction("Photo", "Set picture as");

                        try {
                            startActivity(chooserIntent);
                        } catch (ActivityNotFoundException anfe) {
                            // When no chooser can start, ContentUtils' fallback is shown if one is
                            // available; otherwise the direct WallpaperManager path from the older
                            // branch runs.
                            if (ContentUtils.canShowFallback()) {
                                ContentUtils.showFallback(Gallery100866.this);
                            } else {
                                // No chooser available.. try to set as wallpaper directly
                                try {
                                    if (!"".equals(photo)) {
                                        // Great. Kick off the wallpaper set operation
                                        try {
                                            wallpaperSetInProgress = true;
                                            InputStream wallpaperStream = getResources().getAssets().open(photo);
                                            WallpaperManager wpm = WallpaperManager.getInstance(this);
                                            wpm.setStream(wallpaperStream);
                                            wallpaperStream.close();

                                            Analytics.logEvent("Photo", "Set as wallpaper", photo);
                                            Analytics.logAction("Photo", "Set as wallpaper");
                                        } catch (IOException e) {
                                            wallpaperSetInProgress = false;
                                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } catch (NullPointerException npe) {
                                    // Giving up
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered once per activity instance; onDestroy removes it.
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperChangeReceiver, filter);

        // selectedIndex is resolved only once, and only when it still holds the -1 sentinel.
        if (selectedIndex == -1) {
            selectedIndex = NavigationHelper.indexOfActivity(this);
        }

        // Runs after selectedIndex is resolved and before the recycler is looked up.
        setUpActivity();

        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {
	        Display display = ((WindowManager)this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
	        // Starts from a third of the shorter screen side. On a 1080x1920 display that is
	        // min(360, 640) = 360, giving 1080 / 360 = 3 columns.
	        thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
	        columnCount = display.getWidth() / thumbnailSize;
	        // Rounds the column count up when the width does not divide evenly. On 1920x1080:
	        // min(640, 360) = 360, 1920 / 360 = 5, and 5 < 5.33, so there are 6 columns.
	        if (columnCount < (double)display.getWidth() / (double)thumbnailSize)
	        	++columnCount;

	        // Shrinks the cell so the columns fill the width exactly; in the 1920 example, 1920 /
	        // 6 = 320 pixels.
	        thumbnailSize = display.getWidth() / columnCount;

	        recyclerView.setHasFixedSize(true);
            // layoutType 1, the value set in this class, gives a grid of columnCount columns; 0 or
            // any other value gives a single-column list.
            switch (layoutType) {
                case 1: {
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                }
                case 0:
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);
            // Created only after thumbnailSize is final, because each holder reads it when it is
            // constructed.
            adapter = new PhotoAdapter(this);
            if (layoutType == 1) {
                // Spacing between cells is added only in grid mode.
                SpacingItemDecoration decoration = new SpacingItemDecoration(this);
                recyclerView.addItemDecoration(decoration);
            }
            recyclerView.setAdapter(adapter);
        }

        // Display ads if indicated
        LinearLayout layout = findViewById(R.id.contentAdLayout);
        // The banner goes into contentAdLayout under the content placement.
        AdManager.loadBanner(this, layout, AdConfig.Placement.CONTENT);
    }

    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    PhotoAdapter adapter;
    private int thumbnailSize = 0;
    private int columnCount = 0;
    private int layoutType = 1;

    /**
     * Remembers the long-pressed item while a permission request is pending, so the result
     * callback knows which photo to set.
     */
    private int selectedPosition;

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            // 2 is the code used by both requestPermissions calls; a cancelled request gives empty
            // arrays and sets nothing.
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setPhotoAs(selectedPosition);
                }
                break;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

	@Override
    public boolean onContextItemSelected(MenuItem item) {
        // Handle the context menu selected
        boolean result = true;

        // get the position of the pressed item
        int position = item.getItemId();
        if (position != -1) {
            switch (item.getGroupId()) {
                case 1:
                    // Set As
                    if (canSetPicture) {
                        this.storageRequestCode = 2;
                        this.selectedPosition = position;

                        // When permission is already granted, the photo is set at once. When a
                        // rationale is due, a dialog asks first and requests only on OK. Otherwise
                        // the request is made directly, and the result arrives in
                        // onRequestPermissionsResult.
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                // Display UI and wait for user interaction
                                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                // storageRequestCode holds 2 here, the same value as
                                                // the literal used in the direct request below.
                                                ActivityCompat.requestPermissions(Gallery100866.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, storageRequestCode);
                                                break;
                                            case DialogInterface.BUTTON_NEGATIVE:
                                            default:
                                                break;
                                        }
                                    }
                                };
                                String message = getString(R.string.file_save_permission_request);
                                AlertDialog.Builder builder = new AlertDialog.Builder(this)
                                        .setMessage(message)
                                        .setPositiveButton(android.R.string.ok, listener)
                                        .setNegativeButton(android.R.string.cancel, listener);

                                AlertDialog dialog = builder.create();
                                dialog.show();
                            } else {
                                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                            }
                        } else {
                            setPhotoAs(selectedPosition);
                        }
                    }
                    break;
                case 2:
                    break;
                case 3:
                    // Share
                    if (canShare) {
                        Intent intent = null;
                        if (canShare) {
                            // Sharing copies nothing, so it needs no storage permission. The
                            // stream is a content URI built from the provider authority plus the
                            // asset path.
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("image/jpeg");
                            String photo = getPhotoAssetPath(position);
                            if (!"".equals(photo)) {
                                shareIntent.putExtra(Intent.EXTRA_STREAM,
                                        Uri.parse(
                                                "content://com.mivorio.dev660523.app659887.provider.FileAssetProvider/" + photo));
                                intent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                            }
                        }

                        // An empty asset path leaves intent null, and nothing is started.
                        if (intent != null) {
                            startActivity(intent);
                        }
                    }
                    break;
                default: {
                    // Groups this class did not add are left to the superclass.
                    result = super.onContextItemSelected(item);
                }
            }
        }
        else {
            result = super.onContextItemSelected(item);
        }

        return result;
    }

    /**
     * This override and the lifecycle and menu overrides below only delegate to the superclass and
     * add no behaviour of their own.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in onCreate; after this, no wallpaper toast can come from
        // this instance.
        this.unregisterReceiver(this.wallpaperChangeReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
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
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
