/*
 * Empty model type with no fields or methods of its own.
 */
package com.lanbetix.mobile.modules.login.model;

public class CheckPicData {
}
