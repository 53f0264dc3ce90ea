/*
 * Serves the report table through the ContentProvider interface, backed by one SQLite database
 * whose schema and upgrades come from ReportContent.Report. Each call matches the URI against two
 * patterns: the whole table, or one row by numeric id. For one row, the id is bound as the first
 * argument of a WHERE clause and any caller selection is ANDed after it. Successful inserts and
 * every update or delete notify observers of the URI passed in. Query cursors watch that same URI,
 * so lists built on them hear of changes.
 */
package com.fennotro.app.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * Keeps the study reports of ReportContent in a local database. Authority
 * "com.fennotro.chat.provider.ReportProvider"; "report" is the table, "report/<id>" one row.
 */
public class ReportProvider extends ContentProvider {

	public static final String AUTHORITY = "com.fennotro.chat.provider.ReportProvider";

	private static final String DATABASE_NAME = "report.db";
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade with the old and new numbers the next
	 * time the database is opened.
	 */
	private static final int DATABASE_VERSION = 1;

	private static final int REPORT = 0;
	private static final int REPORT_ID = 1;

	/**
	 * URIs that fit neither pattern get NO_MATCH, and each entry point turns that into
	 * IllegalArgumentException.
	 */
	private static final UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

	static {
		sUriMatcher.addURI(AUTHORITY, ReportContent.Report.TABLE_NAME, REPORT);
		// "#" matches digits only, so "report/abc" matches neither pattern.
		sUriMatcher.addURI(AUTHORITY, ReportContent.Report.TABLE_NAME + "/#", REPORT_ID);
	}

	private static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Runs only when the database file does not exist yet, on the first
			// getReadableDatabase or getWritableDatabase call.
			ReportContent.Report.createTable(db);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			ReportContent.Report.upgradeTable(db, oldVersion, newVersion);
		}
	}

	private DatabaseHelper mDatabaseHelper;

	@Override
	public boolean onCreate() {
		// The helper opens the database lazily, so nothing is read from disk here.
		mDatabaseHelper = new DatabaseHelper(getContext());
		return true;
	}

	@Override
	public String getType(Uri uri) {
		switch (sUriMatcher.match(uri)) {
		case REPORT:
			return ReportContent.Report.TYPE_DIR_TYPE;
		case REPORT_ID:
			return ReportContent.Report.TYPE_ELEM_TYPE;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	/**
	 * For "report/<id>": the id comes first in the selection, as a bound argument.
	 */
	private static String whereWithId(String selection) {
		// With selection "score > ?" this gives "<id column> = ? AND (score > ?)". The parentheses
		// keep an OR in the caller's selection from bypassing the id check.
		String where = ReportContent.Report.Columns.ID.getName() + " = ?";
		if (selection != null && selection.length() > 0) {
			where = where + " AND (" + selection + ")";
		}
		return where;
	}

	private static String[] argsWithId(Uri uri, String[] selectionArgs) {
		// Shifts the caller's arguments by one so the id fills the first placeholder: "report/7"
		// with args {"90"} gives {"7", "90"}. Null args give just {"7"}.
		int count = selectionArgs == null ? 0 : selectionArgs.length;
		String[] args = new String[count + 1];
		args[0] = String.valueOf(ContentUris.parseId(uri));
		for (int i = 0; i < count; i++) {
			args[i + 1] = selectionArgs[i];
		}
		return args;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		SQLiteDatabase db = mDatabaseHelper.getReadableDatabase();
		Cursor c;
		switch (sUriMatcher.match(uri)) {
		case REPORT:
			c = db.query(ReportContent.Report.TABLE_NAME, projection, selection, selectionArgs,
					null, null, sortOrder);
			break;
		case REPORT_ID:
			c = db.query(ReportContent.Report.TABLE_NAME, projection, whereWithId(selection),
					argsWithId(uri, selectionArgs), null, null, sortOrder);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		// Ties the cursor to notifyChange calls on this URI, which the write methods make.
		c.setNotificationUri(getContext().getContentResolver(), uri);
		return c;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// Inserts are accepted only on the table URI; a row URI is rejected.
		if (sUriMatcher.match(uri) != REPORT) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
		long id = db.insert(ReportContent.Report.TABLE_NAME, null, values);
		// SQLiteDatabase.insert returns -1 on failure; then null is returned and no change is
		// announced.
		if (id < 0) {
			return null;
		}
		getContext().getContentResolver().notifyChange(uri, null);
		// The new row's URI is built from CONTENT_URI, not from the URI passed in.
		return ContentUris.withAppendedId(ReportContent.Report.CONTENT_URI, id);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
		int count;
		switch (sUriMatcher.match(uri)) {
		case REPORT:
			count = db.update(ReportContent.Report.TABLE_NAME, values, selection, selectionArgs);
			break;
		case REPORT_ID:
			count = db.update(ReportContent.Report.TABLE_NAME, values, whereWithId(selection),
					argsWithId(uri, selectionArgs));
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		// Announced even when no row was updated.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
		int count;
		switch (sUriMatcher.match(uri)) {
		case REPORT:
			count = db.delete(ReportContent.Report.TABLE_NAME, selection, selectionArgs);
			break;
		case REPORT_ID:
			count = db.delete(ReportContent.Report.TABLE_NAME, whereWithId(selection),
					argsWithId(uri, selectionArgs));
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		// As in update, observers are told even when nothing was deleted.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}
}
