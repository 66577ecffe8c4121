/*
 * The database is opened on the first getInstance call, through DBHelper on the Application held
 * by BaseAppConfig, so initApplication must have run first. Every caller then shares one
 * DaoSession.
 */
package com.lanbetix.mobile.business.db;

import com.lanbetix.mobile.BaseAppConfig;
import com.lanbetix.mobile.greendao.DaoMaster;
import com.lanbetix.mobile.greendao.DaoSession;

/**
 * Opens the app database "bsh_db" once, on first use, and hands out its one session.
 */
public class DBManager {

    private static final String DB_NAME = "bsh_db";

    /**
     * volatile with the double check lets other threads see only a fully built instance, and only
     * one is ever built.
     */
    private static volatile DBManager sInstance;

    private final DaoSession mSession;

    private DBManager() {
        DBHelper helper = new DBHelper(BaseAppConfig.getApplication(), DB_NAME, null);
        mSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static DBManager getInstance() {
        if (sInstance == null) {
            synchronized (DBManager.class) {
                if (sInstance == null) {
                    sInstance = new DBManager();
                }
            }
        }
        return sInstance;
    }

    public DaoSession getSession() {
        return mSession;
    }
}
