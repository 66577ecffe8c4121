/*
 * Subclass that adds nothing to the domain-layer LoginData it extends.
 */
package com.lanbetix.mobile.modules.login.model;

public class LoginData extends com.lanbetix.mobile.domain.model.user.LoginData {


}
