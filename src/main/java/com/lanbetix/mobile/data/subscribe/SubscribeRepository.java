/*
 * Forwards page-view reports and call notification requests to the Rx API of the
 * JalnelixSDKBusiness singleton and reduces each stream to a Completable. singleOrError makes the
 * Completable fail unless exactly one item is emitted, and that item is discarded.
 */
package com.lanbetix.mobile.data.subscribe;

import com.lanbetix.mobile.business.doordusdk.JalnelixSDKBusiness;
import com.lanbetix.mobile.domain.repository.ISubscribeRepository;

import io.reactivex.Completable;

public class SubscribeRepository implements ISubscribeRepository {
    static final String TAG = "SubscribeRepository";

    @Override
    public Completable reportPvData(String packageName, String name, String value) {
        return JalnelixSDKBusiness.getInstance().getRxApi().reportPvData(packageName, name, value).singleOrError().ignoreElement();
    }

    @Override
    public Completable getCallNotification() {
        return JalnelixSDKBusiness.getInstance().getRxApi().getCallNotification().singleOrError().ignoreElement();
    }
}
