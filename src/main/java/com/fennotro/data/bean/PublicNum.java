/*
 * Carries one public account's text fields and an int added flag, and moves them through Android
 * parcels. writeToParcel and the private Parcel constructor use the same field order.
 */
package com.fennotro.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 公众号的对象
 * 
 */
public class PublicNum implements Parcelable {
	public String id;
	public String name;
	public String summary;//公众号简介
	public String uname;//公众号所属用户名
	public String u_face;// 公众号logo
	public String created;
	public int added;//用户是否添加此公众号

	public PublicNum() {
	}

	/**
	 * added is stored as given and is not narrowed to 0 or 1.
	 */
	public PublicNum(String id, String name, String summary,
			String uname, String u_face, String created, int added) {
		super();
		this.id = id;
		this.name = name;
		this.summary = summary;
		this.uname = uname;
		this.u_face = u_face;
		this.created = created;
		this.added = added;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(name);
		dest.writeString(summary);
		dest.writeString(uname);
		dest.writeString(u_face);
		dest.writeString(created);
		dest.writeInt(added);

	}

	/**
	 * The framework uses CREATOR to rebuild PublicNum objects from a parcel.
	 */
	public static final Parcelable.Creator<PublicNum> CREATOR = new Parcelable.Creator<PublicNum>() {
		@Override
		public PublicNum createFromParcel(Parcel in) {
			return new PublicNum(in);
		}

		@Override
		public PublicNum[] newArray(int size) {
			return new PublicNum[size];
		}
	};

	/**
	 * Reads in writeToParcel's order: six strings, then added as an int.
	 */
	private PublicNum(Parcel in) {
		id = in.readString();
		name = in.readString();
		summary = in.readString();
		uname = in.readString();
		u_face = in.readString();
		created = in.readString();
		added = in.readInt();
	}

}
