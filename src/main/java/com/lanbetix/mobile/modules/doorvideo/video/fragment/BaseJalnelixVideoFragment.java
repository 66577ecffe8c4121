/*
 * Base fragment for the door video screens. It owns the media API created in the constructor, dims
 * and disables buttons, and shares the activity-scoped CallViewModel. It also ends the call screen
 * either at once or after a delay. Both finish paths first set the ViewModel's selfClickHangup
 * flag.
 */
package com.lanbetix.mobile.modules.doorvideo.video.fragment;

import android.os.Environment;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import com.jalnelix.sdk.core.IJalnelixMediaApi;
import com.lanbetix.mobile.base.app.BaseFragment;
import com.lanbetix.mobile.modules.doorvideo.video.CallViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * 最基本的Fragment，用于处理扫码开门视频的，处理button的状态等。
 */
public abstract class BaseJalnelixVideoFragment extends BaseFragment {

    protected IJalnelixMediaApi mMediaApi;

    public BaseJalnelixVideoFragment() {
        // Every fragment instance gets its media API from the factory as soon as it is
        // constructed, before any view exists.
        mMediaApi = IJalnelixMediaApi.Factory.create();
    }

    public void enableButton(View btn, boolean enable) {
        if (btn != null) {
            // Disabled buttons are drawn at 60% opacity.
            btn.setAlpha(enable ? 1.0f : 0.6f);
            btn.setEnabled(enable);
        }
    }

    /**
     * 用于获取下主标题，如果有需要的。
     */
    public static String buildTitleName(String mainTitle, String subTitle) {
        // For example, "Gate" and "East" give "Gate(East)". A null part is appended as the text
        // "null".
        return mainTitle + "(" + subTitle + ")";
    }

    /**
     * The ViewModel is scoped to the activity, so fragments of one activity share its flags.
     * Without an activity a fresh instance is returned, and flags written to it are lost.
     */
    public CallViewModel getViewModel() {
        if (getActivity() != null)
            return ViewModelProviders.of(getActivity()).get(CallViewModel.class);

        return new CallViewModel();
    }

    boolean isStart = false;

    /**
     * 结束呼叫页面（供子类使用）
     */
    public void selfFinish() {
        getViewModel().selfClickHangup = true;
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().finish();
        }
    }

    /**
     * Builds a path in the public DCIM directory from a timestamp and the given suffix, and
     * creates an empty file there if none exists. The path is returned even when creation fails.
     */
    private String getFilePath(String postName) {

        File dcimDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);

        String fileName = "xpg_door_" + System.currentTimeMillis() + postName;

        File file = new File(dcimDir, fileName);
        try {
            boolean created = false;
            if (!file.exists()) {
                created = file.createNewFile();
            }
            Log.d(TAG, "selfFinish: "+created);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "selfFinish: "+file.getPath());

        return file.getPath();
    }

    /**
     * 延迟挂断并结束呼叫页面
     */
    public void selfHangup() {
        getViewModel().selfClickHangup = true;
        // Waits 2.5 s on the main thread. The hangup and the finish are both skipped if the
        // activity is gone or already finishing by then.
        AndroidSchedulers.mainThread().scheduleDirect(() -> {
            if (getActivity() != null && !getActivity().isFinishing()) {
                mMediaApi.hangup();
                getActivity().finish();
            }
        }, 2500, TimeUnit.MILLISECONDS);
    }


    @Override
    public boolean useEventBus() {
        return false;
    }

    @Override
    public void setData(Object args) {

    }

}
