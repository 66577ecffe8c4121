/*
 * Holds one light tag, an id plus labelName, which apiToTagData maps to name.
 */
package com.lanbetix.mobile.data.house.model;

public class LightTagModel {
	public String id;
	public String labelName;
}
