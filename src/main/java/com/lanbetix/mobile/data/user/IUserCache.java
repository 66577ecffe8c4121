/*
 * Contract for locally stored login state: a logged-in flag, save, read, update and clear of the
 * user, and a mobile number getter.
 */
package com.lanbetix.mobile.data.user;

import com.lanbetix.mobile.domain.model.user.BshUser;
import com.lanbetix.mobile.domain.model.user.LoginData;

public interface IUserCache {

    boolean onceLogined();
    void saveOnceLogined(boolean isLogined);

    void setBshUser(LoginData  bshUser);

    BshUser getBshUser();

    void updataBshUser(BshUser bshUser);

    /**
     * 清除缓存的登录信息
     */
    void clear();

    String getUserMobile();
}
