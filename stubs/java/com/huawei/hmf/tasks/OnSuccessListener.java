// Stand-in for Huawei HMF tasks (com.huawei.hmf.tasks.OnSuccessListener), a plain stand-in.
package com.huawei.hmf.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
