/*
 * Holds one child course record of eight string fields and parcels them in declaration order.
 * writeToParcel and the private parcel constructor must list the fields in the same sequence, and
 * CREATOR hands that constructor to Android.
 */
package com.fennotro.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ChildCourse  implements Parcelable    {
    public String id;
    public String title;
    public String ncount;//视频数目
    public String product_id;
    public String n_type;//视频类型
    public String app_id;
    /**
     * created and modified are kept as whatever strings are supplied; nothing here parses them.
     */
    public String created;
    public String modified;
    public ChildCourse()
    {
    	
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(ncount);
        dest.writeString(product_id);
        dest.writeString(n_type);
        dest.writeString(app_id);
        dest.writeString(created);
        dest.writeString(modified);
    }
    /**
     * Reads id through modified in the exact order written; inserting a field in one method but
     * not the other shifts every later value.
     */
    private ChildCourse(Parcel in) {
        id = in.readString();
        title = in.readString();
        ncount = in.readString();
        product_id = in.readString();
        n_type = in.readString();
        app_id = in.readString();
        created = in.readString();
        modified = in.readString();
    }
    public static final Parcelable.Creator<ChildCourse> CREATOR = new Parcelable.Creator<ChildCourse>() {
        @Override
        public ChildCourse createFromParcel(Parcel in) {
            return new ChildCourse(in);
        }
        @Override
        public ChildCourse[] newArray(int size) {
            return new ChildCourse[size];
        }
    };
}
