package com.fennotro.data.bean;

import java.util.ArrayList;

/**
 * One page of wrong questions. wrongs starts empty, so getWrongs is non-null until replaced.
 */
public class Wrongs {
	ArrayList<Wrong> wrongs = new ArrayList<Wrong>();
	int nowPage;
	int totalPage;

	public Wrongs() {

	}

	public ArrayList<Wrong> getWrongs() {
		return wrongs;
	}

	public int getNowPage() {
		return nowPage;
	}

	public int getTotalPage() {
		return totalPage;
	}
}
