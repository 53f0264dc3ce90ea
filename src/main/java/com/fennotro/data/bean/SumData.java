/*
 * Holds five summary figures as strings and flattens them to an Android Parcel.
 */
package com.fennotro.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SumData implements Parcelable {
	public String regist_num;
    public String rmbm;
	public String usdm;
	public String eurm;
    public String dcount;

	public SumData(){

	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dcount);
		dest.writeString(regist_num);
		dest.writeString(rmbm);
		dest.writeString(eurm);
        dest.writeString(usdm);
	}

	public static final Parcelable.Creator<SumData> CREATOR = new Parcelable.Creator<SumData>() {
		@Override
		public SumData createFromParcel(Parcel in) {
			return new SumData(in);
		}

		@Override
		public SumData[] newArray(int size) {
			return new SumData[size];
		}
	};

	/**
	 * Must keep the order of writeToParcel, or the usdm and eurm values swap.
	 */
	private SumData(Parcel in) {
        dcount = in.readString();
		regist_num = in.readString();
		rmbm = in.readString();
		eurm = in.readString();
        usdm = in.readString();
	}
}
