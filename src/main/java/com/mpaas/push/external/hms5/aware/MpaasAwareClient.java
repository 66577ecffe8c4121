/*
 * Registers and removes Awareness barriers under string labels through the Awareness barrier
 * client, reporting each outcome to a BarrierOperationCallback. Barriers come from
 * MpaasHmsBarrierFactory wrapped in an MpaasAwareBarrierResult. When a barrier fires, the given
 * PendingIntent delivers it to a receiver such as MpaasAwareReceiver, which reads the label back.
 * Both methods return at once and report later through listeners.
 */
package com.mpaas.push.external.hms5.aware;

import android.app.PendingIntent;
import android.content.Context;

import com.alipay.pushsdk.util.log.LogUtil;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.kit.awareness.Awareness;
import com.huawei.hms.kit.awareness.barrier.AwarenessBarrier;
import com.huawei.hms.kit.awareness.barrier.BarrierUpdateRequest;

public class MpaasAwareClient {
    private static String logTag = "MpaasAwareClient";

    /**
     * 添加定义的栅栏
     *
     * @param context 上下文
     * @param label 需要绑定的标签，需要用户自行保证该标签的唯一性，方便之后接收端收到消息的辨认
     * @param result AwareBarrierResult 包含构造的AwarenessBarrier栅栏对象
     * @param intent 用于接收处理广播接收者，自定义的BroadcastReceiver子类，在其onReceive中处理栅栏触发后的事件
     * @param callback 栅栏添加成功与否回调接口
     */
    public static void addBarrier(Context context, String label, MpaasAwareBarrierResult result, PendingIntent intent, BarrierOperationCallback callback) {
        // Any exception while building or sending the request is caught and passed to onFailure
        // instead of being thrown to the caller. This includes a stored object that is not an
        // AwarenessBarrier.
        try {
            BarrierUpdateRequest request = new BarrierUpdateRequest.Builder()
                    .addBarrier(label, (AwarenessBarrier) result.getBarrier(), intent)
                    .build();
            Awareness.getBarrierClient(context)
                    .updateBarriers(request)
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            LogUtil.d(logTag, "addBarrier success");
                            callback.onSuccess();
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            LogUtil.e(logTag, "addBarrier failed, msg=" + e.getMessage());
                            callback.onFailure(e);
                        }
                    });
        } catch (Exception e) {
            LogUtil.e(logTag, "addBarrier Exception, msg=" + e.getMessage());
            callback.onFailure(e);
        }
    }

    /**
     * 删除添加的栅栏
     *
     * @param context 上下文
     * @param label 需要删除的标签，需要保证标签与添加时的一致，区分大小写
     * @param callback 栅栏删除成功与否回调接口
     */
    public static void deleteBarrier(Context context, String label, BarrierOperationCallback callback) {
        // Unlike addBarrier, building and sending the request here are not inside a try block, so
        // an exception at this stage reaches the caller rather than onFailure.
        BarrierUpdateRequest request = new BarrierUpdateRequest.Builder()
                .deleteBarrier(label)
                .build();
        Awareness.getBarrierClient(context)
                .updateBarriers(request)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        LogUtil.d(logTag, "deleteBarrier success");
                        callback.onSuccess();
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        LogUtil.e(logTag, "deleteBarrier failed, msg=" + e.getMessage());
                        callback.onFailure(e);
                    }
                });
    }
}
