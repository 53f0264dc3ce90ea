/*
 * Carries one withdrawal record as thirteen public strings and makes it Parcelable, so it can be
 * put into Intents or Bundles. The write and read sides must list the fields in the same order. A
 * Parcel keeps no field names, so a mismatch silently puts values into the wrong fields.
 */
package com.fennotro.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AccountWithdraw implements Parcelable {

	public String id;
	public String unit;
	public String lan_id;
	public String amount;
	public String scale;
	public String user_id;
	public String state;
	public String bank_name;
	public String account_id;
	public String account_bank;
	public String account_name;
	public String created;
	public String modified;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(unit);
		dest.writeString(lan_id);
		dest.writeString(amount);
		dest.writeString(scale);
		dest.writeString(user_id);
		dest.writeString(state);
		dest.writeString(bank_name);
		dest.writeString(account_id);
		dest.writeString(account_bank);
		dest.writeString(account_name);
		dest.writeString(created);
		dest.writeString(modified);
	}

	/**
	 * Found by the platform under this exact name. newArray returns an array of nulls.
	 */
	public static final Parcelable.Creator<AccountWithdraw> CREATOR = new Parcelable.Creator<AccountWithdraw>() {
		@Override
		public AccountWithdraw createFromParcel(Parcel in) {
			return new AccountWithdraw(in);
		}

		@Override
		public AccountWithdraw[] newArray(int size) {
			return new AccountWithdraw[size];
		}
	};
	
	public AccountWithdraw(){}
	
	/**
	 * Reads the thirteen strings from id to modified, in exactly the order writeToParcel wrote
	 * them. A null written with writeString comes back as null.
	 */
	private AccountWithdraw(Parcel in) {
		id = in.readString();
		unit = in.readString();
		lan_id = in.readString();
		amount = in.readString();
		scale = in.readString();
		user_id = in.readString();
		state = in.readString();
		bank_name=in.readString();
		account_id=in.readString();
		account_bank=in.readString();
		account_name=in.readString();
		created=in.readString();
		modified=in.readString();
	}


}
