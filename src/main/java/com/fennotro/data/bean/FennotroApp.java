/*
 * Describes one downloadable app with its download and install state, and passes it between
 * Android components as a Parcel or through Java serialization. writeToParcel and the private
 * Parcel constructor must use the same field order: downloadId, filename, status, id, title, desc,
 * download_path, img_res, lan, package_name, version.
 */
package com.fennotro.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class FennotroApp implements Parcelable, Serializable {
	public int id;
	public long downloadId;
	public String filename;
	public int title;
	public int desc;
	public int img_res;
	public String download_path;
	public String lan;
	public String package_name;
	public String version;

	/**
	 * Holds one of the STATUS codes below; a new entry starts at 0, the uninstalled code.
	 */
	public int status = 0;
	public static class STATUS {
		public static int uninstalled = 0;
		public static int downloading = 1;
		public static int installing = 2;
		public static int installed = 3;
	}

	public FennotroApp() {

	}

	/**
	 * Reads the fields in exactly the order writeToParcel writes them; if the two differ, values
	 * land in the wrong fields or an int is read where a string was written.
	 */
	private FennotroApp(Parcel in) {
		downloadId = in.readLong();
		filename = in.readString();
		status = in.readInt();
		id = in.readInt();
		title = in.readInt();
		desc = in.readInt();
		download_path = in.readString();
		img_res = in.readInt();
		lan = in.readString();
		package_name = in.readString();
		version = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(downloadId);
		dest.writeString(filename);
		dest.writeInt(status);
		dest.writeInt(id);
		dest.writeInt(title);
		dest.writeInt(desc);
		dest.writeString(download_path);
		dest.writeInt(img_res);
		dest.writeString(lan);
		dest.writeString(package_name);
		dest.writeString(version);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<FennotroApp> CREATOR = new Creator<FennotroApp>() {
		public FennotroApp createFromParcel(Parcel in) {
			return new FennotroApp(in);
		}

		public FennotroApp[] newArray(int size) {
			return new FennotroApp[size];
		}
	};

}
