/*
 * Holds one item's string fields and the int sub_count. An object can be built empty, from a full
 * set of arguments, or from a parcel, and writeToParcel and the private Parcel constructor use the
 * same field order.
 */
package com.fennotro.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RunStudent implements Parcelable {
	public String id;
	public String star;
	public String dis_position;
	public String modified;
	public String cat_name;
	public int sub_count;
	public String icon;
	public String subscribe_price;
	public String unit;
	public String currency;
	public String time_quantum;

	public RunStudent() {
	}

	/**
	 * Assigns each argument to the field of the same name. All eleven fields are covered, so an
	 * object built this way needs nothing set afterwards.
	 */
	public RunStudent(String id, String star, String dis_position,
			String modified, String cat_name, int sub_count,
			String icon, String subscribe_price, String unit, String currency,
			String time_quantum) {
		super();
		this.id = id;
		this.star = star;
		this.dis_position = dis_position;
		this.modified = modified;
		this.cat_name = cat_name;
		this.sub_count = sub_count;
		this.icon = icon;
		this.subscribe_price = subscribe_price;
		this.unit = unit;
		this.currency = currency;
		this.time_quantum = time_quantum;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes ten strings and one int; sub_count is the sixth value, between cat_name and icon.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(star);
		dest.writeString(dis_position);
		dest.writeString(modified);
		dest.writeString(cat_name);
		dest.writeInt(sub_count);
		dest.writeString(icon);
		dest.writeString(subscribe_price);
		dest.writeString(unit);
		dest.writeString(currency);
		dest.writeString(time_quantum);
	}

	public static final Parcelable.Creator<RunStudent> CREATOR = new Parcelable.Creator<RunStudent>() {
		@Override
		public RunStudent createFromParcel(Parcel in) {
			return new RunStudent(in);
		}

		@Override
		public RunStudent[] newArray(int size) {
			return new RunStudent[size];
		}
	};

	/**
	 * Reads back in the same order. Reading sub_count with readString instead of readInt, or at
	 * another position, would misalign every field after it.
	 */
	private RunStudent(Parcel in) {
		id = in.readString();
		star = in.readString();
		dis_position = in.readString();
		modified = in.readString();
		cat_name = in.readString();
		sub_count = in.readInt();
		icon = in.readString();
		subscribe_price = in.readString();
		unit = in.readString();
		currency = in.readString();
		time_quantum = in.readString();
	}
}
