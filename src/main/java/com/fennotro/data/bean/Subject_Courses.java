/*
 * Wraps a list of Subject_Course with a subtitle, a face path and a month list. statusText and
 * months start null and status starts at 0, while data starts as an empty list.
 */
package com.fennotro.data.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class Subject_Courses implements Serializable {

    public String statusText;

    public int status;

    public String subtitle;

    public String face_path;

    public ArrayList<Subject_Month> months;

    ArrayList<Subject_Course> data;

    public Subject_Courses() {
        this.data = new ArrayList<Subject_Course>();
    }

    public ArrayList<Subject_Course> getDatas() {
        return data;
    }

    public void setDatas(ArrayList<Subject_Course> datas) {
        this.data = datas;

    }
}
