/*
 * Plain holder for an app's id, title, face_path, size and download_time, with a getter and setter
 * for each and a toString that prints all five.
 */
package com.fennotro.data.bean;

public class AppInfo {

	private int id;
	private String title;
	private String face_path;
	private String size;
	private String download_time;

	public AppInfo() {
		super();
	}

	@Override
	public String toString() {
		// Null fields print as the text null; id, an int, prints as 0 when unset.
		return "AppInfo [id=" + id + ", title=" + title + ", face_path="
				+ face_path + ", size=" + size + ", download_time="
				+ download_time + "]";
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getFace_path() {
		return face_path;
	}

	public void setFace_path(String face_path) {
		this.face_path = face_path;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getDownload_time() {
		return download_time;
	}

	public void setDownload_time(String download_time) {
		this.download_time = download_time;
	}

}
