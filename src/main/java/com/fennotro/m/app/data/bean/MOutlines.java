/*
 * Response envelope for an outline page, holding status fields, the item list and a Paging record.
 * The list and paging both start non-null, and getCount, getPageCount and getCurrent read straight
 * from paging.
 */
package com.fennotro.m.app.data.bean;

import com.fennotro.data.bean.Paging;

import java.util.ArrayList;

public class MOutlines
{
    public int status = 200;
    public String statusText="ok";
    ArrayList<MOutline> data = new ArrayList<MOutline>();

    public Paging paging = new Paging();

    public ArrayList<MOutline> getOutlines() {
        return data;
    }

    public void setOutlines(ArrayList<MOutline> data) {
        this.data = data;
    }

    public int getCount() {
        return paging.count;
    }

    public int getPageCount() {
        return paging.pageCount;
    }

    public int getCurrent() {
        return paging.current;
    }
}
