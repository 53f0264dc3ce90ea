package com.fennotro.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Parcelable node with an id, a name, an int, a flag and a list of child nodes.
 */
public class EasyErr implements Parcelable
{

	/**
	 * 数据索引(唯一标实这条数据的id)
	 */

	public String id;
	public String name;
	public int tstatis;
	public boolean isparent;
	public ArrayList<EasyErr> children;

	public static final Parcelable.Creator<EasyErr> CREATOR = new Creator<EasyErr>()
	{

		@Override
		public EasyErr[] newArray(int size)
		{
			return new EasyErr[size];
		}

		@Override
		public EasyErr createFromParcel(Parcel source)
		{

			return new EasyErr(source);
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

		// Write order id, name, tstatis, isparent, children must match the read order in the
		// private constructor.
		dest.writeString(id);
		dest.writeString(name);

		dest.writeInt(tstatis);

		// The boolean travels as an int: 1 for true, 0 for false.
		dest.writeInt(isparent ? 1 : 0);
		dest.writeTypedList(children);

	}

	private EasyErr(Parcel in)
	{

		id = in.readString();
		name = in.readString();
		tstatis = in.readInt();

		// Only exactly 1 restores true. Any other int reads back as false.
		isparent = in.readInt() == 1;
		children = in.createTypedArrayList(CREATOR);

	}

	public EasyErr()
	{
		// Starts with an empty child list, so callers can add without a null check.
		children = new ArrayList<EasyErr>();
	}
}
