/*
 * Plain Serializable holder for a list response's paging values; any field left unset stays 0 or
 * false.
 */
package com.fennotro.data.bean;

import java.io.Serializable;

public class Paging implements Serializable {

	public int count;
	public int current;
	public int page;
	public boolean nextPage;
	public boolean prevPage;
	public int pageSize;
	public int pageCount;

}
