/*
 * Plain result holder whose status starts at zero, not 200.
 */
package com.fennotro.data.bean;

public class GiftData
{
	public int status;
	public int result;
	
	public String msg;
	public String useid;

}
