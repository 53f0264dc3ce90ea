package com.fennotro.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable record with ten String fields. It can be built from a parcel or from all ten values
 * at once.
 */
public class EveryDayUp implements Parcelable
{

	/**
	 * 数据索引(唯一标实这条数据的id)
	 */

	public String id;
	public String title;
	public String cat_id;
	public String face_path;
	public String broadcast_url;
	public String add_time;
	public String visit_count;
	public String price;
	public String subscribe_count;
	public String detail_link;

	public static final Parcelable.Creator<EveryDayUp> CREATOR = new Creator<EveryDayUp>()
	{

		@Override
		public EveryDayUp[] newArray(int size)
		{
			return new EveryDayUp[size];
		}

		@Override
		public EveryDayUp createFromParcel(Parcel source)
		{

			return new EveryDayUp(source);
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

		 

		// Ten strings in a fixed order. The private constructor reads them back in the same
		// sequence, so a new field must go at the same position in both methods.
		dest.writeString(id);
		dest.writeString(title);
		
		dest.writeString(cat_id);
		dest.writeString(face_path);
		
		dest.writeString(broadcast_url);
		dest.writeString(add_time);
		dest.writeString(visit_count);
		dest.writeString(price);
		dest.writeString(subscribe_count);
		dest.writeString(detail_link);

	}

	/**
	 * readString returns null for any field that was null when written.
	 */
	private EveryDayUp(Parcel in)
	{

		id = in.readString();
		title = in.readString();
		
		cat_id = in.readString();
		face_path = in.readString();
		
		broadcast_url = in.readString();
		add_time = in.readString();
		visit_count = in.readString();
		price = in.readString();
		subscribe_count = in.readString();
		detail_link = in.readString();
		
		 

	}
	
	

	/**
	 * Arguments are stored as given, with no checks, so any of them may be null.
	 */
	public EveryDayUp(String id, String title, String cat_id,
			String face_path, String broadcast_url, String add_time,
			String visit_count, String price, String subscribe_count,
			String detail_link) {
		super();
		this.id = id;
		this.title = title;
		this.cat_id = cat_id;
		this.face_path = face_path;
		this.broadcast_url = broadcast_url;
		this.add_time = add_time;
		this.visit_count = visit_count;
		this.price = price;
		this.subscribe_count = subscribe_count;
		this.detail_link = detail_link;
	}

	public EveryDayUp()
	{

	}
}
