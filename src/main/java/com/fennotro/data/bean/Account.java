/*
 * Holds one bank account record as public string fields and lets Android pass it between
 * components by flattening it into a Parcel and rebuilding it through CREATOR. writeToParcel and
 * the private Parcel constructor must handle the fields in the same order, because a Parcel
 * carries values by position, not by name.
 */
package com.fennotro.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Account implements Parcelable {

	public String account_id;
	public String account_name;
	public String bank_id;
	public String bank_name;
	public String account_bank;
	public String province_id ;
	public String city_id;
	public String province_name ;
	public String city_name;
	public String account_flag ;
	public String money;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(account_id);
		dest.writeString(account_name);
		dest.writeString(bank_id);
		dest.writeString(bank_name);
		dest.writeString(account_bank);
		dest.writeString(province_id);
		dest.writeString(city_id);
		dest.writeString(province_name);
		dest.writeString(city_name);
		dest.writeString(account_flag);
		dest.writeString(money);
	}

	/**
	 * The platform looks up the creator by this exact public static name when unparcelling.
	 * newArray only allocates the array, so every slot starts as null.
	 */
	public static final Parcelable.Creator<Account> CREATOR = new Parcelable.Creator<Account>() {
		@Override
		public Account createFromParcel(Parcel in) {
			return new Account(in);
		}

		@Override
		public Account[] newArray(int size) {
			return new Account[size];
		}
	};
	
	public Account(){}
	
	/**
	 * Reads eleven strings in the order writeToParcel wrote them. A field added on one side only
	 * shifts every later value into the wrong field.
	 */
	private Account(Parcel in) {
		account_id = in.readString();
		account_name = in.readString();
		bank_id= in.readString();
		bank_name=in.readString();
		account_bank=in.readString();
		province_id=in.readString();
		city_id=in.readString();
		province_name = in.readString();
		city_name = in.readString();
		account_flag=in.readString();
		money=in.readString();
	}

}
