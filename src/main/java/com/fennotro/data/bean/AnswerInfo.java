/*
 * Holds one profile as twenty-one string fields, from personal details through region and video
 * settings to application state and avatar paths, and makes it Parcelable. writeToParcel writes
 * every field in declaration order, and the private constructor reads them back in that exact
 * order. A Parcel stores only a sequence of values, so a field added on one side alone shifts all
 * later ones. For example, tel would then land in id_card.
 */
package com.fennotro.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AnswerInfo implements Parcelable {

	public String name;//姓名
	public String excerpt;//个人简介
	public String  university;//毕业学院
	public String achievement;//成就
	public String teaching_thought;//从教理念
	public String degree;//学位
	public String id_card;//身份证号
	public String tel;//电话
	public String specialty;//特长
	public String subject_id;//辅导科目
	/**
	 * These three fields are described as yes-or-no settings but are plain strings. Parcelling
	 * passes any value, null included, through unchanged.
	 */
	public String province;//辅导是否同省
	public String city;//辅导是否同市
	public String county;//辅导是否同县
	public String region;//辅导地区
	public String broadcast_url;//视频云厂家id
	public String broadcast_name;//视频云厂家名称
	public String broadcast_url_path;//视频绝对路径
	public String state;//答疑老师申请状态
	public String no_pass_reason;//未通过答疑老师资格原因
	public String avatar;//头像
	public String avatar_real_path;//头像文件真实路径
	
	
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes all twenty-one strings with no branch on flags, so the flags argument has no effect.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(excerpt);
		dest.writeString(university);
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
		dest.writeString(region);
		dest.writeString(broadcast_url);
		dest.writeString(broadcast_name);
		dest.writeString(broadcast_url_path);
		dest.writeString(state);
		dest.writeString(no_pass_reason);
		dest.writeString(avatar);
		dest.writeString(avatar_real_path);
	}

	/**
	 * Looked up by the platform through this exact public static name. newArray leaves each slot
	 * null.
	 */
	public static final Parcelable.Creator<AnswerInfo> CREATOR = new Parcelable.Creator<AnswerInfo>() {
		@Override
		public AnswerInfo createFromParcel(Parcel in) {
			return new AnswerInfo(in);
		}

		@Override
		public AnswerInfo[] newArray(int size) {
			return new AnswerInfo[size];
		}
	};
	
	public AnswerInfo(){}
	
	/**
	 * Reads the strings from name to avatar_real_path in the order writeToParcel wrote them. A
	 * field written as null is read back as null.
	 */
	private AnswerInfo(Parcel in) {
		name = in.readString();
		excerpt = in.readString();
		university = in.readString();
		achievement = in.readString();
		teaching_thought = in.readString();
		degree = in.readString();
		id_card = in.readString();
		tel = in.readString();
		specialty = in.readString();
		subject_id = in.readString();
		province = in.readString();
		city = in.readString();
		county = in.readString();
		region = in.readString();
		broadcast_url = in.readString();
		broadcast_name = in.readString();
		broadcast_url_path = in.readString();
		state = in.readString();
		no_pass_reason = in.readString();
		avatar = in.readString();
		avatar_real_path = in.readString();
	}


}
