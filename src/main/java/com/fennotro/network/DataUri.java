/*
 * Parses a data URI once in the constructor into a MIME type and a byte array, which the getters
 * return. The header before the first comma decides the decoding: a trailing ;base64 means Base64,
 * and anything else means percent-decoding. Other parameters, such as charset, are dropped from
 * the MIME type and not used. Every decoding error is rethrown as MalformedURLException.
 */
package com.fennotro.network;

import android.util.Base64;

import java.net.MalformedURLException;
import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

/**
 * A "data:" URI (RFC 2397): "data:[mime type][;charset=...][;base64],data". Gives its MIME type
 * (text/plain when none is given) and its bytes.
 */
public class DataUri {

	private static final String DATA_URI_PREFIX = "data:";
	private static final String BASE_64_ENCODING = ";base64";

	private String mMimeType;
	private byte[] mData;

	public DataUri(String uri) throws MalformedURLException {
		if (!isDataUri(uri)) {
			throw new MalformedURLException("Not a data URI");
		}
		// The search starts after the prefix; any later commas stay part of the data.
		int commaIndex = uri.indexOf(',', DATA_URI_PREFIX.length());
		if (commaIndex < 0) {
			throw new MalformedURLException("Comma expected in data URI");
		}
		String contentType = uri.substring(DATA_URI_PREFIX.length(), commaIndex);
		String data = uri.substring(commaIndex + 1);
		// Only a ;base64 at the very end of the header counts, e.g. "image/png;base64" gives
		// image/png and Base64 data.
		boolean base64 = contentType.endsWith(BASE_64_ENCODING);
		if (base64) {
			contentType = contentType.substring(0, contentType.length() - BASE_64_ENCODING.length());
		}
		int semicolon = contentType.indexOf(';');
		mMimeType = semicolon >= 0 ? contentType.substring(0, semicolon) : contentType;
		if (mMimeType.length() == 0) {
			mMimeType = "text/plain";
		}
		try {
			if (base64) {
				mData = Base64.decode(data, Base64.DEFAULT);
			} else {
				mData = percentDecode(data);
			}
		} catch (IllegalArgumentException e) {
			throw new MalformedURLException("Bad data URI: " + e.getMessage());
		} catch (UnsupportedEncodingException e) {
			throw new MalformedURLException("Bad data URI: " + e.getMessage());
		}
	}

	private static byte[] percentDecode(String s) throws UnsupportedEncodingException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int i = 0;
		while (i < s.length()) {
			int next = s.indexOf('%', i);
			if (next < 0) {
				next = s.length();
			}
			// Text between escapes is kept as its UTF-8 bytes, so non-ASCII characters pass
			// through.
			byte[] plain = s.substring(i, next).getBytes("UTF-8");
			out.write(plain, 0, plain.length);
			if (next < s.length()) {
				if (next + 3 > s.length()) {
					throw new IllegalArgumentException("Incomplete escape");
				}
				int hi = Character.digit(s.charAt(next + 1), 16);
				int lo = Character.digit(s.charAt(next + 2), 16);
				if (hi < 0 || lo < 0) {
					throw new IllegalArgumentException("Illegal hex characters in escape");
				}
				// Two hex digits form one byte, e.g. "%E4" gives 14<<4|4 = 228.
				out.write((hi << 4) | lo);
				next += 3;
			}
			i = next;
		}
		return out.toByteArray();
	}

	public static boolean isDataUri(String text) {
		return text != null && text.startsWith(DATA_URI_PREFIX);
	}

	public static boolean isDataUri(CharSequence text) {
		return text != null && isDataUri(text.toString());
	}

	public String getMimeType() {
		return mMimeType;
	}

	public byte[] getData() {
		return mData;
	}
}
