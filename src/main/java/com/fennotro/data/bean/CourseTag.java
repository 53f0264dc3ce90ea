package com.fennotro.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Tag record passed between Android components as a Parcelable. Every field is a String and may be
 * null.
 */
public class CourseTag implements Parcelable
{

    /**
     * 数据索引(唯一标实这条数据的id)
     */

    public String id;
    public String  face_path;
    public String  grade_level;
    public String  tag_children;
    public String  vid;
    public String  tag_name;
    public String  tag_explain;
    public String  lan_id;
    public String icon_path;
    public String banner_path;

    public Object getDataType()
    {
        return 1;
    }

    /**
     * Parcelable requires this creator. createFromParcel rebuilds a CourseTag through the private
     * constructor.
     */
    public static final Parcelable.Creator<CourseTag> CREATOR = new Creator<CourseTag>()
    {

        @Override
        public CourseTag[] newArray(int size)
        {
            return new CourseTag[size];
        }

        @Override
        public CourseTag createFromParcel(Parcel source)
        {

            return new CourseTag(source);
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
        // No file descriptors are carried, so no content flags are set.
        return 0;
    }

    /**
     * Flatten this object in to a Parcel.
     * 
     * @param dest The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written. May
     *            be 0 or PARCELABLE_WRITE_RETURN_VALUE.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
    	      
         // This field order is the parcel layout. The private constructor must read the same ten
         // strings in exactly this order, or values shift into the wrong fields.
         dest.writeString(id);
         dest.writeString(face_path) ;
         dest.writeString(grade_level);
         dest.writeString(tag_children);
         dest.writeString(vid);
         dest.writeString(tag_name);
         dest.writeString(tag_explain);
         dest.writeString(lan_id);
         dest.writeString(icon_path);
         dest.writeString(banner_path);

    }

    /**
     * Mirrors writeToParcel. readString gives null back wherever null was written.
     */
    private CourseTag(Parcel in)
    {
    	      
         id = in.readString();
         face_path= in.readString();
         grade_level = in.readString();
         tag_children = in.readString();
         vid = in.readString();
         tag_name = in.readString();
         tag_explain = in.readString();
         lan_id = in.readString();
         icon_path = in.readString();
         banner_path = in.readString();

    }
    public CourseTag()
    {
    	
    }
}
