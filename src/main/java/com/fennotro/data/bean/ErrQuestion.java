package com.fennotro.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable record holding an id, a name and an integer rate.
 */
public class ErrQuestion implements Parcelable
{

	/**
	 * 数据索引(唯一标实这条数据的id)
	 */

	public String id;
	public String name;
	public int rate;

	public static final Parcelable.Creator<ErrQuestion> CREATOR = new Creator<ErrQuestion>()
	{

		@Override
		public ErrQuestion[] newArray(int size)
		{
			return new ErrQuestion[size];
		}

		@Override
		public ErrQuestion createFromParcel(Parcel source)
		{

			return new ErrQuestion(source);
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

		// Two strings, then one int. The private constructor must read them back in this same
		// order and with the same types.
		dest.writeString(id);
		dest.writeString(name);

		dest.writeInt(rate);

	}

	private ErrQuestion(Parcel in)
	{

		id = in.readString();
		name = in.readString();

		// Reading the int before the strings would misalign every later value.
		rate = in.readInt();

	}

	public ErrQuestion()
	{

	}
}
