/*
 * Builds the list of apps offered for download. The constructor fills it with a single teacher app
 * entry, and callers read or replace that list through getApps and setApps.
 */
package com.fennotro.data.bean;

import com.fennotro.mpk.R;

import java.io.Serializable;
import java.util.ArrayList;

public class FennotroApps implements Serializable {

	ArrayList<FennotroApp> data = new ArrayList<FennotroApp>();

	public FennotroApps() {
		initApps();
	}

	private void initApps() {
		FennotroApp teacher_app = new FennotroApp();
		teacher_app.id = 0;
		teacher_app.downloadId = 0;
		teacher_app.filename = "mofingteacher.apk";
		// title, desc and img_res hold Android resource IDs, not text or images; title and desc
		// both point at the same string here.
		teacher_app.title = R.string.app_name;
		teacher_app.desc = R.string.app_name;
		teacher_app.img_res = R.drawable.ic_launcher;
		teacher_app.download_path = "http://market.vendor.example/app/downloads/teacher/1.apk";
		teacher_app.package_name = "com.fennotro.teacher";
		data.add(teacher_app);
	}

	public ArrayList<FennotroApp> getApps() {
		return data;
	}

	/**
	 * Replaces the list reference outright, so the entry added in the constructor is gone unless
	 * the new list contains it.
	 */
	public void setApps(ArrayList<FennotroApp> data) {
		this.data = data;
	}
}
