package com.fennotro.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 家长的对象. u_role is a string code "0" to "5"; child_name and child_id name the child the
 * parent belongs to.
 */
public class Parent implements Parcelable {
	private String userId;
	private String zhName;
	private String user_face;
	private String email;
	public String u_role;
	public String child_name;
	public String child_id;

	public Parent() {
	}

	public String getUserId() {
		return userId;
	}

	public String getZhName() {
		return zhName;
	}

	public String getUser_face() {
		return user_face;
	}

	public String getEmail() {
		return email;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(userId);
		dest.writeString(zhName);
		dest.writeString(user_face);
		dest.writeString(email);
		dest.writeString(u_role);
		dest.writeString(child_name);
		dest.writeString(child_id);
	}

	public static final Parcelable.Creator<Parent> CREATOR = new Parcelable.Creator<Parent>() {
		@Override
		public Parent createFromParcel(Parcel in) {
			return new Parent(in);
		}

		@Override
		public Parent[] newArray(int size) {
			return new Parent[size];
		}
	};

	/**
	 * Reads the seven strings in the order writeToParcel writes them.
	 */
	private Parent(Parcel in) {
		userId = in.readString();
		zhName = in.readString();
		user_face = in.readString();
		email = in.readString();
		u_role = in.readString();
		child_name = in.readString();
		child_id = in.readString();
	}
}
