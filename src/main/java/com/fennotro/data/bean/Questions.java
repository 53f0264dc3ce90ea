package com.fennotro.data.bean;

import java.util.ArrayList;

/**
 * Response wrapper for a question list. data starts empty, so getQuestions is non-null until the
 * list is replaced.
 */
public class Questions {
	public int status = 200;
	public String statusText = "ok";

	ArrayList<Question> data = new ArrayList<Question>();

	public Questions() {

	}

	public ArrayList<Question> getQuestions() {
		return data;
	}

	public void setQuestions(ArrayList<Question> data) {
		this.data = data;
	}
}
