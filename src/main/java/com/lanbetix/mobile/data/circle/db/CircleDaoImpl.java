/*
 * Implements CircleDao on the greenDAO LocalDynamicModelDao, which is fetched from the DBManager
 * session on each call. Each Observable method defers its work with fromCallable, so nothing
 * touches the database until subscription. The work then runs on one shared Scheduler built from
 * the BshSqlitOperQueue executor. Methods that check their arguments return an error Observable
 * straight away, without scheduling anything. Exceptions thrown inside a callable reach the
 * subscriber as onError, while the two Sync methods run on the calling thread.
 */
package com.lanbetix.mobile.data.circle.db;

import com.lanbetix.mobile.business.db.BshSqlitOperQueue;
import com.lanbetix.mobile.business.db.DBManager;
import com.lanbetix.mobile.data.circle.db.model.LocalDynamicModel;
import com.lanbetix.mobile.greendao.LocalDynamicModelDao;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.Callable;

public class CircleDaoImpl implements CircleDao {
    private static final String TAG = "Bsh.CircleDao";
    private static final boolean DEBUG = false;
    /**
     * Created lazily in bshSQLiteScheduler and shared by all instances through this static field.
     */
    private static Scheduler sSqlScheduler;

    /**
     * @return 返回数据库的id
     */
    @Override
    public Observable<Long> insertDynamic(final LocalDynamicModel dbModel) {
        // A null row is rejected at call time, so the error is emitted on subscription without
        // ever reaching the database executor.
        if (dbModel == null) {
            return Observable.error(new Exception("The post is empty"));
        }
        return Observable.fromCallable(() -> {
            // greenDAO returns the new row key, which the autoincrement id column assigns.
            final Long id = getDao().insert(dbModel);
            return id;
        }).subscribeOn(bshSQLiteScheduler());
    }

    @Override
    public Observable<Boolean> deleteDynamic(final long id) {
        // Emits whatever deleteDynamicSync decides, including its true result when a failed delete
        // still left no row.
        return Observable.fromCallable(() -> deleteDynamicSync(id)).subscribeOn(bshSQLiteScheduler());
    }

    @Override
    public Observable<Boolean> updateDynamic(final LocalDynamicModel dbModel) {

        return Observable.fromCallable(() -> {
            // No row count is checked, so true means only that update did not throw.
            getDao().update(dbModel);
            return true;
        }).subscribeOn(bshSQLiteScheduler());
    }

    @Override
    public Observable<Boolean> updateAllPushState(final byte oldState, final byte newState) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                resetState(oldState, newState);
                return true;
            }
        }).subscribeOn(bshSQLiteScheduler());
    }

    /**
     * Changes the push state of every row that holds oldState, across all users and circles. The
     * bytes are appended as decimal numbers, so oldState 1 and newState 0 give UPDATE
     * CIRCLE_PUSH_DYNAMIC_TABS SET PUSH_STATE=0 WHERE PUSH_STATE=1; the hard-coded table name must
     * match the entity's nameInDb.
     */
    private void resetState(byte oldState, byte newState) {
        StringBuilder ps = new StringBuilder();
        ps.append("UPDATE ")
            .append("CIRCLE_PUSH_DYNAMIC_TABS")
            .append(" SET ")
            .append(LocalDynamicModelDao.Properties.PushState.columnName) // state
            .append("=")
            .append(newState)
            .append(" WHERE ")
            .append(LocalDynamicModelDao.Properties.PushState.columnName) // state old
            .append("=")
            .append(oldState)
            .append(";");

        String sql = ps.toString();
        getDao().getDatabase().execSQL(sql);
    }


    @Override
    public Observable<List<LocalDynamicModel>> queryDynamicListWithState(final String userId, final String circleNo,
                                                                         final byte pushState) {
        if (userId == null || circleNo == null) {
            return Observable.error(new Exception("params == null"));
        }

        return Observable.fromCallable(() -> {
            // All three conditions are combined with AND, and results are ordered newest pushTime
            // first.
            List<LocalDynamicModel> list = getDao().queryBuilder()
                    .where(LocalDynamicModelDao.Properties.UserId.eq(userId),
                            LocalDynamicModelDao.Properties.CircleNo.eq(circleNo),
                            LocalDynamicModelDao.Properties.PushState.eq(pushState))
                    .orderDesc(LocalDynamicModelDao.Properties.PushTime)
                    .list();

            return list;
        }).subscribeOn(bshSQLiteScheduler());
    }


    @Override
    public Observable<List<LocalDynamicModel>> queryDynamicList(final String userId, final String circleNo) {
        if (userId == null || circleNo == null) {
            return Observable.error(new Exception("params == null"));
        }

        return Observable.fromCallable(() -> {
            List<LocalDynamicModel> list = getDao().queryBuilder()
                    .where(LocalDynamicModelDao.Properties.UserId.eq(userId),
                            LocalDynamicModelDao.Properties.CircleNo.eq(circleNo))
                    .orderDesc(LocalDynamicModelDao.Properties.PushTime)
                    .list();

            return list;
        }).subscribeOn(bshSQLiteScheduler());
    }

    @Override
    public Observable<List<LocalDynamicModel>> queryDynamicWithState(final byte pushState) {
        return Observable.fromCallable(() -> {
            // Unlike the per-user queries, this one applies no ordering.
            List<LocalDynamicModel> list = getDao().queryBuilder()
                    .where(LocalDynamicModelDao.Properties.PushState.eq(pushState))
                    .list();

            return list;
        }).subscribeOn(bshSQLiteScheduler());
    }

    @Override
    public Observable<Integer> queryCountWithState(final String userId, final String circleNo,
                                                   final byte pushState) {
        return Observable.fromCallable(() -> {
            // count yields a long, which is narrowed to int for the emitted value.
            final int count = (int) getDao().queryBuilder()
                    .where(LocalDynamicModelDao.Properties.UserId.eq(userId),
                            LocalDynamicModelDao.Properties.CircleNo.eq(circleNo),
                            LocalDynamicModelDao.Properties.PushState.eq(pushState))
                    .count();

            return count;
        }).subscribeOn(bshSQLiteScheduler());
    }

    @Override
    public boolean deleteDynamicSync(long id) {
        try {
            getDao().deleteByKey(id);
            return true;
        } catch (Exception exception) {
            exception.printStackTrace();
            // the delete counts as done if the row is gone anyway
            final long count = getDao().queryBuilder().where(LocalDynamicModelDao.Properties.Id.eq(id)).count();
            // Any remaining row for this id makes the delete report false. An exception from the
            // count query itself is not caught and leaves the method.
            return count == 0;
        }
    }

    @Override
    public boolean updateDynamicSync(LocalDynamicModel dbModel) {
        // Runs on the caller's thread and, like updateDynamic, reports true whenever update does
        // not throw.
        getDao().update(dbModel);
        return true;
    }

    private Scheduler bshSQLiteScheduler() {
        if (sSqlScheduler == null) {
            sSqlScheduler = Schedulers.from(BshSqlitOperQueue.getExecutorService());
        }
        return sSqlScheduler;
    }

    /**
     * Looked up fresh on each call, so the DAO comes from whatever session DBManager currently
     * holds.
     */
    LocalDynamicModelDao getDao() {
        return DBManager.getInstance().getSession().getLocalDynamicModelDao();
    }
}
