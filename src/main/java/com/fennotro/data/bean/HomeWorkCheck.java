package com.fennotro.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Per-user check result. The per_ fields hold their values as Strings.
 */
public class HomeWorkCheck implements Parcelable
{


	public String  userid;
	public String per_complete;
	public String per_right;
	public String  zhName;
	/**
	 * 地区
	 */
	public String region;
	public String  uc_uid;
	
	public String u_face;
	
	public String qid;
	public String title;
	
	public String per_wrong;

	public static final Parcelable.Creator<HomeWorkCheck> CREATOR = new Creator<HomeWorkCheck>()
	{

		@Override
		public HomeWorkCheck[] newArray(int size)
		{
			return new HomeWorkCheck[size];
		}

		@Override
		public HomeWorkCheck createFromParcel(Parcel source)
		{

			return new HomeWorkCheck(source);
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
		// Ten strings, all written with writeString. The private constructor reads them in this
		// same order, so swapping two lines silently exchanges their values.
		dest.writeString(userid);
		dest.writeString(per_complete);
		dest.writeString(per_right);
		dest.writeString(zhName);
		dest.writeString(region);
		dest.writeString(uc_uid);
		dest.writeString(u_face);
		
		dest.writeString(qid);
		dest.writeString(title);
		dest.writeString(per_wrong);
	}

	private HomeWorkCheck(Parcel in)
	{

		userid = in.readString();
		per_complete = in.readString();
		per_right = in.readString();
		zhName = in.readString();
		region = in.readString();
		uc_uid = in.readString();
	
		u_face = in.readString();
		
		qid = in.readString();
		title = in.readString();
		per_wrong = in.readString();
	}

	public HomeWorkCheck()
	{

	}
}
