package com.fennotro.app.provider;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.util.Log;

import com.fennotro.app.provider.util.ColumnMetadata;

/**
 * Schema contract for the report table served under the ReportProvider content URI. Report holds
 * the table name, URIs, MIME types and a Columns enum. The enum drives the create statement, the
 * projection and the bulk insert. Unlike the other columns, _id is generated by SQLite. The insert
 * string and the binder therefore cover only the remaining eight columns, and they must keep the
 * same order. The private constructors leave both classes as holders of static members only.
 */
public abstract class ReportContent {

	public static final Uri CONTENT_URI = Uri.parse("content://com.fennotro.chat.provider.ReportProvider");
	
	private ReportContent() {
		
	}
	
	public static final class Report extends ReportContent {
		
		private Report() {
			
		}
		
		public static final String TABLE_NAME = "report";
		
		public static final Uri CONTENT_URI = Uri.parse(ReportContent.CONTENT_URI + "/" + TABLE_NAME);
		
		/**
		 * Built from TABLE_NAME, so the directory type is vnd.android.cursor.dir/report-report.
		 */
		public static final String TYPE_DIR_TYPE = "vnd.android.cursor.dir/report-" + TABLE_NAME;
		public static final String TYPE_ELEM_TYPE = "vnd.android.cursor.item/report-" + TABLE_NAME;

		private static final String LOG_TAG = Report.class.getSimpleName();
		
		public enum Columns implements ColumnMetadata {
			
			ID("_id", "integer"), USERID("userid", "integer"), CLASSID("classid", "integer"), BOOKID("bookid", "integer"), GRADEID("gradeid", "integer"), CLASSNAME("classname", "text"), BOOK("book", "text"), GRADE("grade", "text"), SCORE("score", "text");
			
			private final String mName;
			private final String mType;
	
			Columns(String name, String type) {
				mName = name;
				mType = type;
			}
	
			/**
			 * The ordinal follows declaration order, which matches PROJECTION, so it can index
			 * cursor columns for queries using that projection.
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
			Columns.USERID.getName(),
			Columns.CLASSID.getName(),
			Columns.BOOKID.getName(),
			Columns.GRADEID.getName(),
			Columns.CLASSNAME.getName(),
			Columns.BOOK.getName(),
			Columns.GRADE.getName(),
			Columns.SCORE.getName()
		};

		public static void createTable(SQLiteDatabase db) {
			// Only _id has PRIMARY KEY AUTOINCREMENT; SQLite assigns it on insert, and it never
			// reuses ids of deleted rows.
			db.execSQL("CREATE TABLE " + TABLE_NAME + " ("
					+ Columns.ID.getName() + " " + Columns.ID.getType() + " PRIMARY KEY AUTOINCREMENT, " 
					+ Columns.USERID.getName() + " " + Columns.USERID.getType() + ", " 
					+ Columns.CLASSID.getName() + " " + Columns.CLASSID.getType() + ", "
					+ Columns.BOOKID.getName() + " " + Columns.BOOKID.getType() + ", " 
					+ Columns.GRADEID.getName() + " " + Columns.GRADEID.getType() + ", " 
					+ Columns.CLASSNAME.getName() + " " + Columns.CLASSNAME.getType() + ", " 
					+ Columns.BOOK.getName() + " " + Columns.BOOK.getType() + ", " 
					+ Columns.GRADE.getName() + " " + Columns.GRADE.getType() + ", " 
					+ Columns.SCORE.getName() + " " + Columns.SCORE.getType() + 
					");");
		}

		public static void upgradeTable(SQLiteDatabase db, int oldVersion,
				int newVersion) {
			// Databases older than version 1 lose all reports, because the table is dropped and
			// recreated empty.
			if (oldVersion < 1) {
				Log.i(LOG_TAG, "Upgrading from version " + oldVersion
						+ " to " + newVersion + ", data will be lost!");

				db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");

				createTable(db);

				return;
			} else if (oldVersion != newVersion) {
				throw new IllegalStateException(
						"Error upgrading the database to version " + newVersion);
			}
		}

		/**
		 * Get the base SQL statement for bulk inserts
		 */
		static String getBulkInsertString() {
			// Eight columns match eight placeholders; _id is left out, so each inserted row gets a
			// new generated id.
			return "INSERT INTO " + TABLE_NAME + " ( "
					+ Columns.USERID.getName() + ", " 
					+ Columns.CLASSID.getName() + ", " 
					+ Columns.BOOKID.getName() + ", "
					+ Columns.GRADEID.getName() + ", "
					+ Columns.CLASSNAME.getName() + ", "
					+ Columns.BOOK.getName() + ", " 
					+ Columns.GRADE.getName() + ", "
					+ Columns.SCORE.getName() 
					+ " ) VALUES (?, ?, ?, ?, ?, ?, ?, ?)";

		}

		/**
		 * Bind ContentValues to a bulk insert statement
		 */
		static void bindValuesInBulkInsert(SQLiteStatement statement,
				ContentValues values) {
			// Bind positions start at 1 and must follow the column order in getBulkInsertString
			// exactly.
			int index = 1;
			// getAsLong gives null for a missing or unconvertible value, and unboxing it throws.
			// So userid, classid, bookid and gradeid are all required.
			statement.bindLong(index++, values.getAsLong(Columns.USERID.getName()));
			statement.bindLong(index++, values.getAsLong(Columns.CLASSID.getName()));
			statement.bindLong(index++, values.getAsLong(Columns.BOOKID.getName()));
			statement.bindLong(index++, values.getAsLong(Columns.GRADEID.getName()));
			
			String className = values.getAsString(Columns.CLASSNAME.getName());
			// A missing text value is stored as an empty string, not NULL; the same applies to
			// book, grade and score.
			statement.bindString(index++, className == null ? "" : className);
			
			String book = values.getAsString(Columns.BOOK.getName());
			statement.bindString(index++, book == null ? "" : book);
			
			String grade = values.getAsString(Columns.GRADE.getName());
			statement.bindString(index++, grade == null ? "" : grade);
			
			String score = values.getAsString(Columns.SCORE.getName());
			statement.bindString(index++, score == null ? "" : score);
		}
		
	}
}
