/*
 * Holds a user's profile as public fields and passes it between Android components as a
 * Parcelable. writeToParcel and the private Parcel constructor must keep one shared field order,
 * and CREATOR is how Android reaches that constructor. An instance made with the public
 * constructor starts with islogin true and every other field at its Java default.
 */
package com.fennotro.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public final class UserInfo implements Parcelable{

    public String userId;
    public String zhName;
    public String email;
    public String country;
    public String province;
    public String region;
    public String u_face;
    public String role;
    public String integral;
    public String money;
	public boolean isdeveloper;
	public boolean islogin=true;
	
	public String sex;
	public String birthday;
	public String subject_id;
	public String county_id;
	public String province_id;
	public String city_id;
	public String mobile;
	public String grade;
	public String device_name;
   
	@Override
	public int describeContents() {
	    return 0 ;
	} 

	@Override
	public void writeToParcel(Parcel parcel, int flag) {
	    parcel.writeString(userId) ;
	    parcel.writeString(zhName) ;
	    parcel.writeString(email) ;
	    parcel.writeString(country) ;
	    parcel.writeString(province) ;
	    parcel.writeString(region) ;
	    parcel.writeString(u_face) ;
        parcel.writeString(role) ;
        parcel.writeString(integral) ;
        parcel.writeString(money) ;
	    // Each flag is stored as an int, 1 for true and 0 for false, and read back from the same
	    // two slots in the same order.
	    parcel.writeInt(isdeveloper?1:0) ;
	    parcel.writeInt(islogin?1:0) ;
	    parcel.writeString(sex) ;
	    parcel.writeString(birthday) ;
	    parcel.writeString(subject_id) ;
	    parcel.writeString(county_id) ;
	    parcel.writeString(province_id) ;
	    parcel.writeString(city_id) ;
	    parcel.writeString(mobile) ;
	    parcel.writeString(grade) ;
	    parcel.writeString(device_name) ;
	}
	
	public static final Parcelable.Creator<UserInfo> CREATOR = new Parcelable.Creator<UserInfo>() {

		public UserInfo createFromParcel(Parcel parcel) {
		    return new UserInfo(parcel);
		}
		
		public UserInfo[] newArray(int size) {
		    return new UserInfo[size];
		}
    };
    
	public UserInfo()
	{
		
	}
	
	/**
	 * Mirrors writeToParcel field by field; the two int reads sit between money and sex, so moving
	 * either side alone misaligns every later value.
	 */
	private UserInfo(Parcel parcel)
	{
		userId=parcel.readString() ;
		zhName=parcel.readString() ;
		email=parcel.readString() ;
		country=parcel.readString() ;
		province=parcel.readString() ;
		region=parcel.readString() ;
		u_face=parcel.readString() ;
		role=parcel.readString() ;
		integral=parcel.readString() ;
		money=parcel.readString() ;
		// Only an exact 1 counts as true, so any other int, such as 0 or 2, yields false.
		isdeveloper=parcel.readInt()==1;
		islogin=parcel.readInt()==1;
		sex=parcel.readString() ;
		birthday=parcel.readString() ;
		 subject_id=parcel.readString() ;
		 county_id=parcel.readString() ;
		province_id=parcel.readString() ;
		 city_id=parcel.readString() ;
		mobile=parcel.readString() ;
		grade=parcel.readString() ;
		 device_name=parcel.readString() ;
	}

}
