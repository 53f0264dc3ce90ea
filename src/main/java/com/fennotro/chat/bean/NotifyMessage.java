package com.fennotro.chat.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A notice a teacher sent to a course, as kept in the notify_msgs table. time is in milliseconds.
 */
public class NotifyMessage implements Parcelable {
	public int id;
	public String username;
	public String courseid;
	public String coursename;
	public String title;
	public String msg;
	public String url;
	public long time;

	public NotifyMessage() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(username);
		dest.writeString(courseid);
		dest.writeString(coursename);
		dest.writeString(title);
		dest.writeString(msg);
		dest.writeString(url);
		dest.writeLong(time);
	}

	public static final Parcelable.Creator<NotifyMessage> CREATOR = new Parcelable.Creator<NotifyMessage>() {
		@Override
		public NotifyMessage createFromParcel(Parcel in) {
			return new NotifyMessage(in);
		}

		@Override
		public NotifyMessage[] newArray(int size) {
			return new NotifyMessage[size];
		}
	};

	/**
	 * Reads the fields in the order writeToParcel writes them.
	 */
	private NotifyMessage(Parcel in) {
		id = in.readInt();
		username = in.readString();
		courseid = in.readString();
		coursename = in.readString();
		title = in.readString();
		msg = in.readString();
		url = in.readString();
		time = in.readLong();
	}
}
