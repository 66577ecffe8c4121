/*
 * Contract for a background service that publishes posts stored on the device to a circle, exposes
 * the pending-post list and failed-push count as observables scoped to one user and circle, and
 * supports stopping pushes and deleting posts.
 */
package com.lanbetix.mobile.modules.cycle.service;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.lanbetix.mobile.domain.model.circle.LocalDynamic;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.List;

public interface AsyncPushMessageService extends IProvider {
    Completable addTask(LocalDynamic dynamic);
    void stopPush();
    boolean isActive();
    void setUserId(String userId);
    void setCircleNo(String circleNo);
    Observable<List<LocalDynamic>> observableLocalList();
    Observable<Integer> observableFailedCount();
    void fetch();
    /**
     * 设置只显示未发送成功的请求
     */
    void setFocusOnlyUnSendRequest(boolean onlyUnSendMsg);

    Completable deleteDynamic(LocalDynamic node);
}
