package com.lanbetix.mobile.modules.login.model;

import com.lanbetix.mobile.model.XPGUserInfo;

/**
 * Reply of init/user-profile/get. It is the user profile itself, so the login screens handle it
 * on their XPGUserInfo path.
 */
public class LoginProfileData extends XPGUserInfo {
}
