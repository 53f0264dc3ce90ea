/*
 * Holds one course record as eleven strings and two booleans, and makes it Parcelable.
 * writeToParcel and the private constructor walk the fields in the same order, which the Parcel
 * needs because it stores values by position alone.
 */
package com.fennotro.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AnswerCourse implements Parcelable {

	public String id;
	public String title;
	public String class_id;
	public boolean answer_same_region;
	public boolean whether_promotions;
	public String  promotions_count;
	public String price;
	public String max_user;
	public String face_path;
	public String subscribe_count;
	public String star;
	public String visit_count;
	public String is_extend;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(title);
		dest.writeString(class_id);
		// The two booleans go out as ints, 1 for true and 0 for false, between class_id and
		// promotions_count. The constructor must read them back at the same two places.
		dest.writeInt(answer_same_region ? 1 : 0);
		dest.writeInt(whether_promotions ? 1 : 0);
		dest.writeString(promotions_count);
		dest.writeString(price);
		dest.writeString(max_user);
		dest.writeString(face_path);
		dest.writeString(subscribe_count);
		dest.writeString(star);
		dest.writeString(visit_count);
		dest.writeString(is_extend);
	}

	/**
	 * Found by the platform under this exact name. newArray returns an array of nulls.
	 */
	public static final Parcelable.Creator<AnswerCourse> CREATOR = new Parcelable.Creator<AnswerCourse>() {
		@Override
		public AnswerCourse createFromParcel(Parcel in) {
			return new AnswerCourse(in);
		}

		@Override
		public AnswerCourse[] newArray(int size) {
			return new AnswerCourse[size];
		}
	};
	
	public AnswerCourse(){}
	
	private AnswerCourse(Parcel in) {
		id = in.readString();
		title = in.readString();
		class_id = in.readString();
		// Only the int 1 maps back to true, and any other value gives false.
		answer_same_region = in.readInt() == 1;
		whether_promotions = in.readInt() == 1;
		promotions_count=in.readString();
		price=in.readString();
		max_user=in.readString();
		face_path = in.readString();
		subscribe_count=in.readString();
		star=in.readString();
		visit_count=in.readString();
		is_extend=in.readString();
	}


}
