/*
 * Holds one course search result and flattens it to an Android Parcel. Most fields travel as
 * strings, but the four booleans travel as ints: writeToParcel stores them with writeInt, and the
 * Parcel constructor turns them back with == 1. The write order differs from the declaration
 * order. Only the match between writeToParcel and the private constructor keeps each value in its
 * own field.
 */
package com.fennotro.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchCourse implements Parcelable {
	public String id;
	public String title;
	public String cat_id;
	public String face_path;
	public String broadcast_url;
	public String lrc_path;
	public String add_time;
	public String answer_uid;
	public String subscribe_count;
	public String visit_count;
	public String star;
	public String uid;
	public String aid;
	public String price;
	public String detail_link;

	public String land_ids;
	public String author;
	public boolean is_vip;
	public String file_path;
	public String answer_name;
	public String answer_university;
	public boolean whether_promotions;
	public boolean answer_same_region;
	public boolean is_has_lower_level;

	/**
	 * Leaves the strings null and the booleans false.
	 */
	public SearchCourse() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(title);
		dest.writeString(cat_id);
		dest.writeString(face_path);
		dest.writeString(broadcast_url);
		dest.writeString(lrc_path);
		dest.writeString(add_time);
		dest.writeString(answer_uid);
		dest.writeString(author);
		dest.writeString(visit_count);
		// Booleans become 1 or 0 here; the matching read treats any value other than 1 as false.
		dest.writeInt(whether_promotions ? 1 : 0);
		dest.writeString(star);
		dest.writeString(uid);
		dest.writeString(land_ids);
		dest.writeInt(answer_same_region ? 1 : 0);
		dest.writeInt(is_has_lower_level ? 1 : 0);
		dest.writeString(file_path);
		dest.writeString(aid);
		dest.writeInt(is_vip ? 1 : 0);
		dest.writeString(answer_name);
		dest.writeString(answer_university);
		dest.writeString(price);
		dest.writeString(subscribe_count);
		dest.writeString(detail_link);
	}

	/**
	 * Android looks this field up by name to rebuild instances, so its name and modifiers must
	 * stay as they are.
	 */
	public static final Parcelable.Creator<SearchCourse> CREATOR = new Parcelable.Creator<SearchCourse>() {
		@Override
		public SearchCourse createFromParcel(Parcel in) {
			return new SearchCourse(in);
		}

		@Override
		public SearchCourse[] newArray(int size) {
			return new SearchCourse[size];
		}
	};

	/**
	 * Reads each value in the exact order written above. For example, one extra writeString before
	 * star would shift star, uid and every later value by one slot.
	 */
	private SearchCourse(Parcel in) {
		id = in.readString();
		title = in.readString();
		cat_id = in.readString();
		face_path = in.readString();
		broadcast_url = in.readString();
		lrc_path = in.readString();
		add_time = in.readString();
		answer_uid = in.readString();
		author = in.readString();
		visit_count = in.readString();
		whether_promotions = (in.readInt() == 1) ? true : false;
		star = in.readString();
		uid = in.readString();
		land_ids = in.readString();
		answer_same_region = (in.readInt() == 1) ? true : false;
		is_has_lower_level = (in.readInt() == 1) ? true : false;
		file_path = in.readString();
		aid = in.readString();
		is_vip = (in.readInt() == 1) ? true : false;

		answer_name = in.readString();
		answer_university = in.readString();
		price = in.readString();
		subscribe_count = in.readString();
		detail_link = in.readString();
	}
}
