/*
 * Plain data holder for one content item returned by the outline listing, with its string, link
 * and flag fields filled from a parsed response. getDataType always returns FIRST, boxed as an
 * Integer, so every item reports the same type.
 */
package com.fennotro.m.app.data.bean;

public class MOutline
{
    public static final int FIRST  = 1;

    public String aid;
    public String title;
    public String excerpt;
    public String addtime;
    public String star;
    public String face_path;
    public String irc_path;
    public String author;
    public String visit_count;
    public String detail_link;
    public String file_path;
    public String uid;
    public String id;
    public String cat_id;
    public boolean is_vip;
    public String broadcast_url;
    public String land_ids;
    public boolean whether_promotion;
    public boolean is_has_lower_level;
    public boolean answer_same_region;
    public boolean answer_v;
    public String answer_uid;

      public Object getDataType(){
        return FIRST;
    }

}
