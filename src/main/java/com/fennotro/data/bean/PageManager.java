/*
 * Tracks the current page, offset, total pages and data count for paged loading, plus a separate
 * page pair for a database source. resetCount restores the start state, and the constructor
 * applies it too.
 */
package com.fennotro.data.bean;

/**
 * 通过这个来代替页数等
 */
public class PageManager {

	private int mCurrentOffset;// 这个是当次刷新的页码
	private int mCurrentPage;
	private int pageCount;
	private int DataCount;
	private int mDBCurrentPage;//database 中的刷新页数
	private int DbPageCount;

	public PageManager() {
		this.resetCount();
	}

	/**
	 * True only while pageCount exceeds the current page. After resetCount the page is 1 and
	 * pageCount is 0, so the result is false. With pageCount 3, pages 1 and 2 give true and page 3
	 * gives false.
	 */
	public boolean hasMoreData() {
		if (this.pageCount > mCurrentPage)
			return true;
		else
			return false;
	}

	public void resetCount() {
		this.setCurrentPage(1);
		this.setCurrentOffset(0);
		this.setPageCount(0);
		this.setDataCount(0);
		this.setDBCurrentPage(0);
		this.setDbPageCount(0);
	}

	public int getCurrentOffset() {
		return mCurrentOffset;
	}

	public void setCurrentOffset(int currentOffset) {
		this.mCurrentOffset = currentOffset;
	}

	public int getCurrentPage() {
		return mCurrentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.mCurrentPage = currentPage;
	}

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public int getDataCount() {
		return DataCount;
	}

	public void setDataCount(int dataCount) {
		this.DataCount = dataCount;
	}

	public int getDBCurrentPage() {
		return mDBCurrentPage;
	}

	public void setDBCurrentPage(int currentPage) {
		this.mDBCurrentPage = currentPage;
	}

	public int getDbPageCount() {
		return DbPageCount;
	}

	public void setDbPageCount(int dbPageCount) {
		this.DbPageCount = dbPageCount;
	}

}
