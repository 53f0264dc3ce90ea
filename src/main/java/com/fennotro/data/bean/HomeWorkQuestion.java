package com.fennotro.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Question record. isadd is the only field that is not a String.
 */
public class HomeWorkQuestion implements Parcelable
{

	/**
	 * 数据索引(唯一标实这条数据的id)
	 */

	public String id;
	public String category_id;
	public String title;
	public String body;
	public String analysis;
	public String qtype;
	public boolean isadd;
	public String qlevel;
	public String question_answer_img;
	public String question_is_expert;
	
	
	public String answer;
	
	
	public String name;
	public String time;

	public static final Parcelable.Creator<HomeWorkQuestion> CREATOR = new Creator<HomeWorkQuestion>()
	{

		@Override
		public HomeWorkQuestion[] newArray(int size)
		{
			return new HomeWorkQuestion[size];
		}

		@Override
		public HomeWorkQuestion createFromParcel(Parcel source)
		{

			return new HomeWorkQuestion(source);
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
		dest.writeString(category_id);

		dest.writeString(title);
		dest.writeString(body);

		dest.writeString(analysis);
		dest.writeString(qtype);

		// isadd travels as the int 1 or 0 in the seventh slot, between qtype and qlevel.
		dest.writeInt(isadd ? 1 : 0);

		dest.writeString(qlevel);

		dest.writeString(question_answer_img);
		dest.writeString(question_is_expert);
		
		dest.writeString(answer);
		
		
		
		dest.writeString(name);
		dest.writeString(time);

	}

	/**
	 * Reads thirteen values in write order. answer, name and time come last and must stay last on
	 * both sides.
	 */
	private HomeWorkQuestion(Parcel in)
	{

		id = in.readString();
		category_id = in.readString();

		title = in.readString();
		body = in.readString();

		analysis = in.readString();
		qtype = in.readString();

		isadd = in.readInt() == 1;

		qlevel = in.readString();

		question_answer_img = in.readString();
		question_is_expert = in.readString();
		
		
		answer = in.readString();
		
		
		
		name = in.readString();
		time = in.readString();

	}

	public HomeWorkQuestion()
	{

	}
}
