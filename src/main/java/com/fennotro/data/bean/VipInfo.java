package com.fennotro.data.bean;

/**
 * The user's VIP state: vip for the plain plan, hvip for the advanced one.
 */
public class VipInfo {
	public boolean vip;
	public boolean hvip;

	public VipInfo() {

	}
}
