package com.fennotro.app.im.util;

/**
 * Checks for programming errors.
 */
public class Asserts {

	/**
	 * Throws NullPointerException when the reference is null.
	 */
	public static void checkNotNull(Object reference) {
		if (reference == null) {
			throw new NullPointerException();
		}
	}
}
