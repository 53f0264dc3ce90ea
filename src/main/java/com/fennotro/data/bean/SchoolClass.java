/*
 * Holds one class's details, mostly as strings, plus counts and a float money sum, and moves them
 * through Android parcels. The long constructor fills the first twenty fields, so tag_names,
 * region, summoney and sumparents must be set afterwards. writeToParcel and the private Parcel
 * constructor share one field order, and header is kept only in memory.
 */
package com.fennotro.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 班级的对象
 */
public class SchoolClass implements Parcelable {
	public String id;
	public String teacher_uid;
	public String subject_id;
	public String subject;
	public String class_id;
	public String vdo_id;
	public String created;
	public String modified;
	public String userId;
	public String schoolName;
	public String zhName;
	public String verify;
	public String uc_uid;
	public String className;
	public String grade_level;
	public String create_uid;
	public String studentCount;
	public String exam_cat_id;
	public String tag_ids;
	public int applyCount;
	public String tag_names;
	public String region;
	public float summoney;
	public int sumparents;

	public SchoolClass() {
	}

	/**
	 * Copies the twenty arguments into their fields. With this constructor, tag_names and region
	 * stay null, and summoney and sumparents stay 0.
	 */
	public SchoolClass(String id, String teacher_uid, String subject_id,
			String subject, String class_id, String vdo_id,
			String created, String modified, String userId, String schoolName,
			String zhName, String verify, String uc_uid,
			String className, String grade_level, String create_uid,
			String studentCount, String exam_cat_id, String tag_ids, int applyCount) {
		super();
		this.id = id;
		this.teacher_uid = teacher_uid;
		this.subject_id = subject_id;
		this.subject = subject;
		this.class_id = class_id;
		this.vdo_id = vdo_id;
		this.created = created;
		this.modified = modified;
		this.userId = userId;
		this.schoolName = schoolName;
		this.zhName = zhName;
		this.verify = verify;
		this.uc_uid = uc_uid;
		this.className = className;
		this.grade_level = grade_level;
		this.create_uid = create_uid;
		this.studentCount = studentCount;
		this.exam_cat_id = exam_cat_id;
		this.tag_ids = tag_ids;
		this.applyCount = applyCount;
	}

	/**
	 * header is reached only through getHeader and setHeader and is not parcelled, so it is null
	 * on any object rebuilt from a parcel.
	 */
	private String header;

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes nineteen strings, then applyCount, two more strings, summoney with writeFloat and
	 * sumparents as an int. Writing summoney any other way would change its size in the parcel and
	 * shift the read of sumparents.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(teacher_uid);
		dest.writeString(subject_id);
		dest.writeString(subject);
		dest.writeString(class_id);
		dest.writeString(vdo_id);
		dest.writeString(created);
		dest.writeString(modified);
		dest.writeString(userId);
		dest.writeString(schoolName);
		dest.writeString(zhName);
		dest.writeString(verify);
		dest.writeString(uc_uid);
		dest.writeString(className);
		dest.writeString(grade_level);
		dest.writeString(create_uid);
		dest.writeString(studentCount);
		dest.writeString(exam_cat_id);
		dest.writeString(tag_ids);
		dest.writeInt(applyCount);
		dest.writeString(tag_names);
		dest.writeString(region);
		dest.writeFloat(summoney);
		dest.writeInt(sumparents);
	}

	public static final Parcelable.Creator<SchoolClass> CREATOR = new Parcelable.Creator<SchoolClass>() {
		@Override
		public SchoolClass createFromParcel(Parcel in) {
			return new SchoolClass(in);
		}

		@Override
		public SchoolClass[] newArray(int size) {
			return new SchoolClass[size];
		}
	};

	/**
	 * Reads in writeToParcel's order. summoney must be read with readFloat to match the write, and
	 * sumparents is the last value.
	 */
	private SchoolClass(Parcel in) {
		id = in.readString();
		teacher_uid = in.readString();
		subject_id = in.readString();
		subject = in.readString();
		class_id = in.readString();
		vdo_id = in.readString();
		created = in.readString();
		modified = in.readString();
		userId = in.readString();
		schoolName = in.readString();
		zhName = in.readString();
		verify = in.readString();
		uc_uid = in.readString();
		className = in.readString();
		grade_level = in.readString();
		create_uid = in.readString();
		studentCount = in.readString();
		exam_cat_id = in.readString();
		tag_ids = in.readString();
		applyCount = in.readInt();
		tag_names = in.readString();
		region = in.readString();
		summoney = in.readFloat();
		sumparents = in.readInt();
	}
}
