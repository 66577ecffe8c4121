/*
 * Process-wide singleton that keeps the Context handed to init. init also makes UserBusiness load
 * the stored user and publish its token to RepositoryManager.
 */
package com.lanbetix.mobile.business.user;

import android.content.Context;

public class UserParm {
    private Context context;

    private static UserParm instance;

    private UserParm() {
    }

    public static UserParm getInstance() {
        if (instance == null) {
            synchronized (UserParm.class) {
                if (instance == null)
                    instance = new UserParm();
            }
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        UserBusiness.getInstance().getUserInfo();
    }

    public Context getContext() {
        return context;
    }
}
