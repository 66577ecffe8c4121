// Stand-in for Huawei HMF tasks (com.huawei.hmf.tasks.OnFailureListener), a plain stand-in.
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
