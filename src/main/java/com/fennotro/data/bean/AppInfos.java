package com.fennotro.data.bean;

import java.util.ArrayList;

/**
 * Response wrapper for the apps downloaded to a child's device. data starts empty, so getData is
 * non-null until the list is replaced.
 */
public class AppInfos {
	ArrayList<AppInfo> data = new ArrayList<AppInfo>();
	int nowPage;
	int count;
	int allPage;

	public AppInfos() {

	}

	public ArrayList<AppInfo> getData() {
		return data;
	}

	public int getNowPage() {
		return nowPage;
	}

	public int getCount() {
		return count;
	}

	public int getAllPage() {
		return allPage;
	}
}
