/*
 * Schema contract for the news message table served under the NewsProvider content URI.
 * NewsMessage holds the table name, URIs, MIME types and a Columns enum. The enum's names and SQL
 * types produce the create statement, the projection and the bulk insert string.
 * bindValuesInBulkInsert must bind values in the same column order that getBulkInsertString lists.
 * Both classes have private constructors, so they serve only as holders of static members.
 */
package com.fennotro.app.provider;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.util.Log;

import com.fennotro.app.provider.util.ColumnMetadata;

public abstract class NewsContent {

	public static final Uri CONTENT_URI = Uri.parse("content://com.fennotro.app.provider.NewsProvider");
	
	private NewsContent() {
		
	}
	
	public static final class NewsMessage extends NewsContent {
		
		private NewsMessage() {
			
		}
		
		public static final String TABLE_NAME = "newsMessage";
		
		public static final Uri CONTENT_URI = Uri.parse(NewsContent.CONTENT_URI + "/" + TABLE_NAME);
		
		public static final String TYPE_DIR_TYPE = "vnd.android.cursor.dir/news-newsmessage";
		public static final String TYPE_ELEM_TYPE = "vnd.android.cursor.item/news-newsmessage";

		private static final String LOG_TAG = NewsMessage.class.getSimpleName();
		
		public enum Columns implements ColumnMetadata {

			ID("_id", "integer"), PUBLISH_TIME("publish_time", "text"), TYPE("type", "text"), JSON("json", "text");

			private final String mName;
			private final String mType;

			Columns(String name, String type) {
				mName = name;
				mType = type;
			}

			/**
			 * The index is the declaration order, which matches PROJECTION, so it works as a
			 * cursor column index for queries using that projection.
			 */
			public int getIndex() {

				return ordinal();
			}

			public String getName() {

				return mName;
			}

			public String getType() {

				return mType;
			}
		}

		public static final String[] PROJECTION = new String[] {
			Columns.ID.getName(),
			Columns.PUBLISH_TIME.getName(),
			Columns.TYPE.getName(),
			Columns.JSON.getName()
		};
		
		public static void createTable(SQLiteDatabase db) {
			// _id is made the primary key through a table constraint at the end, not inline.
			db.execSQL("CREATE TABLE " + TABLE_NAME + " ("
					+ Columns.ID.getName() + " " + Columns.ID.getType() + ", " 
					+ Columns.PUBLISH_TIME.getName() + " " + Columns.PUBLISH_TIME.getType() + ", "
					+ Columns.TYPE.getName() + " " + Columns.TYPE.getType() + ", "
					+ Columns.JSON.getName() + " " + Columns.JSON.getType() + ", "
					+ "PRIMARY KEY (" + Columns.ID.getName() + ")" + ");");
		}

		public static void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Any database older than version 1 loses its news rows: the table is dropped and
			// rebuilt empty.
			if (oldVersion < 1) {
				Log.i(LOG_TAG, "Upgrading from version " + oldVersion + " to " + newVersion
						+ ", data will be lost!");

				db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");

				createTable(db);

				return;
			} else if (oldVersion != newVersion) {
				throw new IllegalStateException("Error upgrading the database to version " + newVersion);
			}
		}

		/**
		 * Get the base SQL statement for bulk inserts
		 */
		static String getBulkInsertString() {
			return "INSERT INTO " + TABLE_NAME + " ( "
					+ Columns.ID.getName() + ", "  
					+ Columns.PUBLISH_TIME.getName() + ", " 
					+ Columns.TYPE.getName() + ", "
					+ Columns.JSON.getName() 
					+ " ) VALUES (?, ?, ?, ?)";

		}

		/**
		 * Bind ContentValues to a bulk insert statement
		 */
		static void bindValuesInBulkInsert(SQLiteStatement statement, ContentValues values) {
			// SQLite bind indexes start at 1, and each bind advances index to the next
			// placeholder.
			int index = 1;
			// getAsLong returns null for a missing key, and unboxing that null throws, so every
			// row must carry an _id.
			statement.bindLong(index++, values.getAsLong(Columns.ID.getName()));
			String publishTime = values.getAsString(Columns.PUBLISH_TIME.getName());
			// Missing strings are stored as empty text rather than SQL NULL, here and for type and
			// json.
			statement.bindString(index++, publishTime == null ? "" : publishTime);
			String type = values.getAsString(Columns.TYPE.getName());
			statement.bindString(index++, type == null ? "" : type);
			String json = values.getAsString(Columns.JSON.getName());
			statement.bindString(index++, json == null ? "" : json);
		}

	}
	
}
