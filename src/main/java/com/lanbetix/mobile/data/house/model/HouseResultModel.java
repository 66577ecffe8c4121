/*
 * Result of an add or update call, whose resultCode "0" marks success.
 */
package com.lanbetix.mobile.data.house.model;

public class HouseResultModel {
	public String msg;
	public String resultCode;

	/**
	 * A null resultCode counts as failure.
	 */
	public boolean isSuccess() {
		return "0".equals(resultCode);
	}
}
