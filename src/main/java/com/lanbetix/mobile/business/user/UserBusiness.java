/*
 * Keeps one shared instance that holds the signed-in user in memory and mirrors it to a persistent
 * user cache built from the application context. The in-memory user is filled lazily: from the
 * cache when a login was recorded there, otherwise as a new empty BshUser. Saving, reading and
 * syncing all push the user's current token into RepositoryManager, so repository calls carry the
 * latest token. outLogin clears the cache, the in-memory user and the token together.
 */
package com.lanbetix.mobile.business.user;

import com.lanbetix.mobile.base.BaseApplication;
import com.lanbetix.mobile.business.repository.RepositoryManager;
import com.lanbetix.mobile.data.user.IUserCache;
import com.lanbetix.mobile.data.user.UserCacheImpl;
import com.lanbetix.mobile.domain.model.user.BshUser;
import com.lanbetix.mobile.domain.model.user.LoginData;

/**
 * 用户相关数据存储在此处
 */
public class UserBusiness {
    private IUserCache userShareInfo;
    /**
     * Null until initUser runs and again after outLogin; isWexinBind and isQqBind read it
     * directly, so callers need a prior getUserInfo or saveUserInfo.
     */
    private BshUser user = null;

    private UserBusiness() {
        userShareInfo = new UserCacheImpl(BaseApplication.getApplication());
    }

    /**
     * Double-checked locking: the volatile field makes a fully built instance visible to other
     * threads, and the lock is taken only while the instance is still null.
     */
    public static UserBusiness getInstance() {
        if (instance == null) {
            synchronized (UserBusiness.class) {
                if (instance == null)
                    instance = new UserBusiness();
            }
        }
        return instance;
    }

    private static volatile UserBusiness instance;

    /**
     * 保存用户登录信息
     *
     * @param user
     * @throws Exception
     */
    public void saveUserInfo(LoginData user) throws Exception {
        if (user == null) {
            throw new Exception("User Empty");
        }
        initUser();
        // updata returns the merged user, which replaces the field, while the cache at the next
        // lines receives the incoming LoginData itself.
        this.user = this.user.updata(user);
        RepositoryManager.getInstance().setToken(this.user.getToken());//每次更新token以后更新RepositoryManager中的token
        userShareInfo.setBshUser(user);
    }

    //用户数据的初始化操作
    private void initUser() {
        if (user == null) {
            // onceLogined decides whether the cache already holds a stored user to load.
            if (userShareInfo.onceLogined())
                user = userShareInfo.getBshUser();
            else
                user = new BshUser();
        }
    }

    public BshUser getUserInfo() {
        initUser();
        // Each read pushes the token again, so RepositoryManager follows the in-memory user.
        RepositoryManager.getInstance().setToken(user.getToken());
        return user;
    }

    /**
     * 此方法用于user数据改变后同步到持久化数据里
     *
     * @throws Exception
     */
    public void updataUserInfo() throws Exception {
        // Throws when nothing was loaded since start or since outLogin, because initUser is not
        // called here.
        if (user == null) {
            throw new Exception("User Empty");
        }
        RepositoryManager.getInstance().setToken(user.getToken());
        userShareInfo.updataBshUser(user);
    }

    /**
     * 是否已经登录过
     *
     * @return
     */
    public boolean isOnceLogin() {
        return userShareInfo.onceLogined();
    }

    /**
     * @Return 国际号
     */
    public String getNationCode() {
        // Reads the cached user, not the in-memory field, so unsynced field changes are not seen
        // here.
        if (userShareInfo != null)
            return userShareInfo.getBshUser().getNationCode();
        return "";
    }

    public boolean isWexinBind() {
        return user.isWeixinBind();
    }

    public boolean isQqBind() {
        return user.isQqBind();
    }

    /**
     * @Return 用户名
     */
    public String getUserName() {
        if (userShareInfo != null)
            return userShareInfo.getBshUser().getUserName();
        return "";

    }

    /**
     * @Return 邮箱
     */
    public String getEmail() {
        if (userShareInfo != null)
            return userShareInfo.getBshUser().getEmail();
        return "";
    }

    /**
     * Clears the cache and the token, and resets the in-memory user field.
     */
    public void outLogin() {
        // After this the next getUserInfo rebuilds the user from whatever the cache then reports.
        userShareInfo.clear();
        user = null;
        RepositoryManager.getInstance().setToken(null);
    }
}
