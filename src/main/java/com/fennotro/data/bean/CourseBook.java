/*
 * Holds one course book entry, four strings and an int checked, and parcels them in declaration
 * order.
 */
package com.fennotro.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CourseBook implements Parcelable    {
    public String id;
    public String title;
    public String v_type;
    public String broadcast_url;
    /**
     * An int rather than a boolean, parcelled with writeInt, so any value written comes back
     * unchanged.
     */
    public int checked;



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(v_type);
        dest.writeString(broadcast_url);
        dest.writeInt(checked);
    }

    public CourseBook() {

    }

    /**
     * Reads the four strings and then checked, matching writeToParcel.
     */
    private CourseBook(Parcel in) {
        id = in.readString();
        title = in.readString();
        v_type = in.readString();
        broadcast_url = in.readString();
        checked = in.readInt();
    }



    public static final Parcelable.Creator<CourseBook> CREATOR = new Parcelable.Creator<CourseBook>() {
        @Override
        public CourseBook createFromParcel(Parcel in) {
            return new CourseBook(in);
        }

        @Override
        public CourseBook[] newArray(int size) {
            return new CourseBook[size];
        }
    };
}
