/*
 * Static helpers for the greenDAO table of CountDataModel rows. Each call fetches the DAO from the
 * DBManager singleton's session, then inserts rows, queries them by user number, or deletes either
 * one user's rows or rows by primary key.
 */
package com.lanbetix.mobile.business.db;

import android.text.TextUtils;

import com.lanbetix.mobile.business.db.model.CountDataModel;
import com.lanbetix.mobile.greendao.CountDataModelDao;

import java.util.ArrayList;

//数数统计
public class DBCountDataBusiness {


  private static CountDataModelDao getCountDataModelDao() {
    return DBManager.getInstance().getSession().getCountDataModelDao();
  }

  /**
   * Only insert is called, so this method has no update path.
   */
  public static void insertOrUpdataData(final CountDataModel object) {
    getCountDataModelDao().insert(object);
  }

  /**
   * Returns null rather than an empty list when the user number is null or empty.
   */
  public static ArrayList<CountDataModel> selectData(final String userno) {
    if(TextUtils.isEmpty(userno)){
      return null;
    }
    return (ArrayList<CountDataModel>) getCountDataModelDao().queryBuilder().where(CountDataModelDao.Properties.User_no.eq(userno)).list();
  }

  public static void clearData(final String user_no) {
    if(TextUtils.isEmpty(user_no)){
      return;
    }
    final ArrayList<CountDataModel> list = selectData(user_no);

    getCountDataModelDao().deleteInTx(list);
  }

  /**
   * Deletes all the given primary keys in one transaction.
   */
  public static void cleanDataFromID(final Long... model) {
    getCountDataModelDao().deleteByKeyInTx(model);
  }

}
