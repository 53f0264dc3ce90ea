package com.fennotro.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * User profile passed as a Parcelable. Four booleans travel as ints among the string fields.
 */
public class Friend implements Parcelable
{

	/**
	 * 数据索引(唯一标实这条数据的id)
	 */

	public String userId;
	public String zhName;
	public String firstname;
	public String lastname;
	public String email;

	public boolean sex;// 性别
	public String birthday;
	public String mobile;
	public String msn;
	public boolean isdeveloper;
	public String country;
	public String province;
	public String city;
	public String grade;// 年级
	public String school;// 学校
	public boolean vip;
	public boolean vip_device;
	public String clazz;// 班级
	public String device_name;
	public String vip_month;
	public String u_face;

	public static final Parcelable.Creator<Friend> CREATOR = new Creator<Friend>()
	{

		@Override
		public Friend[] newArray(int size)
		{
			return new Friend[size];
		}

		@Override
		public Friend createFromParcel(Parcel source)
		{

			return new Friend(source);
		}
	};

	/**
	 * Describe the kinds of special objects contained in this Parcelable's
	 * marshaled representation.
	 * 
	 * @return a bitmask indicating the set of special object types marshalled
	 *         by the Parcelable.
	 */
	@Override
	public int describeContents()
	{
		return 0;
	}

	/**
	 * Flatten this object in to a Parcel.
	 * 
	 * @param dest
	 *            The Parcel in which the object should be written.
	 * @param flags
	 *            Additional flags about how the object should be written. May
	 *            be 0 or PARCELABLE_WRITE_RETURN_VALUE.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(userId);
		dest.writeString(zhName);
		dest.writeString(firstname);
		dest.writeString(lastname);
		dest.writeString(email);

		// Each boolean is written as 1 or 0 at a fixed position. sex, isdeveloper, vip and
		// vip_device must keep the same slots in both methods.
		dest.writeInt(sex ? 1 : 0);
		dest.writeString(birthday);
		dest.writeString(mobile);
		dest.writeString(msn);
		dest.writeInt(isdeveloper ? 1 : 0);
		dest.writeString(country);
		dest.writeString(province);
		dest.writeString(city);
		dest.writeString(grade);
		dest.writeString(school);
		dest.writeInt(vip ? 1 : 0);
		dest.writeInt(vip_device ? 1 : 0);
		dest.writeString(clazz);
		dest.writeString(device_name);
		dest.writeString(vip_month);
		dest.writeString(u_face);

	}

	/**
	 * Reads the 21 values in write order. A boolean read as anything but 1 becomes false.
	 */
	private Friend(Parcel in)
	{
		userId = in.readString();
		zhName = in.readString();
		firstname = in.readString();
		lastname = in.readString();
		email = in.readString();

		sex = in.readInt() == 1;
		birthday = in.readString();
		mobile = in.readString();
		msn = in.readString();

		isdeveloper = in.readInt() == 1;
		country = in.readString();
		province = in.readString();
		city = in.readString();
		grade = in.readString();
		school = in.readString();

		vip = in.readInt() == 1;
		vip_device = in.readInt() == 1;
		clazz = in.readString();
		device_name = in.readString();
		vip_month = in.readString();
		u_face = in.readString();
	}

	public Friend()
	{

	}
}
