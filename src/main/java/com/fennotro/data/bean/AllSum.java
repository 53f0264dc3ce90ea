/*
 * Holds one summary row of seven strings and four int ids, and makes it Parcelable. The strings
 * are written first and the ints after, and the private constructor reads them back in that same
 * order. A Parcel carries no names, so moving a field on one side only shifts every later value.
 */
package com.fennotro.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AllSum implements Parcelable {

	public String cavg;
	public String csum;
	public String ccount;
	public String school;
	public String classname;
	public String book;
	public String grade;
	/**
	 * The four ids start at 0 when an AllSum is made with the public constructor and left unset.
	 */
	public int school_id = 0;
	public int class_id = 0;
	public int book_id = 0;
	public int grade_id = 0;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(cavg);
		dest.writeString(csum);
		dest.writeString(ccount);
		dest.writeString(school);
		dest.writeString(classname);
		dest.writeString(book);
		dest.writeString(grade);
		dest.writeInt(school_id);
		dest.writeInt(class_id);
		dest.writeInt(book_id);
		dest.writeInt(grade_id);
	}

	public static final Parcelable.Creator<AllSum> CREATOR = new Parcelable.Creator<AllSum>() {
		@Override
		public AllSum createFromParcel(Parcel in) {
			return new AllSum(in);
		}

		@Override
		public AllSum[] newArray(int size) {
			return new AllSum[size];
		}
	};
	
	public AllSum(){}
	
	private AllSum(Parcel in) {
		cavg = in.readString();
		csum = in.readString();
		ccount = in.readString();
		school = in.readString();
		classname = in.readString();
		book=in.readString();
		grade=in.readString();
		school_id = in.readInt();
		class_id = in.readInt();
		book_id = in.readInt();
		grade_id = in.readInt();

	}


}
