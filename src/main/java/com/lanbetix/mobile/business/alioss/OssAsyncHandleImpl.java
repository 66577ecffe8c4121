/*
 * Adapts the OSS SDK's OSSAsyncTask to OssAsyncHandle, forwarding each status query and cancel
 * straight to the wrapped task, which must be non-null.
 */
package com.lanbetix.mobile.business.alioss;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;

public class OssAsyncHandleImpl implements OssAsyncHandle {

    OSSAsyncTask mOSSAsyncTask;

    public OssAsyncHandleImpl(OSSAsyncTask OSSAsyncTask) {
        this.mOSSAsyncTask = OSSAsyncTask;
    }

    @Override
    public boolean isCanceled() {
        return mOSSAsyncTask.isCanceled();
    }

    @Override
    public boolean isCompleted() {
        return mOSSAsyncTask.isCompleted();
    }

    @Override
    public void cancel() {
        mOSSAsyncTask.cancel();
    }
}
