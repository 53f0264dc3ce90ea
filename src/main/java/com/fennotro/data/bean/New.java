/*
 * Holds one news item with title, author, cover image path, summary and broadcast URL, and parcels
 * its seven string fields.
 */
package com.fennotro.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class New implements Parcelable {
	public String id;
	public String p_tid;
	public String title;
	public String face_path;
	public String auth;
	public String broadcast_url;
	public String summary;

	public New() {

	}

	/**
	 * Sets every field in one call; the arguments come in the same order the fields are parceled.
	 */
	public New(String id, String p_tid, String title, String face_path,
			String auth, String broadcast_url, String summary) {
		this.id = id;
		this.p_tid = p_tid;
		this.title = title;
		this.face_path = face_path;
		this.auth = auth;
		this.broadcast_url = broadcast_url;
		this.summary = summary;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(p_tid);
		dest.writeString(title);
		dest.writeString(face_path);
		dest.writeString(auth);
		dest.writeString(broadcast_url);
		dest.writeString(summary);

	}

	public static final Parcelable.Creator<New> CREATOR = new Creator<New>() {
		public New createFromParcel(Parcel source) {
			return new New(source);
		}

		public New[] newArray(int size) {
			return new New[size];
		}
	};

	/**
	 * Reads the seven strings in exactly the order writeToParcel writes them, so a new field must
	 * be added at the same position in both methods.
	 */
	private New(Parcel in) {
		id = in.readString();
		p_tid = in.readString();
		title = in.readString();
		face_path = in.readString();
		auth = in.readString();
		broadcast_url = in.readString();
		summary = in.readString();
	}

}
