/*
 * Holds one comment record of nine strings, including star and add_time, built either from all
 * nine values or from a Parcel. The full constructor, writeToParcel and the parcel constructor all
 * take the fields in the same order, from id to u_face.
 */
package com.fennotro.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Comment implements Parcelable   {
    public String id;
    public String uid;
    public String  zhName;
    public String uc_id;
    public String content;
    public String ip;
    public String star;
    public String add_time;
    public String u_face;

    public Comment() {

    }
	/**
	 * Takes all nine fields positionally; swapping two string arguments compiles but stores them
	 * in the wrong fields.
	 */
	public Comment(String id,String uid, String zhName,String uc_id ,String content,String ip,String star,String add_time,String u_face) {
		this.id = id;
		this.uid = uid;
		this.zhName = zhName;
		this.uc_id = uc_id;
		this.content = content;
		this.ip = ip;
		this.star = star;
		this.add_time = add_time;
		this.u_face = u_face;
	}


    @Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(uid);
		dest.writeString(zhName);
		dest.writeString(uc_id);
		dest.writeString(content);
		dest.writeString(ip);
		dest.writeString(star);
		dest.writeString(add_time);
		dest.writeString(u_face);
	}

	/**
	 * star stays a string; nothing here checks its range or format.
	 */
	private Comment(Parcel in) {
		id = in.readString();
		uid = in.readString();
		zhName = in.readString();
		uc_id = in.readString();
		content = in.readString();
		ip = in.readString();
		star = in.readString();
		add_time = in.readString();
		u_face = in.readString();
	}

	public static final Parcelable.Creator<Comment> CREATOR = new Parcelable.Creator<Comment>() {
	@Override
	public Comment createFromParcel(Parcel in) {
		return new Comment(in);
	}

	@Override
	public Comment[] newArray(int size) {
		return new Comment[size];
	}
	};
    
    
}
