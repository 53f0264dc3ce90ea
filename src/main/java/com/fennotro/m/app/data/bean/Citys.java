/*
 * Serializable holder for a list of City entries, empty until filled.
 */
package com.fennotro.m.app.data.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class Citys implements Serializable
{
    public ArrayList<City> data = new ArrayList<City>();

}
