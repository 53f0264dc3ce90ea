/*
 * A chat contact with added course, last-message and avatar fields, so that one username can
 * appear once for each course. equals and hashCode use only the username, while getKeyId joins the
 * username and course id to form the key that SessionUserDao uses for its rows.
 */
package com.fennotro.chat.bean;

import com.easemob.chat.EMContact;

public class User extends EMContact {
	/** 我的老师们  列表的各个表头 */
	private String header;
	
	private String keyid;
	private String course_id;
	private String course_name;
	public String catid;                 //最后一条消息 分类
	public String last_msgid;            //最后一条消息del-id
	public String u_face;                //老师头像
	
	/**
	 * A separate value from the private unreadMsgCount below. SessionUserDao reads and writes only
	 * this public field.
	 */
	public int UnreadMsgCount = 0;   //未读信息数量
	
	@Override
	public String toString() {
		// Falls back to the username when no nick is set.
		return nick == null?username:nick;
	}
	
	public void setCourseId(String course_id){
	    this.course_id = course_id;
	}
	public String getCourseId(){
	    // Returns "" for a missing course. For example, username "t1" with no course gives the key
	    // "t1", and with course "c9" it gives "t1c9".
	    return course_id == null?"":course_id;
	}
	public void setCourseName(String course_name){
        this.course_name = course_name ;
    }
	public String getCourseName(){
        return course_name == null?"":course_name;
    }
	/**
	 * keyid: username followed by course id
	 */
	public String getKeyId(){
	    return username+getCourseId();
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}
	private int unreadMsgCount;

    public int getUnreadMsgCount() {
        return unreadMsgCount;
    }
    public void setUnreadMsgCount(int unreadMsgCount) {
        this.unreadMsgCount = unreadMsgCount;
    }

	@Override
	public int hashCode() {
        // Uses only the username, matching equals, so the same teacher in two courses gives two
        // equal Users.
        return 17 * getUsername().hashCode();
    }
	
	@Override
	public boolean equals(Object o) {
	    // Returns false for null and for any object that is not a User.
	    return o == null ? false : o instanceof User ? getUsername().equals(((User)o).getUsername()) : false;
	}
	

}
