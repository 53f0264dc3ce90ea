/*
 * Holds one income record as four strings and makes it Parcelable. writeToParcel and the private
 * constructor must handle uid, money, summoney and created in the same order, because a Parcel
 * keeps only their position.
 */
package com.fennotro.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AdIncome implements Parcelable {

	public String uid;
	public String money;
	public String summoney;
	public String created;


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(uid);
		dest.writeString(money);
		dest.writeString(summoney);
		dest.writeString(created);
	}

	/**
	 * Looked up by the platform through this exact public static name. newArray leaves every slot
	 * null.
	 */
	public static final Parcelable.Creator<AdIncome> CREATOR = new Parcelable.Creator<AdIncome>() {
		@Override
		public AdIncome createFromParcel(Parcel in) {
			return new AdIncome(in);
		}

		@Override
		public AdIncome[] newArray(int size) {
			return new AdIncome[size];
		}
	};
	
	public AdIncome(){}
	
	private AdIncome(Parcel in) {
		uid = in.readString();
		money = in.readString();
		summoney = in.readString();
		created=in.readString();
	}


}
