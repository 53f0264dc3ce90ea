package com.fennotro.data.bean;

/**
 * One answer option of a Question (an element of Question.answers). Not parcelled, because
 * Question leaves its answers out of the parcel.
 */
public class Answer {
	public String answer_description;

	public Answer() {

	}
}
