package com.fennotro.chat.utils;

import android.content.Context;

import com.fennotro.paylibrary.util.NetworkUtils;

public class CommonUtils {

	/**
	 * 检测网络是否可用: true when an active network is available and connected.
	 */
	public static boolean isNetWorkConnected(Context context) {
		return NetworkUtils.isNetworkConnected(context);
	}
}
