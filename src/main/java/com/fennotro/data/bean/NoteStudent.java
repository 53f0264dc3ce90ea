/*
 * Holds one student's note, combining the student's uid, name and face image with the note's
 * content, checksums, counts and timestamps, and parcels all fifteen string fields.
 */
package com.fennotro.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class NoteStudent implements Parcelable {
	public String uid;
	public String uname;
	public String id;
	public String description;
	public String n_type;
	public String thumb_img;
	public String voice_md5;
	public String mpk_md5;
	public String image_md5;
	public String useful;
	public String useless;
	public String url;
	public String created;
	public String modified;
	public String u_face;

	public NoteStudent() {

	}

	/**
	 * Takes every field in the same order as the parcel layout, so each argument lines up with one
	 * writeString call.
	 */
	public NoteStudent(String uid, String uname, String id, String description,
			String n_type, String thumb_img, String voice_md5, String mpk_md5,
			String image_md5, String useful, String useless, String url,
			String created, String modified, String u_face) {
		this.uid = uid;
		this.uname = uname;
		this.id = id;
		this.description = description;
		this.n_type = n_type;
		this.thumb_img = thumb_img;
		this.voice_md5 = voice_md5;
		this.mpk_md5 = mpk_md5;
		this.image_md5 = image_md5;
		this.useful = useful;
		this.useless = useless;
		this.url = url;
		this.created = created;
		this.modified = modified;
		this.u_face = u_face;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The write order is uid, uname, then the note fields, then u_face; the private constructor
	 * must read in the same sequence because Parcel entries are positional.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(uid);
		dest.writeString(uname);
		dest.writeString(id);
		dest.writeString(description);
		dest.writeString(n_type);
		dest.writeString(thumb_img);
		dest.writeString(voice_md5);
		dest.writeString(mpk_md5);
		dest.writeString(image_md5);
		dest.writeString(useful);
		dest.writeString(useless);
		dest.writeString(url);
		dest.writeString(created);
		dest.writeString(modified);
		dest.writeString(u_face);
	}

	public static final Parcelable.Creator<NoteStudent> CREATOR = new Creator<NoteStudent>() {
		public NoteStudent createFromParcel(Parcel source) {
			return new NoteStudent(source);
		}

		public NoteStudent[] newArray(int size) {
			return new NoteStudent[size];
		}
	};

	/**
	 * Reads the fifteen strings back in write order; any field written as null comes back as null.
	 */
	private NoteStudent(Parcel in) {
		uid = in.readString();
		uname = in.readString();
		id = in.readString();
		description = in.readString();
		n_type = in.readString();
		thumb_img = in.readString();
		voice_md5 = in.readString();
		mpk_md5 = in.readString();
		image_md5 = in.readString();
		useful = in.readString();
		useless = in.readString();
		url = in.readString();
		created = in.readString();
		modified = in.readString();
		u_face = in.readString();
	}

}
