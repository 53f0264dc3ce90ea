/*
 * Holds an exam summary as five strings and flattens them to an Android Parcel.
 */
package com.fennotro.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class StaticExam implements Parcelable {
	public String title;
	public String knowledge;
	public String completion_rate;
	public String exercise_num;
	public String content;

	public StaticExam(){
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
		dest.writeString(knowledge);
		dest.writeString(exercise_num);
		dest.writeString(completion_rate);
		dest.writeString(content);
	}

	public static final Parcelable.Creator<StaticExam> CREATOR = new Parcelable.Creator<StaticExam>() {
		@Override
		public StaticExam createFromParcel(Parcel in) {
			return new StaticExam(in);
		}

		@Override
		public StaticExam[] newArray(int size) {
			return new StaticExam[size];
		}
	};

	/**
	 * Mirrors the order of writeToParcel, so each value returns to its own field.
	 */
	private StaticExam(Parcel in) {
		title = in.readString();
		knowledge = in.readString();
		exercise_num = in.readString();
		completion_rate = in.readString();
		content = in.readString();
	}
}
