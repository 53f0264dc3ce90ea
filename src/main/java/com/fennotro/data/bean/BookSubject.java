/*
 * Holds one tag entry (id, pid, grade_level, tag_children, tag_name), all strings, built either
 * field by field or from a Parcel. The parcel constructor reads the five strings in the order
 * writeToParcel writes them, and CREATOR exposes that constructor to Android.
 */
package com.fennotro.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BookSubject   implements Parcelable
{
	public String id;
	public String pid;
	public String grade_level;
	public String tag_children;
	public String tag_name;
	

	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(pid);
		dest.writeString(grade_level);
		dest.writeString(tag_children);
		dest.writeString(tag_name);
	}

	public BookSubject()
	{
		
	}
	/**
	 * Takes the five values positionally; swapping two arguments compiles but stores them in the
	 * wrong fields.
	 */
	public BookSubject(String id,String pid,String grade_level,String tag_children,String tag_name)
	{
		this.id = id;
		this.pid = pid;
		this.grade_level = grade_level;
		this.tag_children = tag_children;
		this.tag_name = tag_name;
	}
	/**
	 * Reading order must mirror writeToParcel or fields swap values.
	 */
	private BookSubject(Parcel in) {
		id = in.readString();
		pid = in.readString();
		grade_level = in.readString();
		tag_children = in.readString();
		tag_name = in.readString();
	}
	public static final Parcelable.Creator<BookSubject> CREATOR = new Parcelable.Creator<BookSubject>() {
        @Override
        public BookSubject createFromParcel(Parcel in) {
            return new BookSubject(in);
        }
        @Override
        public BookSubject[] newArray(int size) {
            return new BookSubject[size];
        }
    };
}
