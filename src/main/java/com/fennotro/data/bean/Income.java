package com.fennotro.data.bean;

import java.io.Serializable;

/**
 * One income row. All amounts are strings; the adapters parse them.
 */
public class Income implements Serializable {
	public String course_name;
	public String price;
	public String regist_num;
	public String scale;
	public String unit_income;

	public Income() {

	}
}
