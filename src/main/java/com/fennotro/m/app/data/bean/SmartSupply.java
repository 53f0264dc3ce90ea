/*
 * Plain data holder for one supply item, with price, counts and links kept as strings; getDataType
 * always returns FIRST.
 */
package com.fennotro.m.app.data.bean;

public class SmartSupply
{


    public static final int FIRST = 1;

    public String add_time;
    public String price;
    public String title;
    public String id;
    public String cat_id;
    public String detail_link;
    public String broadcast_url;
    public String subscribe_count;
    public String visit_count;
    public String face_path;

    public Object getDataType()
    {
        return FIRST;
    }
}
