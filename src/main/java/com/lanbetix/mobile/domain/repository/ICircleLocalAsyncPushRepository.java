/*
 * Contract for circle posts stored locally while they wait to be pushed, kept per user and room,
 * each with a push state of ready or pushing. Updates and deletes each come both as a reactive
 * call and as a Sync call that returns a boolean directly.
 */
package com.lanbetix.mobile.domain.repository;

import com.lanbetix.mobile.domain.model.circle.LocalDynamic;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

/**
 * STATE_READY and STATE_PUSH are interface constants, so they are implicitly public static final
 * bytes.
 */
public interface ICircleLocalAsyncPushRepository {

    /*------------未发送---------notSend--------*/
    byte STATE_READY = 0;
    /*------------发送中---------ingSend--------*/
    byte STATE_PUSH = 1;

    Observable<LocalDynamic> updateDynamic(LocalDynamic localDynamic);

    Observable<LocalDynamic> insertOrUpdateDynamic(LocalDynamic localDynamic);

    Observable<List<LocalDynamic>> getLocalDynamicList(String userNo, String roomId);

    Observable<Boolean> resetAllDynamicPushState();

    Single<List<LocalDynamic>> getLocalFailedDynamicList(String userNo, String roomId);

    Observable<Integer> getPushFailedCount(String userNo, String roomId);

    Observable<Boolean> deleteDynamic(long dynamicId);

    boolean updateDynamicSync(LocalDynamic dynamic);

    boolean deleteDynamicSync(long dynamicId);
}
