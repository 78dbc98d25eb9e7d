package com.welverex.ImagesLoad;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Lets the camera write its photo into the app's private files folder when external storage is not
 * mounted: CONTENT_URI stands for the temp photo file that CropImageActivity then crops.
 */
public class InternalStorageContentProvider extends ContentProvider
{
  /**
   * This authority has to match the provider's declared authority, or the URI resolves to nothing.
   */
  public static final Uri CONTENT_URI = Uri.parse("content://com.welverex.invoice.ImagesLoad/");

  @Override
  public boolean onCreate()
  {
    // Returning true reports a successful load, and there is nothing to set up.
    return true;
  }

  @Override
  public ParcelFileDescriptor openFile(Uri uri, String mode)
    throws FileNotFoundException
  {
    // Every URI maps to the same file, so each new photo overwrites the last one.
    File file = new File(getContext().getFilesDir(), "temp_photo.jpg");
    // The caller's mode string, such as "w" from the camera, decides read or write access.
    // parseMode throws on an unknown mode.
    return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
  }

  @Override
  public String getType(Uri uri)
  {
    return "image/jpeg";
  }

  /**
   * Only file access is served. query and insert return null, and delete and update return 0.
   */
  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
  {
    return null;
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
