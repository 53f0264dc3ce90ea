/*
 * Holds one question's settings as strings and two boolean flags, plus a list of Answer items, and
 * moves the scalar fields through Android parcels. writeToParcel and the private Parcel
 * constructor handle the same eighteen fields in the same order, with question_fullscreen and
 * question_auto_next stored as 1 or 0.
 */
package com.fennotro.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Question implements Parcelable {
	public String id;
	public String pid;
	public String question_subject_id;
	public String question_language_id;
	public String question_description;
	public String question_explanation;
	public String question_type;
	public String question_difficulty;
	public String question_enabled;
	public String question_score;
	public String question_position;
	public String question_timer;
	public boolean question_fullscreen;
	public boolean question_auto_next;
	public String question_answer_img;
	public String question_is_expert;
	public String question_right_answer;
	public String add_time;

	/**
	 * answers is not written to the parcel, so only the public constructor creates this list. A
	 * Question rebuilt from a parcel has answers null.
	 */
	public ArrayList<Answer> answers;

	public Question() {
		answers = new ArrayList<Answer>();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Strings are written as they are, so a null field is still null after being read back.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {

		dest.writeString(id);
		dest.writeString(pid);
		dest.writeString(question_subject_id);
		dest.writeString(question_language_id);
		dest.writeString(question_description);
		dest.writeString(question_explanation);
		dest.writeString(question_type);
		dest.writeString(question_difficulty);
		dest.writeString(question_enabled);
		dest.writeString(question_score);
		dest.writeString(question_position);
		dest.writeString(question_timer);
		dest.writeInt(question_fullscreen ? 1 : 0);
		dest.writeInt(question_auto_next ? 1 : 0);
		dest.writeString(question_answer_img);
		dest.writeString(question_is_expert);
		dest.writeString(question_right_answer);
		dest.writeString(add_time);
	}

	public static final Parcelable.Creator<Question> CREATOR = new Parcelable.Creator<Question>() {
		@Override
		public Question createFromParcel(Parcel in) {
			return new Question(in);
		}

		@Override
		public Question[] newArray(int size) {
			return new Question[size];
		}
	};

	/**
	 * The order must match writeToParcel exactly. For example, the two ints sit between
	 * question_timer and question_answer_img, and moving either one would make every later read
	 * take the wrong value.
	 */
	private Question(Parcel in) {
		id = in.readString();
		pid = in.readString();
		question_subject_id = in.readString();
		question_language_id = in.readString();
		question_description = in.readString();
		question_explanation = in.readString();
		question_type = in.readString();
		question_difficulty = in.readString();
		question_enabled = in.readString();
		question_score = in.readString();
		question_position = in.readString();
		question_timer = in.readString();
		question_fullscreen = in.readInt() == 1;
		question_auto_next = in.readInt() == 1;
		question_answer_img = in.readString();
		question_is_expert = in.readString();
		question_right_answer = in.readString();
		add_time = in.readString();
	}
}
