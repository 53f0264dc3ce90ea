/*
 * Wraps a list of ClassButie rows with status defaults and a money total held as a double.
 */
package com.fennotro.data.bean;

import java.util.ArrayList;

public class ClassButies
{
	public int status = 200;
    public String statusText = "ok";
    /**
     * Package-private; reached through getClassButies and setClassButies.
     */
    ArrayList<ClassButie> data = new ArrayList<ClassButie>();
    public double money;
    public ClassButies()
    {
    	
    }

	public ArrayList<ClassButie> getClassButies()
    {
        return this.data;
    }
	public void setClassButies(ArrayList<ClassButie> data)
	{
		this.data = data;
	}
}
