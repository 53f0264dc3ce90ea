/*
 * Holds one teacher's profile, review state and broadcast details as public strings, and flattens
 * them to an Android Parcel so the object can pass between components. writeToParcel writes all 23
 * fields as strings in one fixed order. The private Parcel constructor, reached through CREATOR,
 * reads them back in that same order. That shared sequence is the only link between writer and
 * reader, so a field that is added, removed or moved must change on both sides together.
 */
package com.fennotro.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SchoolTeacher implements Parcelable {
	public String userId;
	public String name;
	public String producer;
	public String region;
	public String avatar;
	public String university;
	public String excerpt;
	public String achievement;
	public String teaching_thought;
	public String degree;
	public String id_card;
	public String tel;
	public String specialty;
	public String subject_id;
	public String province;
	public String city;
	public String county;
	public String broadcast_url;
	public String broadcast_name;
	public String state;
	public String no_pass_reason;
	public String bro_state;
	public String subject_name;

	/**
	 * Leaves every field null; callers fill the public fields directly afterwards.
	 */
	public SchoolTeacher(){
		
	}
	
	/**
	 * Assigns each argument to the field of the same name, so argument position matters: all 23
	 * parameters are strings, and swapping two of them still compiles but stores the values in the
	 * wrong fields.
	 */
	public SchoolTeacher(String userId, String name, String producer,
			String region, String avatar, String university, String excerpt,
			String achievement, String teaching_thought, String degree,
			String id_card, String tel, String specialty, String subject_id,
			String province, String city, String county,
			String broadcast_url, String broadcast_name, String state,
			String no_pass_reason, String bro_state, String subject_name) {
		super();
		this.userId = userId;
		this.name = name;
		this.producer = producer;
		this.region = region;
		this.avatar = avatar;
		this.university = university;
		this.excerpt = excerpt;
		this.achievement = achievement;
		this.teaching_thought = teaching_thought;
		this.degree = degree;
		this.id_card = id_card;
		this.tel = tel;
		this.specialty = specialty;
		this.subject_id = subject_id;
		this.province = province;
		this.city = city;
		this.county = county;
		this.broadcast_url = broadcast_url;
		this.broadcast_name = broadcast_name;
		this.state = state;
		this.no_pass_reason = no_pass_reason;
		this.bro_state = bro_state;
		this.subject_name = subject_name;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(userId);
		dest.writeString(name);
		dest.writeString(producer);
		dest.writeString(region);
		dest.writeString(avatar);
		dest.writeString(university);
		dest.writeString(excerpt);
		dest.writeString(achievement);
		dest.writeString(teaching_thought);
		dest.writeString(degree);
		dest.writeString(id_card);
		dest.writeString(tel);
		dest.writeString(specialty);
		dest.writeString(subject_id);
		dest.writeString(province);
		dest.writeString(city);
		dest.writeString(county);
		dest.writeString(broadcast_url);
		dest.writeString(broadcast_name);
		dest.writeString(state);
		dest.writeString(no_pass_reason);
		dest.writeString(bro_state);
		dest.writeString(subject_name);
	}

	/**
	 * Android finds this static field by name when rebuilding instances, so it must stay public,
	 * static and named CREATOR.
	 */
	public static final Parcelable.Creator<SchoolTeacher> CREATOR = new Parcelable.Creator<SchoolTeacher>() {
		@Override
		public SchoolTeacher createFromParcel(Parcel in) {
			return new SchoolTeacher(in);
		}

		@Override
		public SchoolTeacher[] newArray(int size) {
			return new SchoolTeacher[size];
		}
	};

	/**
	 * Reads in the order writeToParcel wrote. For example, if tel and id_card were swapped on only
	 * one side, the tel value would land in id_card.
	 */
	private SchoolTeacher(Parcel in) {
		userId =in.readString();
		name =in.readString();
		producer =in.readString();
		region =in.readString();
		avatar =in.readString();
		university =in.readString();
		excerpt =in.readString();
		achievement =in.readString();
		teaching_thought =in.readString();
		degree =in.readString();
		id_card =in.readString();
		tel =in.readString();
		specialty =in.readString();
		subject_id =in.readString();
		province =in.readString();
		city =in.readString();
		county =in.readString();
		broadcast_url =in.readString();
		broadcast_name =in.readString();
		state =in.readString();
		no_pass_reason =in.readString();
		bro_state =in.readString();
		subject_name =in.readString();
		
		
	}
}
