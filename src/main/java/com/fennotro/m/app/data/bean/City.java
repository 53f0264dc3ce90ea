/*
 * Holds one region entry parsed from JSON; getDataType always reports the constant FIRST.
 */
package com.fennotro.m.app.data.bean;

public class City {

    public static final int FIRST = 1;

    public String id;
    public String text;
    public String state;
    public String checked;

    public Object getDataType() {
        return FIRST;
    }
}
