package com.fennotro.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Homework record. isshow is a boolean, while ispublish and q_count stay Strings.
 */
public class HomeWork implements Parcelable
{

	/**
	 * 数据索引(唯一标实这条数据的id)
	 */

	public String id;
	public String title;
	public String sid;
	public String cid;
	public String dis_position;
	public String plan_explain;
	public boolean isshow;
	public String m_uid;
	public String add_time;
	public String uid;
	public String lanid;
	public String q_count;
	public String start_time;
	public String q_sequence;
	public String ispublish;

	public static final Parcelable.Creator<HomeWork> CREATOR = new Creator<HomeWork>()
	{

		@Override
		public HomeWork[] newArray(int size)
		{
			return new HomeWork[size];
		}

		@Override
		public HomeWork createFromParcel(Parcel source)
		{

			return new HomeWork(source);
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

		dest.writeString(id);
		dest.writeString(title);

		dest.writeString(sid);
		dest.writeString(cid);

		dest.writeString(dis_position);
		dest.writeString(plan_explain);
		// isshow is the seventh value, written as 1 or 0. Its slot must match the read in the
		// private constructor.
		dest.writeInt(isshow ? 1 : 0);
		dest.writeString(m_uid);
		dest.writeString(add_time);
		dest.writeString(uid);
		dest.writeString(lanid);
		dest.writeString(q_count);
		dest.writeString(start_time);
		dest.writeString(q_sequence);
		dest.writeString(ispublish);

	}

	/**
	 * Reads the fifteen values in write order. Only 1 restores isshow as true.
	 */
	private HomeWork(Parcel in)
	{

		id = in.readString();
		title = in.readString();

		sid = in.readString();
		cid = in.readString();

		dis_position = in.readString();
		plan_explain = in.readString();
		isshow = in.readInt() == 1;
		m_uid = in.readString();
		add_time = in.readString();
		uid = in.readString();
		lanid = in.readString();
		q_count = in.readString();
		start_time = in.readString();
		q_sequence = in.readString();
		ispublish = in.readString();

	}

	public HomeWork()
	{

	}
}
