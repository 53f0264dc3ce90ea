/*
 * Holds a price response whose status and statusText default to 0 and null, with the payload in
 * PriceList.
 */
package com.fennotro.data.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class Prices implements Serializable {
	public int status;
	public String statusText;
	public PriceList data = new PriceList();

	/**
	 * This is a non-static inner class, so each PriceList belongs to an enclosing Prices, and its
	 * paging starts null.
	 */
	public class PriceList implements Serializable {
		public int status = 200;
		public String statusText = "ok";

		public ArrayList<Price> prices = new ArrayList<Price>();
		public String icon_path;
		public String img_path;
		public String cat_explain;
		public Paging paging;
	}

}
