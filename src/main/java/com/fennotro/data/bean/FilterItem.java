package com.fennotro.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Filter entry with fifteen fields. All are Strings except is_show.
 */
public class FilterItem implements Parcelable
{

	/**
	 * 数据索引(唯一标实这条数据的id)
	 */

	public String id;
	public String pid;
	public String dis_position;
	public boolean is_show;
	public String default_lan_id;
	public String default_lan_name;
	public String face_path;
	public String vid;
	public String uid;
	public String created;
	public String modified;
	public String tag_name;
	public String tag_explain;
	public String lan_id;
	public String icon_path;

	public static final Parcelable.Creator<FilterItem> CREATOR = new Creator<FilterItem>()
	{

		@Override
		public FilterItem[] newArray(int size)
		{
			return new FilterItem[size];
		}

		@Override
		public FilterItem createFromParcel(Parcel source)
		{

			return new FilterItem(source);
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

		// This order must match the private constructor exactly. Both sides walk the fields from
		// id to icon_path.
		dest.writeString(id);
		dest.writeString(pid);
		dest.writeString(dis_position);
		// is_show is the fourth value, written as 1 or 0. Moving it changes every later read.
		dest.writeInt(is_show ? 1 : 0);
		dest.writeString(default_lan_id);
		dest.writeString(default_lan_name);
		dest.writeString(face_path);
		dest.writeString(vid);
		dest.writeString(uid);
		dest.writeString(created);
		dest.writeString(modified);
		dest.writeString(tag_name);
		dest.writeString(tag_explain);
		dest.writeString(lan_id);
		dest.writeString(icon_path);

	}

	private FilterItem(Parcel in)
	{

		id = in.readString();
		pid = in.readString();
		dis_position = in.readString();
		// Only 1 reads back as true.
		is_show = in.readInt() == 1;
		default_lan_id = in.readString();
		default_lan_name = in.readString();
		face_path = in.readString();
		vid = in.readString();
		uid = in.readString();
		created = in.readString();
		modified = in.readString();
		tag_name = in.readString();
		tag_explain = in.readString();
		lan_id = in.readString();
		icon_path = in.readString();

	}

	public FilterItem()
	{

	}
}
