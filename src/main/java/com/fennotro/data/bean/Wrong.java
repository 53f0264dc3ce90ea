package com.fennotro.data.bean;

/**
 * One row of a student's wrong-question list. wrong_count is a string because it goes straight
 * to setText.
 */
public class Wrong {
	private String title;
	private String wrong_count;
	private String testlog_creation_time;

	public Wrong() {

	}

	public String getTitle() {
		return title;
	}

	public String getWrong_count() {
		return wrong_count;
	}

	/**
	 * The full time stamp; the list shows its first ten characters (the date).
	 */
	public String getTestlog_creation_time() {
		return testlog_creation_time;
	}
}
