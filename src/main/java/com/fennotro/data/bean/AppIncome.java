/*
 * Holds one income row (a course name, a registration count and the rmbm, eurm and usdm amounts)
 * as strings and parcels them. The parcel constructor reads the six strings in the same order
 * writeToParcel writes them, and CREATOR exposes it to Android.
 */
package com.fennotro.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AppIncome  implements Parcelable  {
    public String id;
    public String course_name;
    public String regist_num;
    public String rmbm;
    public String eurm;
    public String usdm;



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(course_name);
        dest.writeString(regist_num);
        dest.writeString(rmbm);
        dest.writeString(eurm);
        dest.writeString(usdm);
    }

    public AppIncome() {

    }

    /**
     * Order must match writeToParcel; since every field is a string, nulls survive the round trip
     * as nulls.
     */
    private AppIncome(Parcel in) {
        id = in.readString();
        course_name = in.readString();
        regist_num = in.readString();
        rmbm = in.readString();
        eurm = in.readString();
        usdm = in.readString();
    }

    public static final Parcelable.Creator<AppIncome> CREATOR = new Parcelable.Creator<AppIncome>() {
        @Override
        public AppIncome createFromParcel(Parcel in) {
            return new AppIncome(in);
        }

        @Override
        public AppIncome[] newArray(int size) {
            return new AppIncome[size];
        }
    };
}
