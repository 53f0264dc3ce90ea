package com.fennotro.data.bean;

import java.io.Serializable;

/**
 * One VIP price plan. time_quantum is the period as "+1 months", "+3 months", "+6 months" or
 * "+1 years"; time_quantum_name is its display text.
 */
public class Price implements Serializable {
	public String id;
	public String subscribe_price;
	public String original_price;
	public String time_quantum;
	public String time_quantum_name;

	public Price() {

	}
}
