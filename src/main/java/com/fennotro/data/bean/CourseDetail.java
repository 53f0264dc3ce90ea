package com.fennotro.data.bean;

import java.io.Serializable;

/**
 * The data block of CourseDetails. Serializable because its wrapper is.
 */
public class CourseDetail implements Serializable {

	public CourseDetail() {

	}
}
