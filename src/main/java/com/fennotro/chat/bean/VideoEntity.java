/*
 * Holds a video's title, duration, file path, id and size.
 */
package com.fennotro.chat.bean;

public class VideoEntity {
	
	public String title;
	public int duration;
	public String filePath;
	public int ID;
	public int size;
}
