/*
 * Holds one list entry's fields as public values and moves them across Android parcels.
 * writeToParcel writes the fields in a fixed sequence, and the private Parcel constructor, reached
 * through CREATOR, reads them back in that same sequence. The two must therefore change together:
 * a field added to one but not the other shifts every later read.
 */
package com.fennotro.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Outline implements Parcelable {
	public String id;
	public String title;
	public String cat_id;
	public String face_path;
	public String broadcast_url;
	public String irc_path;
	public String addtime;
	public String answer_uid;
	public String author;
	public String visit_count;
	public boolean whether_promotion;// 是否推广链接

	public String star;// 星级
	public String uid;
	public String land_ids;// 地区对应d id

	public boolean answer_same_region;// 是否同一地区回答

	public boolean is_has_lower_level;// 是否存在低层级答案

	public String file_path;
	public String aid;
	public boolean is_vip;

	public String detail_link;
	public int answer_v;

	public Outline() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * A Parcel has no boolean slot here, so each boolean is written as 1 or 0 and read back true
	 * only for 1. A null String is written as null and comes back null.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(title);
		dest.writeString(cat_id);
		dest.writeString(face_path);
		dest.writeString(broadcast_url);
		dest.writeString(irc_path);
		dest.writeString(addtime);
		dest.writeString(answer_uid);
		dest.writeString(author);
		dest.writeString(visit_count);
		dest.writeInt(whether_promotion ? 1 : 0);
		dest.writeString(star);
		dest.writeString(uid);
		dest.writeString(land_ids);
		dest.writeInt(answer_same_region ? 1 : 0);
		dest.writeInt(is_has_lower_level ? 1 : 0);
		dest.writeString(file_path);
		dest.writeString(aid);
		dest.writeInt(is_vip ? 1 : 0);
		dest.writeString(detail_link);
		dest.writeInt(answer_v);

	}

	/**
	 * The Android framework looks up CREATOR by name to rebuild Outline objects, and newArray only
	 * allocates an array of nulls.
	 */
	public static final Parcelable.Creator<Outline> CREATOR = new Parcelable.Creator<Outline>() {
		@Override
		public Outline createFromParcel(Parcel in) {
			return new Outline(in);
		}

		@Override
		public Outline[] newArray(int size) {
			return new Outline[size];
		}
	};

	/**
	 * Reads the fields in exactly writeToParcel's order. For example, answer_v is the last int
	 * written, so it must stay the last one read.
	 */
	private Outline(Parcel in) {
		id = in.readString();
		title = in.readString();
		cat_id = in.readString();
		face_path = in.readString();
		broadcast_url = in.readString();
		irc_path = in.readString();
		addtime = in.readString();
		answer_uid = in.readString();
		author = in.readString();
		visit_count = in.readString();
		whether_promotion = in.readInt() == 1;
		star = in.readString();
		uid = in.readString();
		land_ids = in.readString();
		answer_same_region = in.readInt() == 1;
		is_has_lower_level = in.readInt() == 1;
		file_path = in.readString();
		aid = in.readString();
		is_vip = in.readInt() == 1;
		detail_link = in.readString();
		answer_v = in.readInt();
	}

}
