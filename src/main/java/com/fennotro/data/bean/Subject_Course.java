/*
 * Holds one subject course with string fields, a double price and an int subed; the object can
 * travel as an Android Parcel or through Java serialization.
 */
package com.fennotro.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class Subject_Course implements Parcelable, Serializable {

    public Subject_Course() {

    }

    public String id;

    public String name;

    public String face_path;

    public String can_order;

    public double price;

    public int subed;

    @Override
    public int describeContents() {

        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(face_path);
        dest.writeString(can_order);
        dest.writeDouble(price);
        dest.writeInt(subed);
    }

    public static final Parcelable.Creator<Subject_Course> CREATOR = new Parcelable.Creator<Subject_Course>() {
        @Override
        public Subject_Course createFromParcel(Parcel in) {
            return new Subject_Course(in);
        }

        @Override
        public Subject_Course[] newArray(int size) {
            return new Subject_Course[size];
        }
    };

    /**
     * Reads price as a double and subed as an int, matching the write side.
     */
    private Subject_Course(Parcel in) {
        id = in.readString();
        name = in.readString();
        face_path = in.readString();
        can_order = in.readString();
        price = in.readDouble();
        subed = in.readInt();
    }
}
