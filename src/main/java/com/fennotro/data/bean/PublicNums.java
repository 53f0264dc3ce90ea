/*
 * Serializable wrapper around a list of PublicNum items, with a status that defaults to 200 and
 * "ok" and a Paging object. Unlike the similar wrappers, it has no count getters.
 */
package com.fennotro.data.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 公众号列表的对象
 * 
 */
public class PublicNums implements Serializable {
	public int status = 200;
	public String statusText = "ok";
	ArrayList<PublicNum> data = new ArrayList<PublicNum>();
	public Paging paging = new Paging();

	public PublicNums() {
	}

	public ArrayList<PublicNum> getPublicNums() {
		return data;
	}

	public void setPublicNums(ArrayList<PublicNum> list) {
		data = list;
	}

}
