/*
 * Declares an empty class with no fields or methods.
 */
package com.lanbetix.mobile.modules.authmgr.bean;

public class PayTrackBean {

}
