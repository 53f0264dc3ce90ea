/*
 * Serves two SQLite tables of mbrowser.db through a ContentProvider. A UriMatcher maps each URI to
 * a code; table() turns the code into a table name and throws for any URI it doesn't know. For a
 * row URI, where() and whereArgs() add an _id condition to the caller's selection. Every write
 * that changes rows notifies observers of the URI it was given, and query cursors watch that same
 * URI.
 */
package com.fennotro.network;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

/**
 * The browser's own data: the pages visited (Histories: url, title, visits, date, created,
 * user_entered) and the activities chosen to open links with (WebTools: package, activity).
 * Each table is reached by its CONTENT_URI, one row by CONTENT_URI/_id.
 */
public class MBrowserProvider extends ContentProvider {

	public static final String AUTHORITY = "com.fennotro.chat.MBrowserProvider";

	private static final String DATABASE_NAME = "mbrowser.db";
	/**
	 * Raising the version makes onUpgrade drop both tables and create them again, losing their
	 * rows.
	 */
	private static final int DATABASE_VERSION = 1;

	public static final class Histories {
		public static final String TABLE = "histories";
		public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE);
	}

	public static final class WebTools {
		public static final String TABLE = "webtools";
		public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE);
	}

	private static final int HISTORIES = 1;
	private static final int HISTORY_ID = 2;
	private static final int WEBTOOLS = 3;
	private static final int WEBTOOL_ID = 4;

	private static final UriMatcher sMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		sMatcher.addURI(AUTHORITY, Histories.TABLE, HISTORIES);
		sMatcher.addURI(AUTHORITY, Histories.TABLE + "/#", HISTORY_ID);
		sMatcher.addURI(AUTHORITY, WebTools.TABLE, WEBTOOLS);
		sMatcher.addURI(AUTHORITY, WebTools.TABLE + "/#", WEBTOOL_ID);
	}

	private static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE " + Histories.TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ " url TEXT, title TEXT, visits INTEGER DEFAULT 0, date INTEGER,"
					+ " created INTEGER, user_entered INTEGER DEFAULT 0)");
			db.execSQL("CREATE TABLE " + WebTools.TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ " package TEXT, activity TEXT)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			db.execSQL("DROP TABLE IF EXISTS " + Histories.TABLE);
			db.execSQL("DROP TABLE IF EXISTS " + WebTools.TABLE);
			onCreate(db);
		}
	}

	private DatabaseHelper mHelper;

	@Override
	public boolean onCreate() {
		// Only the helper is made here; the database file is opened or created on the first
		// getReadableDatabase or getWritableDatabase call.
		mHelper = new DatabaseHelper(getContext());
		return true;
	}

	private static String table(int match) {
		switch (match) {
		case HISTORIES:
		case HISTORY_ID:
			return Histories.TABLE;
		case WEBTOOLS:
		case WEBTOOL_ID:
			return WebTools.TABLE;
		default:
			throw new IllegalArgumentException("Unknown URI");
		}
	}

	private static boolean isRow(int match) {
		return match == HISTORY_ID || match == WEBTOOL_ID;
	}

	/** For a row URI the row's id joins the selection, as a parameter. */
	private static String where(Uri uri, int match, String selection) {
		if (!isRow(match)) {
			return selection;
		}
		// The caller's selection is put in brackets so an OR inside it can't escape the id test,
		// e.g. "a=1 OR b=2" becomes "_id=? AND (a=1 OR b=2)".
		return TextUtils.isEmpty(selection) ? "_id=?" : "_id=? AND (" + selection + ")";
	}

	private static String[] whereArgs(Uri uri, int match, String[] selectionArgs) {
		if (!isRow(match)) {
			return selectionArgs;
		}
		// The id is the last path segment, e.g. "7" for histories/7.
		String id = uri.getLastPathSegment();
		if (selectionArgs == null || selectionArgs.length == 0) {
			return new String[] {id};
		}
		String[] args = new String[selectionArgs.length + 1];
		// The id goes first because where() puts its ? before any of the caller's.
		args[0] = id;
		System.arraycopy(selectionArgs, 0, args, 1, selectionArgs.length);
		return args;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		int match = sMatcher.match(uri);
		Cursor c = mHelper.getReadableDatabase().query(table(match), projection,
				where(uri, match, selection), whereArgs(uri, match, selectionArgs), null, null, sortOrder);
		// Lets the cursor hear notifyChange calls for this URI from the writes below.
		c.setNotificationUri(getContext().getContentResolver(), uri);
		return c;
	}

	@Override
	public String getType(Uri uri) {
		int match = sMatcher.match(uri);
		// E.g. histories/5 gives vnd.android.cursor.item/vnd.fennotro.histories.
		return (isRow(match) ? "vnd.android.cursor.item/" : "vnd.android.cursor.dir/")
				+ "vnd.fennotro." + table(match);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		int match = sMatcher.match(uri);
		// Rows are inserted through the table URI; the returned URI is that URI with the new id
		// appended.
		if (isRow(match)) {
			throw new IllegalArgumentException("Cannot insert into a row URI");
		}
		long id = mHelper.getWritableDatabase().insert(table(match), null, values);
		if (id < 0) {
			// SQLite's insert returns -1 on failure; in that case no change is announced and null
			// is returned.
			return null;
		}
		getContext().getContentResolver().notifyChange(uri, null);
		return ContentUris.withAppendedId(uri, id);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int match = sMatcher.match(uri);
		int count = mHelper.getWritableDatabase().delete(table(match),
				where(uri, match, selection), whereArgs(uri, match, selectionArgs));
		// Observers are told only when at least one row was removed.
		if (count > 0) {
			getContext().getContentResolver().notifyChange(uri, null);
		}
		return count;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int match = sMatcher.match(uri);
		int count = mHelper.getWritableDatabase().update(table(match), values,
				where(uri, match, selection), whereArgs(uri, match, selectionArgs));
		if (count > 0) {
			getContext().getContentResolver().notifyChange(uri, null);
		}
		return count;
	}
}
