/*
 * Serializable response envelope whose data is a list of groups of SmartSupply items. Unlike
 * MOutlines, paging starts null and is set only when the response fills it.
 */
package com.fennotro.m.app.data.bean;

import com.fennotro.data.bean.Paging;

import java.io.Serializable;
import java.util.ArrayList;

public class SmartSupplys implements Serializable
{
    public int status = 200;
    public String statusText = "ok";
    ArrayList<ArrayList<SmartSupply>> data = new ArrayList<ArrayList<SmartSupply>>();

    public Paging paging;

    public ArrayList<ArrayList<SmartSupply>> getSmartSupplys()
    {
        return data;
    }

    public void setSmartSupplys(ArrayList<ArrayList<SmartSupply>> data)
    {
        this.data = data;
    }

}
