/*
 * Keeps a single SipEngine plus the one profile registered on it. mRegisterState is set to
 * registering when a register call goes out and is then overwritten by each engine registration
 * event. createSipEngine must come first: it builds the engine and starts a main-thread Handler
 * loop that calls CoreEventProgress every 50 ms. terminateSipEngine stops that loop before
 * terminating the engine and resets profile, user name and state; destroy also drops every
 * listener.
 */
package com.jalnelix.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cloudwebrtc.voip.sipenginev2.CallStateEventListener;
import com.cloudwebrtc.voip.sipenginev2.RegistrationStateListener;
import com.cloudwebrtc.voip.sipenginev2.SipEngine;
import com.cloudwebrtc.voip.sipenginev2.SipProfile;
import com.jalnelix.log.DLog;
import com.jalnelix.sdk.contract.JalneLixPhoneContract;
import com.jalnelix.sdk.contract.SipSDKInterface;
import com.jalnelix.sdk.modelv2.LoginInfo;
import com.jalnelix.sdk.vo.SipProfileConfig;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Owns the SIP engine: creates it from the login's SIP info, registers the user's account,
 * keeps the registration state, runs the engine's event loop on a timer while the app needs it,
 * and hands registration events to the main (retrying) listener and to the added listeners.
 */
public class SipSDKManager implements SipSDKInterface, RegistrationStateListener {
    private static final String TAG = "Jalnelix.SipSDK";
    /** Period of the engine's event loop while the timer runs. */
    static final long EVENT_LOOP_PERIOD = 50L;

    /**
     * The application context keeps the manager from holding on to an Activity.
     */
    private final Context mContext;
    /**
     * Bound to the main looper, so every CoreEventProgress call, and with it each engine event,
     * runs on the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * addIfAbsent keeps one entry per listener, and iteration walks a snapshot, so a listener may
     * remove itself during an event.
     */
    private final CopyOnWriteArrayList<JalneLixPhoneContract.RegistrationListener> mRegistrationListeners =
            new CopyOnWriteArrayList<>();
    private JalneLixPhoneContract.RetryRegistrationListener mRegisterMainListener;
    private CallStateEventListener mCallStateEventListener;
    private SipEngine mSipEngine;
    private SipProfile mCurrentProfile;
    private String mRegisteredUserName;
    /**
     * Volatile because it is written by engine events on the main thread and by synchronized calls
     * from other threads.
     */
    private volatile RegisterState mRegisterState = RegisterState.none;
    private boolean mStartTimer;
    private boolean mShutdownTimer;

    /**
     * Each run polls the engine once and reposts itself 50 ms later, about 20 polls a second; it
     * stops reposting when mStartTimer is false or the engine is null.
     */
    private final Runnable mEventLoop = new Runnable() {
        @Override
        public void run() {
            // A local copy, so a concurrent terminate that nulls the field cannot cause a
            // NullPointerException between the check and the call.
            SipEngine engine = mSipEngine;
            if (engine != null && mStartTimer) {
                engine.CoreEventProgress();
                mHandler.postDelayed(this, EVENT_LOOP_PERIOD);
            }
        }
    };

    public SipSDKManager(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Stored so that an engine created later by createSipEngine gets the same listener; an
     * existing engine gets it at once.
     */
    public void setCallStateEventListener(CallStateEventListener listener) {
        mCallStateEventListener = listener;
        if (mSipEngine != null) {
            mSipEngine.SetCallStateEventListener(listener);
        }
    }

    public boolean isStartTimer() {
        return mStartTimer;
    }

    public boolean isShutdownTimer() {
        return mShutdownTimer;
    }

    @Override
    public synchronized void createSipEngine(LoginInfo.SipInfoData sipInfo) {
        // Only one engine at a time; sipInfo is used only in the log line.
        if (mSipEngine != null) {
            return;
        }
        DLog.d(TAG, "createSipEngine " + (sipInfo == null ? null : sipInfo.sipNo));
        mSipEngine = new SipEngine(mContext);
        mSipEngine.SetCallStateEventListener(mCallStateEventListener);
        mSipEngine.SetRegistrationStateListener(this);
        startTimer();
    }

    @Override
    public SipEngine getSipEngine() {
        return mSipEngine;
    }

    @Override
    public SipProfile getCurrentProfile() {
        return mCurrentProfile;
    }

    @Override
    public synchronized void registerSipAccount(SipProfileConfig config) {
        // Does nothing before createSipEngine or for a null config.
        if (mSipEngine == null || config == null) {
            return;
        }
        if (mCurrentProfile != null) {
            // The previous profile is unregistered first, so the engine never holds two of this
            // manager's profiles.
            mSipEngine.UnRegisterSipProfile(mCurrentProfile);
        }
        mRegisterState = RegisterState.registering;
        mRegisteredUserName = config.userName;
        mCurrentProfile = mSipEngine.RegisterSipProfile(config.userName, config.password, config.domain,
                config.port, config.transport, config.displayName);
    }

    @Override
    public boolean profileIsRegistered() {
        return mCurrentProfile != null && mRegisterState == RegisterState.success;
    }

    @Override
    public void refreshRegistration() {
        if (mSipEngine != null && mCurrentProfile != null) {
            mSipEngine.RefreshRegistration(mCurrentProfile);
        }
    }

    @Override
    public RegisterState getRegisterState() {
        return mRegisterState;
    }

    @Override
    public void setRegisterState(RegisterState registerState) {
        mRegisterState = registerState;
    }

    @Override
    public synchronized void makeDeRegister(String userName) {
        // With a profile present, a different name is a no-op: registered "1001" and
        // makeDeRegister("1002") change nothing. A matching name unregisters it. With no profile,
        // the state is reset regardless of the name.
        if (mCurrentProfile != null && !isRegisterSipProfile(userName)) {
            return;
        }
        if (mSipEngine != null && mCurrentProfile != null && isRegisterSipProfile(userName)) {
            mSipEngine.UnRegisterSipProfile(mCurrentProfile);
        }
        mCurrentProfile = null;
        mRegisteredUserName = null;
        mRegisterState = RegisterState.none;
    }

    @Override
    public boolean isRegisterSipProfile(String userName) {
        // A null userName gives false, as does no current profile.
        return mCurrentProfile != null && userName != null && userName.equals(mRegisteredUserName);
    }

    @Override
    public void setRegisterMainListener(JalneLixPhoneContract.RetryRegistrationListener listener) {
        mRegisterMainListener = listener;
    }

    @Override
    public void addRegistrationListener(JalneLixPhoneContract.RegistrationListener listener) {
        if (listener != null) {
            mRegistrationListeners.addIfAbsent(listener);
        }
    }

    @Override
    public void removeRegistrationListener(JalneLixPhoneContract.RegistrationListener listener) {
        mRegistrationListeners.remove(listener);
    }

    @Override
    public void setNetworkReachable(boolean reachable) {
        if (mSipEngine != null) {
            mSipEngine.SetNetworkReachable(reachable);
        }
    }

    @Override
    public void resetTransport() {
        if (mSipEngine != null) {
            mSipEngine.ResetTransport();
        }
    }

    @Override
    public synchronized void startTimer() {
        // Posts only when not already running, so repeated startTimer calls do not start parallel
        // polling chains.
        mShutdownTimer = false;
        if (!mStartTimer) {
            mStartTimer = true;
            mHandler.post(mEventLoop);
        }
    }

    @Override
    public synchronized void stopTimer() {
        mStartTimer = false;
        mShutdownTimer = true;
        // Removing the pending post together with the flag stops the chain even if a run is
        // already executing.
        mHandler.removeCallbacks(mEventLoop);
    }

    @Override
    public synchronized void terminateSipEngine() {
        // The loop is stopped before Terminate, so no CoreEventProgress call reaches an engine
        // that is being shut down.
        stopTimer();
        if (mSipEngine != null) {
            mSipEngine.Terminate();
            mSipEngine = null;
        }
        mCurrentProfile = null;
        mRegisteredUserName = null;
        mRegisterState = RegisterState.none;
    }

    @Override
    public void destroy() {
        terminateSipEngine();
        mRegistrationListeners.clear();
        mRegisterMainListener = null;
    }

    // Engine events, on the event loop's thread.

    @Override
    public void OnRegistrationProgress(SipProfile profile) {
        // The state is updated before listeners run, so a listener calling getRegisterState sees
        // the new value. The main listener gets the context and is called before the added
        // listeners.
        mRegisterState = RegisterState.registering;
        if (mRegisterMainListener != null) mRegisterMainListener.OnRegistrationProgress(mContext, profile);
        for (JalneLixPhoneContract.RegistrationListener listener : mRegistrationListeners) {
            listener.OnRegistrationProgress(profile);
        }
    }

    @Override
    public void OnRegistrationSuccess(SipProfile profile) {
        mRegisterState = RegisterState.success;
        if (mRegisterMainListener != null) mRegisterMainListener.OnRegistrationSuccess(mContext, profile);
        for (JalneLixPhoneContract.RegistrationListener listener : mRegistrationListeners) {
            listener.OnRegistrationSuccess(profile);
        }
    }

    @Override
    public void OnRegistrationFailed(SipProfile profile, int code, String reason) {
        // The engine's code and reason are passed on unchanged to every listener.
        mRegisterState = RegisterState.failed;
        if (mRegisterMainListener != null) mRegisterMainListener.OnRegistrationFailed(mContext, profile, code, reason);
        for (JalneLixPhoneContract.RegistrationListener listener : mRegistrationListeners) {
            listener.OnRegistrationFailed(profile, code, reason);
        }
    }

    @Override
    public void OnRegistrationCleared(SipProfile profile) {
        mRegisterState = RegisterState.none;
        if (mRegisterMainListener != null) mRegisterMainListener.OnRegistrationCleared(mContext, profile);
        for (JalneLixPhoneContract.RegistrationListener listener : mRegistrationListeners) {
            listener.OnRegistrationCleared(profile);
        }
    }
}
