/*
 * Reads and writes friend-request rows for InviteMessage. Each public method gets its database
 * from the shared DbOpenHelper instance and does nothing when it is not open, returning -1, an
 * empty list or null. saveMessage writes a status as its enum ordinal, and readMessage, which
 * every query uses to map a cursor row, turns that number back into a constant.
 */
package com.fennotro.chat.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fennotro.chat.bean.InviteMessage;
import com.fennotro.chat.bean.InviteMessage.InviteMesageStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * Friend requests in the new_friends_msgs table. The column names are the literals DbOpenHelper
 * creates the table with.
 */
public class InviteMessgeDao {
    public static final String TABLE_NAME = "new_friends_msgs";
    public static final String COLUMN_NAME_ID = "id";
    /**
     * The sender goes in the username column, which selectMessage and deleteMessage filter on.
     */
    public static final String COLUMN_NAME_FROM = "username";
    public static final String COLUMN_NAME_NICK = "nickname";
    public static final String COLUMN_NAME_UFACE = "uface";
    public static final String COLUMN_NAME_GROUP_ID = "groupid";
    public static final String COLUMN_NAME_REASON = "reason";
    public static final String COLUMN_NAME_STATUS = "status";
    public static final String COLUMN_NAME_TIME = "time";

    /**
     * Comes from DbOpenHelper.getInstance rather than being built for each DAO.
     */
    private DbOpenHelper dbHelper;

    public InviteMessgeDao(Context context) {
        dbHelper = DbOpenHelper.getInstance(context);
    }

    /**
     * 保存message
     * 
     * @param message
     * @return 返回这条message在db中的id, -1 when the database is not open
     */
    public synchronized Integer saveMessage(InviteMessage message) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // -1 is returned when the database is not open; SQLiteDatabase.insert also returns -1 when
        // the insert fails, and the cast keeps that value.
        int id = -1;
        if (db.isOpen()) {
            ContentValues values = new ContentValues();
            values.put(COLUMN_NAME_FROM, message.getFrom());
            values.put(COLUMN_NAME_NICK, message.getNick());
            values.put(COLUMN_NAME_UFACE, message.getUface());
            values.put(COLUMN_NAME_GROUP_ID, message.getGroupId());
            values.put(COLUMN_NAME_REASON, message.getReason());
            values.put(COLUMN_NAME_TIME, message.getTime());
            // stored by ordinal
            values.put(COLUMN_NAME_STATUS, message.getStatus().ordinal());
            id = (int) db.insert(TABLE_NAME, null, values);
            // The new row id is written back into the caller's message, so it can be passed to
            // updateMessage later.
            message.setId(id);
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
            // The keys of values must be column names from this class, such as COLUMN_NAME_STATUS
            // with an ordinal; only the row whose id equals msgId changes.
            db.update(TABLE_NAME, values, COLUMN_NAME_ID + " = ?", new String[] { String.valueOf(msgId) });
        }
    }

    /**
     * 获取所有消息, newest first
     */
    public List<InviteMessage> getMessagesList() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<InviteMessage> msgs = new ArrayList<InviteMessage>();
        if (db.isOpen()) {
            // Ordering by id descending lists the rows with the highest id first.
            Cursor cursor = db.rawQuery("select * from " + TABLE_NAME + " order by " + COLUMN_NAME_ID + " desc", null);
            while (cursor.moveToNext()) {
                msgs.add(readMessage(cursor));
            }
            cursor.close();
        }
        return msgs;
    }

    /**
     * The latest message from one user, or null when there is none.
     */
    public InviteMessage selectMessage(String from) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        InviteMessage msg = null;
        if (db.isOpen()) {
            Cursor cursor = db.rawQuery("select * from " + TABLE_NAME + " where " + COLUMN_NAME_FROM + " = ? order by "
                    + COLUMN_NAME_ID + " desc", new String[] { from });
            // With the rows sorted by id descending, the first row is that sender's row with the
            // highest id; with no row, msg stays null.
            if (cursor.moveToFirst()) {
                msg = readMessage(cursor);
            }
            cursor.close();
        }
        return msg;
    }

    /**
     * Deletes every message from one user.
     */
    public void deleteMessage(String from) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            // Removes every row from that sender, not only the latest one.
            db.delete(TABLE_NAME, COLUMN_NAME_FROM + " = ?", new String[] { from });
        }
    }

    private InviteMessage readMessage(Cursor cursor) {
        InviteMessage msg = new InviteMessage();
        msg.setId(cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_ID)));
        msg.setFrom(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_FROM)));
        msg.setNick(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_NICK)));
        msg.setUface(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_UFACE)));
        msg.setGroupId(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_GROUP_ID)));
        msg.setReason(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_REASON)));
        msg.setTime(cursor.getLong(cursor.getColumnIndex(COLUMN_NAME_TIME)));
        // The stored ordinal indexes values(), so 2 reads back as BEAGREED; a number outside 0 to
        // 5 throws ArrayIndexOutOfBoundsException.
        msg.setStatus(InviteMesageStatus.values()[cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_STATUS))]);
        return msg;
    }
}
