// Stand-in for Huawei HMF tasks (com.huawei.hmf.tasks.OnCompleteListener), a plain stand-in.
package com.huawei.hmf.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
