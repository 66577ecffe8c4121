/*
 * Declares the SDK's handle on the SIP runtime. It has a call that starts the runtime if needed,
 * one that asks whether it is running and one that tears it down. Three getters return its views:
 * the call and media side (SipMediaInterface), the registration side (SipSDKInterface, which
 * SipSDKManager implements) and the combined ServiceInternal facade.
 */
package com.jalnelix.sdk.contract;

import android.app.Activity;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.SurfaceView;
import com.cloudwebrtc.voip.mediaengine.CallStatistics;
import com.cloudwebrtc.voip.mediaengine.VideoFrameInfo;
import com.cloudwebrtc.voip.sipenginev2.Call;
import com.jalnelix.log.DLog;
import com.jalnelix.sdk.ServiceInternal;
import com.jalnelix.sdk.contract.JalneLixPhoneContract;
import com.jalnelix.sdk.contract.SipMediaInterface;
import com.jalnelix.sdk.contract.SipSDKInterface;
import com.jalnelix.sdk.core.JalnelixSDKManager;
import com.jalnelix.sdk.model.DoorCallInfo;
import com.jalnelix.sdk.modelv2.LoginInfo;
import com.jalnelix.sdk.sip.IncomingListener;
import com.jalnelix.sdk.vo.SipProfileConfig;
import com.jalnelix.sdk.vo.VideoSize;
import com.jalnelix.utils.NetWorkUtils;
import com.jalnelix.utils.Utils;

/**
 * The SIP runtime: media and registration managers and the service facade over them.
 */
public interface ISipRuntime {

    boolean startRuntimeIfNeed();

    boolean isStarted();

    void onDestroy();

    void printServiceInfo(Object msg);

    SipMediaInterface getSipMedia();

    SipSDKInterface getSipSDK();

    ServiceInternal getSipService();
}
