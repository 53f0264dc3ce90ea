/*
 * Holds a month option with an int id, a name and an int month; the object can travel as an
 * Android Parcel or through Java serialization.
 */
package com.fennotro.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class Subject_Month implements Parcelable, Serializable {

    public Subject_Month() {

    }

    public int id;

    public String name;

    public int month;

    @Override
    public int describeContents() {

        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeInt(month);
    }

    public static final Parcelable.Creator<Subject_Month> CREATOR = new Parcelable.Creator<Subject_Month>() {
        @Override
        public Subject_Month createFromParcel(Parcel in) {
            return new Subject_Month(in);
        }

        @Override
        public Subject_Month[] newArray(int size) {
            return new Subject_Month[size];
        }
    };

    /**
     * Mirrors the write order, so id and month keep their values.
     */
    private Subject_Month(Parcel in) {
        id = in.readInt();
        name = in.readString();
        month = in.readInt();
    }
}
