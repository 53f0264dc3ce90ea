package com.fennotro.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 学生的对象. uid is an int. fd holds the student's counts per error type. header is not in the
 * response; it is the index letter set by FennotroRequest.setNameHeader.
 */
public class Student implements Parcelable {
	private int uid;
	private String zhName;
	private String u_face;
	private String region;
	public String school;
	public int istransfer;
	public ExamAna fd;
	public String header;

	public Student() {
	}

	public int getUid() {
		return uid;
	}

	public String getZhName() {
		return zhName;
	}

	public String getU_face() {
		return u_face;
	}

	public String getRegion() {
		return region;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(uid);
		dest.writeString(zhName);
		dest.writeString(u_face);
		dest.writeString(region);
		dest.writeString(school);
		dest.writeInt(istransfer);
		dest.writeParcelable(fd, flags);
		dest.writeString(header);
	}

	public static final Parcelable.Creator<Student> CREATOR = new Parcelable.Creator<Student>() {
		@Override
		public Student createFromParcel(Parcel in) {
			return new Student(in);
		}

		@Override
		public Student[] newArray(int size) {
			return new Student[size];
		}
	};

	/**
	 * Reads the fields in the order writeToParcel writes them. fd may come back null.
	 */
	private Student(Parcel in) {
		uid = in.readInt();
		zhName = in.readString();
		u_face = in.readString();
		region = in.readString();
		school = in.readString();
		istransfer = in.readInt();
		fd = in.readParcelable(ExamAna.class.getClassLoader());
		header = in.readString();
	}
}
