/*
 * Holds one package-private password string; it has no accessors.
 */
package com.lanbetix.mobile.modules.mine.model;

public class ModifyPwdBean {
    String pwd;
}
