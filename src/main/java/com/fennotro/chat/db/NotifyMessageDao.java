/*
 * Stores notify messages in notify_msgs through the shared helper. saveMessage inserts a row and
 * returns its id, getMessagesList reads the messages for one sender and course, updateMessage
 * changes one row by id, and deleteMessage removes all rows from one sender. When the database is
 * not open, each method skips its work and returns -1 or an empty list where it has a result.
 */
package com.fennotro.chat.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fennotro.chat.bean.NotifyMessage;

import java.util.ArrayList;
import java.util.List;

public class NotifyMessageDao {
    /**
     * DbOpenHelper builds the table from these constants, so renaming one changes the schema and
     * needs a version change there.
     */
    public static final String TABLE_NAME = "notify_msgs";
    public static final String COLUMN_NAME_ID = "id";
    public static final String COLUMN_NAME_FROM = "username";
    public static final String COLUMN_NAME_COURSE_ID = "courseid";
    public static final String COLUMN_NAME_COURSE_NAME = "coursename";
    public static final String COLUMN_NAME_TITLE = "title";
    public static final String COLUMN_NAME_MSG = "msg";
    public static final String COLUMN_NAME_URL = "url";
    public static final String COLUMN_NAME_TIME = "time";
    
    private DbOpenHelper dbHelper;

    public NotifyMessageDao(Context context) {
        dbHelper = DbOpenHelper.getInstance(context);
    }

    /**
     * 保存notify_msg
     * 
     * @param message
     * @return 返回这条messaged在db中的id
     */
    public synchronized Integer saveMessage(NotifyMessage message) {

        // The method is synchronized on this DAO, so two saves through it cannot interleave
        // between the insert and the id query. It returns -1 if the database is closed or the
        // query gives no row.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int id = -1;
        if (db.isOpen()) {
            ContentValues values = new ContentValues();
            values.put(COLUMN_NAME_FROM, message.username);
            values.put(COLUMN_NAME_COURSE_ID, message.courseid);
            values.put(COLUMN_NAME_COURSE_NAME, message.coursename);
            values.put(COLUMN_NAME_TITLE, message.title);
            values.put(COLUMN_NAME_MSG, message.msg);
            values.put(COLUMN_NAME_URL, message.url);
            values.put(COLUMN_NAME_TIME, message.time);
            db.insert(TABLE_NAME, null, values);
            // Selecting last_insert_rowid() from the table gives one row for each table row, all
            // with the same value, so the first row is enough. An empty table gives no row, and id
            // stays -1.
            Cursor cursor = db.rawQuery("select last_insert_rowid() from " + TABLE_NAME,
                    null);
            if (cursor.moveToFirst()) {
                id = cursor.getInt(0);
            }
            cursor.close();
        }
        return id;
    }

    /**
     * update message
     * 
     * @param msgId 消息的id
     * @param values 要更新的values
     */
    public void updateMessage(int msgId, ContentValues values) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            // The id is bound as a string and compared with the integer id column.
            db.update(TABLE_NAME, values, COLUMN_NAME_ID + " = ?", new String[] { String.valueOf(msgId) });
        }
    }


    /**
     * 获取所有消息
     */
    public List<NotifyMessage> getMessagesList(String name,String course_id) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<NotifyMessage> msgs = new ArrayList<NotifyMessage>();
        if (db.isOpen()) {    
            // Filters on both the sender and the course id. Rows come back in whatever order
            // SQLite returns them, with no sorting.
            Cursor cursor = db.rawQuery("select * from " + TABLE_NAME + " desc where "
                    +COLUMN_NAME_FROM + " = ? and "
                    +COLUMN_NAME_COURSE_ID+" =?",
                    new String[]{name,course_id});
            while (cursor.moveToNext()) {
                NotifyMessage msg = new NotifyMessage();
                int id = cursor.getInt(cursor
                        .getColumnIndex(COLUMN_NAME_ID));
                String from = cursor.getString(cursor
                        .getColumnIndex(COLUMN_NAME_FROM));
                String courseid = cursor.getString(cursor
                        .getColumnIndex(COLUMN_NAME_COURSE_ID));
                String coursename = cursor.getString(cursor
                        .getColumnIndex(COLUMN_NAME_COURSE_NAME));
                String title = cursor.getString(cursor
                        .getColumnIndex(COLUMN_NAME_TITLE));
                String msgcontent = cursor.getString(cursor
                        .getColumnIndex(COLUMN_NAME_MSG));
                String url = cursor.getString(cursor
                        .getColumnIndex(COLUMN_NAME_URL));
                // Read as a long to match the INTEGER time column.
                long time = cursor.getLong(cursor
                        .getColumnIndex(COLUMN_NAME_TIME));
                msg.id = id;
                msg.username = from;
                msg.courseid = courseid;
                msg.coursename = coursename;
                msg.title = title;
                msg.msg = msgcontent;
                msg.url = url;
                msg.time = time;
                msgs.add(msg);
            }
            cursor.close();
        }
        return msgs;
    }
    
    
    /**
     * delete message
     * @param from 
     */
    public void deleteMessage(String from) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            // Removes every message from this sender, whatever its course.
            db.delete(TABLE_NAME, COLUMN_NAME_FROM + " = ?", new String[] { from });
        }
    }

}
