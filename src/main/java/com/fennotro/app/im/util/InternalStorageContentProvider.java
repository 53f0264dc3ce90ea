package com.fennotro.app.im.util;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.fennotro.app.im.app.CropModelActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Lets the camera write its picture into the app's private files when there is no external
 * storage: CONTENT_URI opens getFilesDir()/CropModelActivity.TEMP_PHOTO_FILE_NAME.
 */
public class InternalStorageContentProvider extends ContentProvider {

	public static final String AUTHORITY = "com.fennotro.chat.InternalStorageContentProvider";
	/**
	 * openFile ignores the uri, so every path under this authority reaches the same file.
	 */
	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY);

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		File file = new File(getContext().getFilesDir(), CropModelActivity.TEMP_PHOTO_FILE_NAME);
		// Creating the file first lets a read-only open succeed before anything has been written;
		// opening a missing file for reading would fail.
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				// openFile may only throw FileNotFoundException, so the IOException is passed on
				// as one with its message.
				throw new FileNotFoundException(e.getMessage());
			}
		}
		// parseMode turns a mode such as "r", "w", "rw" or "wt" into open flags; an unknown mode
		// throws IllegalArgumentException.
		return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
	}

	@Override
	public String getType(Uri uri) {
		return "image/*";
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
