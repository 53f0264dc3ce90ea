/*
 * Wraps a single AnswerInfo with a status that defaults to 200 and "ok". data starts as an empty
 * AnswerInfo rather than null.
 */
package com.fennotro.data.bean;

public class AnswerInfos {

	public int status = 200;
	public String statusText = "ok";
	public AnswerInfo data = new AnswerInfo();
	
}
