/*
 * Opens a SQLite database for each user, named after the current IM username, and creates four
 * tables: users, invitation messages, session users and notify messages. One instance is shared
 * through getInstance, and closeDB closes and clears it so that the next getInstance builds a new
 * helper and works out the file name again. An upgrade from version 1 rebuilds only the session
 * and notify tables and loses their rows.
 */
package com.fennotro.chat.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.fennotro.chat.ImApp;

public class DbOpenHelper extends SQLiteOpenHelper {

    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade with the version stored in the file.
     */
    private static final int DATABASE_VERSION = 2;

    /**
     * Shared by every DAO. closeDB sets it back to null.
     */
    private static DbOpenHelper instance;


    private static final String NOTIFY_MESSAGE_TABLE_CREATE = "CREATE TABLE "
            + NotifyMessageDao.TABLE_NAME + " ("
            + NotifyMessageDao.COLUMN_NAME_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + NotifyMessageDao.COLUMN_NAME_FROM + " TEXT, "
            + NotifyMessageDao.COLUMN_NAME_COURSE_ID + " TEXT, "
            + NotifyMessageDao.COLUMN_NAME_COURSE_NAME + " TEXT, "
            + NotifyMessageDao.COLUMN_NAME_TITLE + " TEXT, "  
            + NotifyMessageDao.COLUMN_NAME_MSG + " TEXT, "
            + NotifyMessageDao.COLUMN_NAME_URL + " TEXT, "
            + NotifyMessageDao.COLUMN_NAME_TIME + " INTEGER); ";
    
    /**
     * id holds User.getKeyId(), the username followed by the course id, so one teacher in two
     * courses takes two rows.
     */
    private static final String SESSION_TABLE_CREATE = "CREATE TABLE "
    		+ SessionUserDao.TABLE_NAME +" ("
    		+ SessionUserDao.COLUMN_NAME_NICK + " TEXT, "     //昵称
    		+ SessionUserDao.COLUMN_NAME_UFACE + " TEXT, "    //头像
    		+ SessionUserDao.COLUMN_NAME_COURSE_ID + " TEXT, "
    		+ SessionUserDao.COLUMN_NAME_COURSENAME + " TEXT, "   
    		+ SessionUserDao.COLUMN_NAME_CATID + " TEXT, "         //最后一条消息 分类
    		+ SessionUserDao.COLUMN_NAME_MSGID + " TEXT, "       //最后一条消息del-id
    	    + SessionUserDao.COLUMN_NAME_USERNAME  + " TEXT, "       //老师id
    	    + SessionUserDao.COLUMN_NAME_UNREAD_COUNT  + " INTEGER, "   //未读信息数量
    		+ SessionUserDao.COLUMN_NAME_ID + " TEXT PRIMARY KEY);";

    private static final String USERNAME_TABLE_CREATE = "CREATE TABLE "
            + "uers" + " ("   
            + SessionUserDao.COLUMN_NAME_NICK + " TEXT, "  
            + SessionUserDao.COLUMN_NAME_UFACE + " TEXT, "   
            + SessionUserDao.COLUMN_NAME_USERNAME + " TEXT PRIMARY KEY);";
    
    /**
     * status holds the enum ordinal that NewFriendsMsgAdapter writes.
     */
    private static final String INIVTE_MESSAGE_TABLE_CREATE = "CREATE TABLE new_friends_msgs ("
            + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "username TEXT, "
            + "nickname TEXT, "  
            + "uface TEXT, "
            + "groupid TEXT, "
            + "groupname TEXT, "
            + "reason TEXT, "  
            + "status INTEGER, "
            + "isInviteFromMe INTEGER, "
            + "time TEXT); ";

    /**
     * The file name is fixed when the helper is built, so the instance stays tied to the user
     * logged in at that time.
     */
    private DbOpenHelper(Context context) {
        super(context, getUserDatabaseName(), null, DATABASE_VERSION);
    }

    
    /**
     * Keeps only the application context, so the shared helper holds no activity.
     */
    public static DbOpenHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DbOpenHelper(context.getApplicationContext());
        }
        return instance;
    }

    private static String getUserDatabaseName() {
        // For example, user "u1" gives the file "u1_mofingchat.db".
        return ImApp.getInstance().getUserName() + "_mofingchat.db";
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is new, and creates all four tables at the current
        // version.
        db.execSQL(USERNAME_TABLE_CREATE); 
        db.execSQL(INIVTE_MESSAGE_TABLE_CREATE); 
        db.execSQL(SESSION_TABLE_CREATE);
        db.execSQL(NOTIFY_MESSAGE_TABLE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d("dao", "Upgrading database from version " + oldVersion + " to " + newVersion);
        // Only version 1 is handled. Going from 1 to 2 drops and recreates sessionuers and
        // notify_msgs, and keeps the users and invitation tables and their rows.
        switch (oldVersion) {
            case 1:  
                destroyOldTables(db);
                db.execSQL(SESSION_TABLE_CREATE);
                db.execSQL(NOTIFY_MESSAGE_TABLE_CREATE);
                break;
        }
    }
    
    /**
     * close db
     */
    public void closeDB(){
        // Exceptions are printed and then ignored so that the instance is still cleared, and the
        // next getInstance reopens the database under the user name current at that time.
        if(instance != null){
            try{
                SQLiteDatabase db = instance.getWritableDatabase();
                db.close();
            }catch(Exception e){
                e.printStackTrace();
            }
            instance = null;
        }
    }

    private void destroyOldTables(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS "+ SessionUserDao.TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + NotifyMessageDao.TABLE_NAME);
    }
}
