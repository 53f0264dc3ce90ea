/*
 * Nine integer counters that all start at zero; reset() sets every one of them back to zero so an
 * instance can be reused.
 */
package com.fennotro.data.bean;

public class UserIcon  {

	public int email=0;
	public int tutor=0;
	public int developer=0;
	public int parent=0;
	public int answerteacher=0;
	public int partner=0;
	public int mobile=0;
	public int padspreader=0;
	public int spreader=0;
	
	public UserIcon()
	{
		reset();
	}
	
	public void reset()
	{
		email=0;
		tutor=0;
		developer=0;
		parent=0;
		answerteacher=0;
		partner=0;
		mobile=0;
		padspreader=0;
	    spreader=0;
	}
 }
