/*
 * Declares the local store for dynamics as RxJava Observables: insert, delete, update, a bulk
 * push-state change, and queries filtered by user, circle and push state.
 */
package com.lanbetix.mobile.data.circle.db;

import com.lanbetix.mobile.data.circle.db.model.LocalDynamicModel;

import io.reactivex.Observable;

import java.util.List;

public interface CircleDao {

    Observable<Long> insertDynamic(LocalDynamicModel dbModel);

    Observable<Boolean> deleteDynamic(long id);

    Observable<Boolean> updateDynamic(LocalDynamicModel dbModel);

    Observable<Boolean> updateAllPushState(byte oldState, byte newState);

    Observable<List<LocalDynamicModel>> queryDynamicListWithState(String userId, String circleNo, byte pushState);

    Observable<List<LocalDynamicModel>> queryDynamicList(String userId, String circleNo);

    Observable<List<LocalDynamicModel>> queryDynamicWithState(byte pushState);

    Observable<Integer> queryCountWithState(String userId, String circleNo, byte pushState);

    /**
     * These two return their result directly instead of wrapping the work in an Observable.
     */
    boolean deleteDynamicSync(long id);

    boolean updateDynamicSync(LocalDynamicModel dbModel);
}
