/*
 * Opens the greenDAO database. On a version change it logs the old and new versions and creates
 * the LocalDynamicModel table if it is missing; it does nothing else to the schema.
 */
package com.lanbetix.mobile.business.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lanbetix.mobile.greendao.DaoMaster;
import com.lanbetix.mobile.greendao.LocalDynamicModelDao;

import org.greenrobot.greendao.database.Database;

public class DBHelper extends DaoMaster.OpenHelper{
    private static final String TAG = "Bsh.DBHelper";

    public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        Log.i(TAG,"onUpgrade: oldVersion:" + oldVersion + ", newVersion:" + newVersion);
        // Passing true makes creation conditional (IF NOT EXISTS), so an upgrade does not fail
        // when the table already exists.
        LocalDynamicModelDao.createTable(db,true);

    }
}
