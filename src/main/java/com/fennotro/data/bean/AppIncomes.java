/*
 * Wraps a page of AppIncome rows with paging, sum_data and two double totals; status starts at 200
 * with "ok" text.
 */
package com.fennotro.data.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class AppIncomes implements Serializable {
    public int status = 200;
    public String statusText = "ok";
    public Paging paging;
    public SumData sum_data;
    public double all_income = 0.0;
    public double all_num = 0.0;
    ArrayList<AppIncome> data = new ArrayList<AppIncome>();

    public AppIncomes() {

    }

    {

        // Set in an instance initializer, which runs before the constructor body, so every
        // AppIncomes starts with a Paging.
        paging = new Paging();
    }

    public ArrayList<AppIncome> getIncomes() {
        return this.data;
    }

    public void setIncomes(ArrayList<AppIncome> data) {
        this.data = data;
    }
}
