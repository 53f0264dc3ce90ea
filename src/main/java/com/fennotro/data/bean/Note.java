/*
 * Holds one note with its type, media checksums, usefulness counts, timestamps and source details,
 * and parcels all nineteen string fields. The write order in writeToParcel and the read order in
 * the private constructor must stay identical, because Parcel values are positional and carry no
 * field names.
 */
package com.fennotro.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Note implements Parcelable {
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
	public String title;
	public String product_id;
	public String app_id;
	public String paly_time;
	public String copy_from;
	public String copy_count;
	public String uname;

	public Note() {

	}

	/**
	 * Sets id through modified; the remaining fields, from title on, stay null until they are
	 * assigned directly.
	 */
	public Note(String id, String description, String n_type,
			String thumb_img, String voice_md5, String mpk_md5,
			String image_md5, String useful, String useless, String url,
			String created, String modified, String u_face) {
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
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes all nineteen fields, including any still null; Parcel.writeString accepts null, and
	 * readString returns it as null.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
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
		dest.writeString(title);
		dest.writeString(product_id);
		dest.writeString(app_id);
		dest.writeString(paly_time);
		dest.writeString(copy_from);
		dest.writeString(copy_count);
		dest.writeString(uname);
	}

	public static final Parcelable.Creator<Note> CREATOR = new Creator<Note>() {
		public Note createFromParcel(Parcel source) {
			return new Note(source);
		}

		public Note[] newArray(int size) {
			return new Note[size];
		}
	};

	/**
	 * Mirrors writeToParcel field for field; moving title before modified in only one of the two
	 * methods would swap those two values on the receiving side.
	 */
	private Note(Parcel in) {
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
		title = in.readString();
		product_id = in.readString();
		app_id = in.readString();
		paly_time = in.readString();
		copy_from = in.readString();
		copy_count = in.readString();
		uname = in.readString();
	}

}
