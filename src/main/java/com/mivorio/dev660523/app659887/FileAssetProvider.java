/*
 * Read-only content provider that serves files from the app's assets, using the URI path without
 * its leading slash as the asset name. The two asset-open methods turn an empty path or any
 * IOException into a FileNotFoundException with a localized message. query returns a single row
 * with the display name, the size when known, and a fixed JPEG MIME type. Insert, update and
 * delete change nothing, and openFile returns null, so reads work only through the asset-file
 * methods. onCreate sets assetManager, which every other read depends on.
 */
package com.mivorio.dev660523.app659887;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider
{
  private static final String MIMETYPE_JPEG = "image/jpeg";

  /**
   * Uses the application context, so the message doesn't depend on the provider's own context, and
   * formats the URI into it.
   */
  private static String buildErrorMessage(Uri uri)
  {
    return MivorioApplication.getAppContext().getString(R.string.unable_to_open_file, uri);
  }

  private AssetManager assetManager;

  @Override
  public boolean onCreate()
  {
    assetManager = getContext().getAssets();

    return true;
  }

  @Override
  public AssetFileDescriptor openAssetFile(Uri uri, String mode)
          throws FileNotFoundException
  {
    // substring(1) drops the leading slash, so the path "/images/a.jpg" opens the asset
    // "images/a.jpg".
    String file = TextUtils.isEmpty(uri.getPath()) ? null : uri.getPath().substring(1);
    if (file == null)
    {
      throw new FileNotFoundException(buildErrorMessage(uri));
    }

    try
    {
      // openFd throws for compressed assets, and that also surfaces as FileNotFoundException.
      return assetManager.openFd(file);
    }
    catch (IOException ex)
    {
      throw new FileNotFoundException(buildErrorMessage(uri));
    }
  }

  @Override
  public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts)
          throws FileNotFoundException
  {
    // mimeTypeFilter and opts are ignored.
    String file = TextUtils.isEmpty(uri.getPath()) ? null : uri.getPath().substring(1);
    // The same lookup as openAssetFile, with the same failure handling.
    if (file == null)
    {
      throw new FileNotFoundException(buildErrorMessage(uri));
    }

    try
    {
      return assetManager.openFd(file);
    }
    catch (IOException ex)
    {
      throw new FileNotFoundException(buildErrorMessage(uri));
    }
  }

  @Override
  public ParcelFileDescriptor openFile(Uri uri, String mode)
  {
    return null;
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String selectionArgs[], String sortOrder)
  {
    // We currently ignore projection, selection, selectionArgs, and sortOrder

    long fileSize = 0;
    String file = TextUtils.isEmpty(uri.getPath()) ? null : uri.getPath().substring(1);
    if (file != null)
    {
      try
      {
        // The descriptor is opened only to read the asset's length and is closed right away.
        AssetFileDescriptor fd = assetManager.openFd(file);
        if (fd != null)
        {
          fileSize = fd.getLength();
          fd.close();
        }
      }
      catch (IOException ex)
      {
        // Ignore this; the size stays unknown.
      }
    }

    String[] columns;
    // A size of 0 covers an empty path, a failed open and a zero-length asset, and in each case
    // the SIZE column is left out.
    if (fileSize == 0)
    {
      columns = new String[]{
              OpenableColumns.DISPLAY_NAME,
              MediaStore.MediaColumns.MIME_TYPE,
              MediaStore.MediaColumns.DATA
      };
    }
    else
    {
      columns = new String[]{
              OpenableColumns.DISPLAY_NAME,
              OpenableColumns.SIZE,
              MediaStore.MediaColumns.MIME_TYPE,
              MediaStore.MediaColumns.DATA
      };
    }

    MatrixCursor cursor = new MatrixCursor(columns);
    if (fileSize == 0)
    {
      // The DATA column holds the last path segment, not a filesystem path. For "/images/a.jpg",
      // both the display name and DATA are "a.jpg".
      cursor.addRow(new Object[]{
              uri.getLastPathSegment(),
              MIMETYPE_JPEG,
              uri.getLastPathSegment()
      });
    }
    else
    {
      cursor.addRow(new Object[]{
              uri.getLastPathSegment(),
              fileSize,
              MIMETYPE_JPEG,
              uri.getLastPathSegment()
      });
    }

    return cursor;
  }

  @Override
  public String getType(Uri uri)
  {
    // Every URI is reported as JPEG, whatever the asset contains.
    return MIMETYPE_JPEG;
  }

  @Override
  public Uri insert(Uri uri, ContentValues values)
  {
    return null;
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs)
  {
    return 0;
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
  {
    return 0;
  }
}
