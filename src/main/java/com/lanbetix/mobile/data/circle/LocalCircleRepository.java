/*
 * Stores locally drafted circle dynamics through CircleDao, converting between the domain
 * LocalDynamic and the database model with DbModelConverter in both directions. Push state 0 is
 * the value the failed-list and failed-count queries filter on, and resetAllDynamicPushState
 * passes 1 and 0 to the DAO's bulk state update. Saving branches on whether the dynamic already
 * has a database id, and the sync variants return the DAO's boolean directly instead of a stream.
 */
package com.lanbetix.mobile.data.circle;

import com.lanbetix.mobile.data.circle.convert.DbModelConverter;
import com.lanbetix.mobile.data.circle.db.CircleDao;
import com.lanbetix.mobile.data.circle.db.CircleDaoImpl;
import com.lanbetix.mobile.domain.model.circle.LocalDynamic;
import com.lanbetix.mobile.domain.repository.ICircleLocalAsyncPushRepository;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

import timber.log.Timber;

public class LocalCircleRepository implements ICircleLocalAsyncPushRepository {
    private CircleDao mDao;

    public LocalCircleRepository() {
        // Each repository instance creates its own CircleDaoImpl object.
        this.mDao = new CircleDaoImpl();
    }

    @Override
    public Observable<Boolean> resetAllDynamicPushState() {
        return mDao.updateAllPushState((byte) 1, (byte) 0);
    }

    @Override
    public Observable<List<LocalDynamic>> getLocalDynamicList(String userNo, String circleNo) {
        return mDao
                .queryDynamicList(userNo, circleNo)
                .map(DbModelConverter::dbToApi);
    }

    @Override
    public Single<List<LocalDynamic>> getLocalFailedDynamicList(String userNo, String circleNo) {
        // singleOrError turns the DAO's stream into a Single that fails unless exactly one list is
        // emitted.
        return mDao
                .queryDynamicListWithState(
                        userNo,
                        circleNo,
                        (byte) 0
                )
                .map(DbModelConverter::dbToApi)
                .singleOrError();
    }

    @Override
    public Observable<Integer> getPushFailedCount(String userNo, String circleNo) {
        return mDao.queryCountWithState(userNo, circleNo, (byte) 0);
    }

    @Override
    public Observable<Boolean> deleteDynamic(long id) {
        return mDao.deleteDynamic(id);
    }

    @Override
    public boolean deleteDynamicSync(long id) {
        return mDao.deleteDynamicSync(id);
    }

    @Override
    public boolean updateDynamicSync(LocalDynamic dynamic) {
        return mDao.updateDynamicSync(DbModelConverter.apiToDb(dynamic));
    }

    @Override
    public Observable<LocalDynamic> insertOrUpdateDynamic(final LocalDynamic dynamic) {
        // A null id sends the dynamic to insert, and the generated id is then written back into
        // the caller's own object, so a second call with the same instance takes the update
        // branch.
        if (dynamic.id == null) {
            return mDao
                    .insertDynamic(DbModelConverter.apiToDb(dynamic))
                    .map(id -> {
                        Timber.tag("Bsh.CircleLocalRepo").i("insert %s", id);
                        dynamic.id = id;
                        return dynamic;
                    });
        } else {
            Timber.tag("Bsh.CircleLocalRepo").i("update %s", dynamic.id);
            return mDao
                    .updateDynamic(DbModelConverter.apiToDb(dynamic))
                    .map(b -> dynamic);
        }
    }

    @Override
    public Observable<LocalDynamic> updateDynamic(LocalDynamic dynamic) {
        // Behaves like the update branch of insertOrUpdateDynamic without the id check or the log
        // line.
        return mDao
                .updateDynamic(DbModelConverter.apiToDb(dynamic))
                .map(b -> dynamic);
    }
}
