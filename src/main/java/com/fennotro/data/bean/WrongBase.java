package com.fennotro.data.bean;

/**
 * Response wrapper around one page of wrong questions.
 */
public class WrongBase {
	public int status = 200;
	public String statusText = "ok";

	Wrongs data = new Wrongs();

	public WrongBase() {

	}

	public Wrongs getData() {
		return data;
	}
}
