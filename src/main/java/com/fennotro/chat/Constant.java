/*
 * Fixed username keys for the special entries in the chat lists, such as the new-friends entry.
 */
package com.fennotro.chat;

public class Constant {
	/**
	 * 公开课通知ADITEM
	 */
	public static final String NEWS_USERNAME = "item_news";
	/**
	 * 新的朋友
	 */
	public static final String NEW_FRIENDS_USERNAME = "item_new_friends";

	/**
	 * 群聊
	 */
	public static final String GROUP_USERNAME = "item_groups";

}
