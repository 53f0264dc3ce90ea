/*
 * Response wrapper that defaults to status 200 and "Ok", with a VipData list and a separate parent
 * entry; both start non-null, and the list starts empty.
 */
package com.fennotro.data.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class VipDatas implements Serializable {
	public int status;
	public String statusText;
	 public VipData parent;
	 ArrayList<VipData> data;

	public ArrayList<VipData> getVipDatas() {
		return data;
	}

	public void setVipDatas(ArrayList<VipData> data) {
		this.data = data;
	}

	public VipDatas() {
		status = 200;
		statusText = "Ok";
		data = new ArrayList<VipData>();
		parent=new VipData();
	}
}
