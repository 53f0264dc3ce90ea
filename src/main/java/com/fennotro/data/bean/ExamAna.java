package com.fennotro.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Four integer counters shipped as a Parcelable. A new instance has all four at 0.
 */
public class ExamAna implements Parcelable
{

	public int type_1, type_2, type_3, type_4;

	public static final Parcelable.Creator<ExamAna> CREATOR = new Creator<ExamAna>()
	{

		@Override
		public ExamAna[] newArray(int size)
		{
			return new ExamAna[size];
		}

		@Override
		public ExamAna createFromParcel(Parcel source)
		{

			return new ExamAna(source);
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
		// The order type_1 to type_4 must match the reads in the private constructor.
		dest.writeInt(type_1);
		dest.writeInt(type_2);
		dest.writeInt(type_3);
		dest.writeInt(type_4);
	}

	private ExamAna(Parcel in)
	{

		type_1 = in.readInt();
		type_2 = in.readInt();
		type_3 = in.readInt();
		type_4 = in.readInt();

	}

	public ExamAna()
	{

	}
}
