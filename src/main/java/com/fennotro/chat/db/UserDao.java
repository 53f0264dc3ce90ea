package com.fennotro.chat.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.easemob.util.HanziToPinyin;
import com.fennotro.chat.Constant;
import com.fennotro.chat.bean.User;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The friend list in the "uers" table, one row per user name. It uses the column names of
 * SessionUserDao, as DbOpenHelper does when it creates the table.
 */
public class UserDao {
    public static final String TABLE_NAME = "uers";

    private DbOpenHelper dbHelper;

    public UserDao(Context context) {
        dbHelper = DbOpenHelper.getInstance(context);
    }

    /**
     * 保存好友list. The whole table is replaced by the list.
     * 
     * @param contactList
     */
    public void saveContactList(List<User> contactList) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            db.delete(TABLE_NAME, null, null);
            for (User user : contactList) {
                ContentValues values = new ContentValues();
                values.put(SessionUserDao.COLUMN_NAME_USERNAME, user.getUsername());
                if (user.getNick() != null)
                    values.put(SessionUserDao.COLUMN_NAME_NICK, user.getNick());
                if (user.u_face != null)
                    values.put(SessionUserDao.COLUMN_NAME_UFACE, user.u_face);
                // username is the primary key; a repeated one keeps the first row
                db.insert(TABLE_NAME, null, values);
            }
        }
    }

    /**
     * 获取好友list, keyed by user name, with the index header of each user set.
     */
    public Map<String, User> getContactList() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Map<String, User> users = new HashMap<String, User>();
        if (db.isOpen()) {
            Cursor cursor = db.rawQuery("select * from " + TABLE_NAME, null);
            while (cursor.moveToNext()) {
                String username = cursor.getString(cursor.getColumnIndex(SessionUserDao.COLUMN_NAME_USERNAME));
                String nick = cursor.getString(cursor.getColumnIndex(SessionUserDao.COLUMN_NAME_NICK));
                String uface = cursor.getString(cursor.getColumnIndex(SessionUserDao.COLUMN_NAME_UFACE));
                User user = new User();
                user.setUsername(username);
                user.setNick(nick);
                user.u_face = uface;
                String headerName = null;
                if (!TextUtils.isEmpty(user.getNick())) {
                    headerName = user.getNick();
                } else {
                    headerName = user.getUsername();
                }
                // the fixed rows get an empty header
                if (username.equals(Constant.NEW_FRIENDS_USERNAME) || username.equals(Constant.NEWS_USERNAME)
                        || username.equals(Constant.GROUP_USERNAME)) {
                    user.setHeader("");
                } else if (Character.isDigit(headerName.charAt(0))) {
                    user.setHeader("#");
                } else {
                    user.setHeader(HanziToPinyin.getInstance().get(headerName.substring(0, 1)).get(0).target.substring(0, 1)
                            .toUpperCase());
                    char header = user.getHeader().toLowerCase().charAt(0);
                    if (header < 'a' || header > 'z') {
                        user.setHeader("#");
                    }
                }
                users.put(username, user);
            }
            cursor.close();
        }
        return users;
    }
}
