package com.fennotro.data.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Response wrapper. data starts empty, and getEasyErrs returns that same list, not a copy.
 */
public class EasyErrs implements Serializable
{
	public int status = 200;
	public String statusText = "ok";

	ArrayList<EasyErr> data = new ArrayList<EasyErr>();

	/**
	 * @return the easy errs
	 */
	public ArrayList<EasyErr> getEasyErrs()
	{
		return data;
	}

	/**
	 * @param data
	 *            the easy errs to set
	 */
	public void setEasyErrs(ArrayList<EasyErr> data)
	{
		this.data = data;
	}

}
