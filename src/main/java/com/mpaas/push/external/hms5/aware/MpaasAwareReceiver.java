/*
 * Base broadcast receiver that turns a fired barrier's broadcast into label callbacks for
 * subclasses to implement. It extracts the barrier status from the intent and drops broadcasts
 * without a label. It then dispatches on the present status to onStatusTrue, onStatusFalse or
 * onStatusUnknown.
 */
package com.mpaas.push.external.hms5.aware;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alipay.pushsdk.util.log.LogUtil;
import com.huawei.hms.kit.awareness.barrier.BarrierStatus;

/**
 * 仅作为接收消息处理的抽象类，并不提供初始化操作等
 * 用法：自定义的处理类继承覆写onStatusUnknown、onStatusFalse 和 onStatusTrue 即可
 */
public abstract class MpaasAwareReceiver extends BroadcastReceiver {
    private static String logTag = "MpaasAwareReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        //获取BarrierStatus为BroadcastReceiver制定的处理器
        BarrierStatus barrierStatus = BarrierStatus.extract(intent);
        //获取栅栏触发时上传的label
        String label = barrierStatus.getBarrierLabel();
        // A broadcast without a label cannot be matched to a registered barrier, so no subclass
        // callback runs.
        if (label == null) {
            LogUtil.d(logTag, "label is null");
            return;
        }
        //获取栅栏当前状态：0 为 false，1 为 true，2 为 unknown
        int barrierPresentStatus = barrierStatus.getPresentStatus();
        switch (barrierPresentStatus) {
            case 1:
                LogUtil.d(logTag, label + " status:true");
                onStatusTrue(label);
                break;
            case 0:
                LogUtil.d(logTag, label + " status:false");
                onStatusFalse(label);
                break;
            case 2:
                LogUtil.d(logTag, label + " status:unknown");
                onStatusUnknown(label);
                break;
            // Any status outside 0 to 2 is ignored silently, with no log line and no callback.
            default:
                break;
        }
    }

    /**
     * 当收到标签为label栅栏处于unknown状态时的回调
     */
    public abstract void onStatusUnknown(String label);

    /**
     * 当收到标签为label栅栏处于false状态时的回调
     */
    public abstract void onStatusFalse(String label);

    /**
     * 当收到标签为label栅栏处于true状态时的回调
     */
    public abstract void onStatusTrue(String label);

}
