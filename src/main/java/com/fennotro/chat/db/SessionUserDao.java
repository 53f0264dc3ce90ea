/*
 * Saves session users, meaning teachers for each course, in sessionuers under the key username
 * plus course id. saveContactList replaces the whole table, saveContact adds one row,
 * deleteContact removes one row by key, and getContactList rebuilds User objects mapped by that
 * key. getContactList also gives each user an index header letter taken from the nick or username.
 * All methods use the shared DbOpenHelper instance.
 */
package com.fennotro.chat.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.easemob.util.HanziToPinyin;
import com.fennotro.chat.bean.User;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SessionUserDao {

    public static final String TABLE_NAME = "sessionuers";
    public static final String COLUMN_NAME_NICK = "nick";
    public static final String COLUMN_NAME_UFACE = "uface";
    public static final String COLUMN_NAME_COURSE_ID = "courseid";
    public static final String COLUMN_NAME_COURSENAME = "coursename";
    public static final String COLUMN_NAME_CATID = "catid";
    public static final String COLUMN_NAME_MSGID = "msgid";
    /**
     * Holds User.getKeyId(), which is the table's primary key.
     */
    public static final String COLUMN_NAME_ID = "id";
    public static final String COLUMN_NAME_USERNAME = "username";
    public static final String COLUMN_NAME_UNREAD_COUNT = "unreadmsgcount";
    
    private DbOpenHelper dbHelper;

    public SessionUserDao(Context context) {
        dbHelper = DbOpenHelper.getInstance(context);
    }

    /**
     * 保存好友list(用户的所有老师列表)
     * 
     * @param contactList
     */
    public void saveContactList(List<User> contactList) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            // Deleting every row first makes the table match the list exactly, and an empty list
            // leaves it empty. A duplicate key later in the list fails its insert, which
            // SQLiteDatabase.insert reports by returning -1, so the first entry is kept.
            db.delete(TABLE_NAME, null, null);
            for (User user : contactList) {
                ContentValues values = new ContentValues();
                values.put(COLUMN_NAME_USERNAME, user.getUsername());
                values.put(COLUMN_NAME_ID, user.getKeyId());
                values.put(COLUMN_NAME_COURSE_ID, user.getCourseId());
                values.put(COLUMN_NAME_COURSENAME, user.getCourseName());
                values.put(COLUMN_NAME_CATID, user.catid);
                values.put(COLUMN_NAME_MSGID, user.last_msgid);
                values.put(COLUMN_NAME_UNREAD_COUNT, user.UnreadMsgCount);
                // A missing nick or avatar is left out, so that column stays NULL.
                if(user.getNick() != null)
                    values.put(COLUMN_NAME_NICK, user.getNick());
                if(user.u_face != null)
                    values.put(COLUMN_NAME_UFACE, user.u_face);
                db.insert(TABLE_NAME, null, values);
            }
        }
    }

    /**
     * 获取好友list
     */
    public Map<String, User> getContactList() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Map<String, User> users = new HashMap<String, User>();
        if (db.isOpen()) {
            Cursor cursor = db.rawQuery("select * from " + TABLE_NAME, null);
            while (cursor.moveToNext()) {
                String keyid = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_ID));
                // Rows with no key are skipped.
                if(keyid != null) {
                    String nick = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_NICK));
                    String uface = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_UFACE));
                    String course_id = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_COURSE_ID));
                    String course_name = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_COURSENAME));
                    String catid = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_CATID));
                    String username = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_USERNAME));
                    String msgid = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_MSGID));
                    int count = cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_UNREAD_COUNT));
                    
                    User user = new User();
                    user.setUsername(username);
                    user.setNick(nick);
                    user.u_face = uface;
                    user.setCourseId(course_id);
                    user.setCourseName(course_name);
                    user.catid = catid;
                    user.last_msgid = msgid;
                    user.UnreadMsgCount = count;
                    String headerName = null;
                    if (!TextUtils.isEmpty(user.getNick())) {
                        headerName = user.getNick();
                    } else {
                        headerName = user.getUsername();
                    }
                    // The two special usernames get an empty header.
                    if (username.equals("item_new_friends")) {
                        user.setHeader("");
                    } else if (username.equals("item_groups")) {
                        user.setHeader("");
                    }else{
                        
                        // 正常的user，添加到list中
                        if (Character.isDigit(headerName.charAt(0))) {
                            user.setHeader("#");
                        } else {
                            user.setHeader(HanziToPinyin.getInstance().get(headerName.substring(0, 1)).get(0).target.substring(0, 1)
                                    .toUpperCase());
                            char header = user.getHeader().toLowerCase().charAt(0);
                            if (header < 'a' || header > 'z') {
                                user.setHeader("#");
                            }
                        }                        
                    }       
                    // 添加到list中
                    users.put(keyid, user);
                }

            }
            cursor.close();
        }
        return users;
    }

    /**
     * 删除一个老师的 信息。
     * 
     * @param keyid
     */
    public void deleteContact(String keyid) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            // Deletes one course entry only. The same teacher's other courses keep their rows.
            db.delete(TABLE_NAME, COLUMN_NAME_ID + " = ?", new String[] { keyid });
        }
    }
    
    /**
     * 保存一个联系人
     * @param user
     */
    public void saveContact(User user){
        // A plain insert: if the key already exists the insert fails, and the stored row is kept
        // unchanged.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(COLUMN_NAME_ID, user.getKeyId());
        values.put(COLUMN_NAME_USERNAME, user.getUsername());
        values.put(COLUMN_NAME_COURSE_ID, user.getCourseId());
        values.put(COLUMN_NAME_COURSENAME, user.getCourseName());
        values.put(COLUMN_NAME_CATID, user.catid);
        values.put(COLUMN_NAME_MSGID, user.last_msgid);
        values.put(COLUMN_NAME_UNREAD_COUNT, user.UnreadMsgCount);
        if(user.getNick() != null)
            values.put(COLUMN_NAME_NICK, user.getNick());
        if(user.u_face != null)
            values.put(COLUMN_NAME_UFACE, user.u_face);
        if (db.isOpen()) {
            db.insert(TABLE_NAME, null, values);
        }
    }
}
