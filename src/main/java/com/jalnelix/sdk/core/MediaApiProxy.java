/*
 * Passes almost every media and call method straight to one JalnelixMediaOption, and adds a
 * pre-call step that makes an outgoing call wait for SIP registration. preCall answers at once
 * when the engine is not ready, the network is down or registration already succeeded. Otherwise
 * it starts two racing signals: a registration listener and a delayed timeout runnable. Both post
 * messages to a Handler on the main looper, whose callback reports the outcome and then withdraws
 * the other signal. cancelPreCall detaches the runnable, the listener and any queued messages.
 */
package com.jalnelix.sdk.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.cloudwebrtc.voip.mediaengine.CallStatistics;
import com.cloudwebrtc.voip.mediaengine.VideoFrameInfo;
import com.cloudwebrtc.voip.sipenginev2.CallState;
import com.cloudwebrtc.voip.sipenginev2.SipProfile;
import com.jalnelix.sdk.JalneLixPhoneCallInfo;
import com.jalnelix.sdk.JalneLixPhoneService;
import com.jalnelix.sdk.RegisterState;
import com.jalnelix.sdk.contract.JalneLixPhoneContract;
import com.jalnelix.sdk.core.media.JalnelixMediaOption;
import com.jalnelix.sdk.model.DoorCallInfo;
import com.jalnelix.sdk.sip.SipRegisterReceiver;
import com.jalnelix.utils.NetWorkUtils;
import com.jalnelix.utils.Utils;

import org.webrtc.VideoRendererGui;
import org.webrtc.videoengine.VideoCaptureAndroid;

/**
 * Forwards media and call work to a JalnelixMediaOption. It adds preCall, which makes sure SIP is
 * registered before a call and reports exactly one outcome per attempt on the main thread.
 */
public class MediaApiProxy implements IJalnelixMediaApi {

	/**
	 * Created in the constructor and never reassigned, so the forwarding methods never see null.
	 */
	private JalnelixMediaOption mApi;

	/**
	 * Reused across preCall attempts; only its two references change between attempts.
	 */
	private SipRegisterListener mSipRegisterListener;
	/**
	 * Timeout for the current attempt only; each new preCall replaces it.
	 */
	private TimeoutRunnable mTimeoutRunnable;
	/**
	 * Created lazily by getHandler, so it stays null until the first preCall waits for
	 * registration.
	 */
	private Handler mHandler;
	/**
	 * Starts false, so the first preCall that starts a registration skips resetTransport and only
	 * sets the flag; every later one resets the transport first.
	 */
	private boolean needTransport;

	MediaApiProxy() {
        mApi = new JalnelixMediaOption();
	}

	@Override
	public RegisterState getRegisterState() {
		return mApi.getRegisterState();
	}

	@Override
	public void initCamera(Activity activity, GLSurfaceView gLSurfaceView,
			SurfaceView surfaceView) {
		mApi.initCamera(activity, gLSurfaceView, surfaceView);
	}

	@Override
	public void muteMic(boolean isOpen) {
		mApi.muteMic(isOpen);
	}

	@Override
	public void setLoudspeakerStatus(boolean enable) {
		mApi.setLoudspeakerStatus(enable);
	}

	@Override
	public void startVideoChannel(Activity activity) {
		mApi.startVideoChannel(activity);
	}

	@Override
	public void stopVideoChannel() {
		mApi.stopVideoChannel();
	}

	@Override
	public void addCallStateListener(JalneLixPhoneContract.InCallStateListener inCallStateListener) {
		mApi.addCallStateListener(inCallStateListener);
	}

	@Override
	public void removeCallStateListener(
			JalneLixPhoneContract.InCallStateListener inCallStateListener) {
		mApi.removeCallStateListener(inCallStateListener);
	}
	
	@Override
	public boolean makeCall(Context context, String address, String buildId, String unitId,
			String roomId) {
		return mApi.makeCall(context, address, buildId, unitId, roomId);
	}


	@Override
	public boolean makeCall(Context context, String address) {
		return mApi.makeCall(context, address);
	}

	@Override
	public long getConnectionTime() {
		return mApi.getConnectionTime();
	}

	@Override
	public void hangup() {
		mApi.hangup();
	}

	@Override
	public void answerCall() {
		mApi.answerCall();
	}

	@Override
	public int getIncomingType() {
		return mApi.getIncomingType();
	}

	@Override
	public boolean isReady() {
		return mApi.isReady();
	}

	@Override
	public JalneLixPhoneCallInfo getJalneLixPhoneCallInfo() {
		return mApi.getJalneLixPhoneCallInfo();
	}
	
	@Override
	public DoorCallInfo getDoorCallInfo() {
		return mApi.getDoorCallInfo();
	}

	@Override
	public CallState getCallState() {
		return mApi.getCallState();
	}

	@Override
	public VideoFrameInfo getVideoFrameInfo() {
		return mApi.getVideoFrameInfo();
	}

	@Override
	public CallStatistics getVideoCallStatistics() {
		return mApi.getVideoCallStatistics();
	}

	@Override
	public CallStatistics getAudioCallStatistics() {
		return mApi.getAudioCallStatistics();
	}

	@Override
	public boolean isCallFinish() {
		return mApi.isCallFinish();
	}

	@Override
	public void updateCall(boolean remotehold) {
		mApi.updateCall(remotehold);
	}

	@Override
	public boolean inCalling() {
		return mApi.inCalling();
	}

	@Override
	public void refreshVideo(Activity activity) {
		mApi.refreshVideo(activity);
	}

	@Override
	public int StartMp4Recording(String filename, int frameWidth,
			int frameHeight, int fps_den, int fps_num) {
		return mApi.StartMp4Recording(filename, frameWidth, frameHeight,
				fps_den, fps_num);
	}

	@Override
	public boolean InMp4Recording() {
		return mApi.InMp4Recording();
	}

	@Override
	public int StopMp4Recording() {
		return mApi.StopMp4Recording();
	}

	@Override
	public int GetRemoteStreamSnapshot(String file) {
		return mApi.GetRemoteStreamSnapshot(file);
	}

	@Override
	public void startTimer() {
		mApi.startTimer();
	}

	@Override
	public void stopTimer() {
		mApi.stopTimer();
	}

	@Override
	public void destroyMedia() {
		// The static renderer and local preview surface are released before the delegate tears
		// down the engine.
		VideoRendererGui.destroy();
		VideoCaptureAndroid.setLocalPreview((SurfaceHolder) null);
		mApi.destroyMedia();
	}

	@Override
	public void preCall(Context context, OnPreCallListener onPreCallListener, long timeoutMillis) {
		// Starting the engine does not resume this attempt: failure is still reported, and the
		// caller must call preCall again once isReady is true. Start errors are only printed.
		if (!isReady()) {
			try {
				JalnelixSDKManager.getJalnelixAPIManager().startJalneLixEngine();
			} catch (Exception e) {
				e.printStackTrace();
			}
			if(onPreCallListener != null)
				onPreCallListener.onFailure();
			return;
		}
		
		RegisterState state = getRegisterState();
		if(!NetWorkUtils.isNetWorkEnable(context)){
			if(onPreCallListener != null)
				onPreCallListener.onFailure();
			return;
		}

		// Already registered: onProceed runs at once on the caller's thread, not through the
		// main-thread handler.
		if (state == RegisterState.success) {
			if (JalnelixSDKManager.isAutoRunLoop() == false) {
				startTimer();
			}
			if(onPreCallListener != null)
				onPreCallListener.onProceed();
		}else {

			// The class lock makes concurrent preCall callers check and create the SIP stack as
			// one step, so it is created once.
			synchronized (MediaApiProxy.class) {
				boolean create = JalneLixPhoneService.instance().sipCreator.isCreateSip();
				if (!create) {
					JalneLixPhoneService.instance().sipCreator.createSip();
					startTimer();
				}
			}

			// The listener is attached before the timeout is posted. Because of this, a
			// registration result can reach the handler before the timeout message.
			if (mSipRegisterListener == null) {
				mSipRegisterListener = new SipRegisterListener();
			}
			addRegistrationListener(mSipRegisterListener);
			mSipRegisterListener.mProxyApi = this;
			mSipRegisterListener.mOnPreCallListener = onPreCallListener;

			// The older runnable is not removed from the handler, but with its references cleared
			// its run does nothing if it still fires.
			if (mTimeoutRunnable != null) {
				mTimeoutRunnable.mOnPreCallListener = null;
				mTimeoutRunnable.mProxyApi = null;
			}
			mTimeoutRunnable = new TimeoutRunnable(this, onPreCallListener);
			getHandler().postDelayed(mTimeoutRunnable, timeoutMillis);

			// A registration already in progress is left alone; any other state is reset to none
			// and the broadcast to SipRegisterReceiver begins a new registration. Example: first
			// call in state none sets needTransport only; a second call after a failure calls
			// resetTransport first.
			if (state != RegisterState.registering) {
				if (needTransport) {
					resetTransport();
				} else {
					needTransport = true;
				}
				setRegisterState(RegisterState.none);

				Utils.sendBroadcast(context, new Intent(context, SipRegisterReceiver.class));
			}

			if (JalnelixSDKManager.isAutoRunLoop() == false) {
				startTimer();
			}
		}
	}

	/**
	 * These helpers do nothing while the engine is not ready. If addRegistrationListener skips,
	 * only the timeout can report the attempt.
	 */
	private void setRegisterState(RegisterState state) {
		if (isReady()) {
			mApi.setRegisterState(state);
		}
	}

	private void resetTransport() {
		if (isReady()) {
			mApi.resetTransport();
		}
	}

	private void addRegistrationListener(JalneLixPhoneContract.RegistrationListener l) {
		if (isReady()) {
			mApi.addRegistrationListener(l);
		}
	}

	private void removeRegistrationListener(JalneLixPhoneContract.RegistrationListener l) {
		if (isReady()) {
			mApi.removeRegistrationListener(l);
		}
	}

	/**
	 * References are cleared before the runnable is removed, so a copy already running posts
	 * nothing. Removing messages 0 to 2 drops an outcome that is queued but not yet handled.
	 */
	@Override
	public void cancelPreCall() {
		if(mTimeoutRunnable != null){
			mTimeoutRunnable.mProxyApi = null;
			mTimeoutRunnable.mOnPreCallListener = null;
            if(mHandler != null){
				mHandler.removeCallbacks(mTimeoutRunnable);
			}
			mTimeoutRunnable = null;
		}
		
		if(mSipRegisterListener != null){
			mSipRegisterListener.mProxyApi = null;
			mSipRegisterListener.mOnPreCallListener = null;
			removeRegistrationListener(mSipRegisterListener);
			mSipRegisterListener = null;
		}
		
		if(mHandler != null){
			mHandler.removeMessages(0);
			mHandler.removeMessages(1);
			mHandler.removeMessages(2);
		}

		// The timer keeps running if the SDK runs its own loop or a call is already in progress.
		if ( ! JalnelixSDKManager.isAutoRunLoop() && !inCalling()) {
			stopTimer();
		}
	}

	/**
	 * The handler uses this to turn a failure or timeout into onProceed when registration
	 * succeeded before the message was handled.
	 */
	boolean isRegisterSuccess(){
		return getRegisterState() == RegisterState.success;
	}

	private Handler getHandler(){
		if(mHandler == null){
			// Using the main looper means the listener callbacks run on the main thread, whichever
			// thread posted the message.
			mHandler = new Handler(Looper.getMainLooper(), new SipRegisterHandler());
		}
		return mHandler;
	}

	// what: 0 = registered, 1 = registration failed or cleared, 2 = timeout
	private class SipRegisterHandler implements Handler.Callback{

		@Override
		public boolean handleMessage(Message msg) {
			
			// A message without an OnPreCallListener is ignored but still reported as handled.
			if(msg.obj instanceof OnPreCallListener){
				OnPreCallListener l = (OnPreCallListener) msg.obj;
				
				switch (msg.what) {
				case 0:
					l.onProceed();
					// Messages of the other kinds still queued are removed, so a later timeout
					// does not report this attempt a second time.
					mHandler.removeMessages(2);
					break;
				// A failure or cleared event still proceeds if the state has turned to success by
				// the time the message is handled.
				case 1:
					if(isRegisterSuccess()){
						l.onProceed();
					}else{
						l.onFailure();
					}
					mHandler.removeMessages(2);
					break;

				case 2:
					if(isRegisterSuccess()){
						l.onProceed();
					}else{
						l.onTimeout();
					}
					mHandler.removeMessages(0);
					mHandler.removeMessages(1);
					
					break;
				}
				
				// The timeout and listener are withdrawn after any outcome. The listener field is
				// kept so the next preCall can reuse it.
				if(mTimeoutRunnable != null){
					mHandler.removeCallbacks(mTimeoutRunnable);
					mTimeoutRunnable = null;
				}
				
				if(mSipRegisterListener != null){
					removeRegistrationListener(mSipRegisterListener);
				}
			}
			return true;
		}
		
	}
	
	/**
	 * Static with explicit references that it clears after firing, so it reports at most once and
	 * does not keep the proxy or listener alive.
	 */
	private static class TimeoutRunnable implements Runnable{

		MediaApiProxy mProxyApi;
		OnPreCallListener mOnPreCallListener;

		TimeoutRunnable(MediaApiProxy api, OnPreCallListener l){
			mProxyApi = api;
			mOnPreCallListener = l;
		}
		
		@Override
		public void run() {
			if(mProxyApi != null){
				// Posts the timeout, then detaches the registration listener so a registration
				// result that arrives later posts nothing.
				Message.obtain(mProxyApi.getHandler(), 2, mOnPreCallListener).sendToTarget();
				if(mProxyApi.mSipRegisterListener != null){
					mProxyApi.mSipRegisterListener.mProxyApi = null;
					mProxyApi.mSipRegisterListener.mOnPreCallListener = null;
				}
				mProxyApi.mTimeoutRunnable = null;
				
				mOnPreCallListener = null;
				mProxyApi = null;
			}
		}
		
	}

	/**
	 * Each callback posts at most one message and then clears both references. Success posts 0,
	 * failure and cleared post 1, and progress events post nothing.
	 */
	private static class SipRegisterListener implements JalneLixPhoneContract.RegistrationListener{

		MediaApiProxy mProxyApi;
		OnPreCallListener mOnPreCallListener;

		private void printInfo(){
		}

		@Override
		public void OnRegistrationSuccess(SipProfile sipProfile) {
			printInfo();
			if(mProxyApi != null){
				if(mOnPreCallListener != null){
					Message.obtain(mProxyApi.getHandler(), 0, mOnPreCallListener).sendToTarget();
				}
			}
			mOnPreCallListener = null;
			mProxyApi = null;
		}

		@Override
		public void OnRegistrationFailed(SipProfile sipProfile, int errorCode, String msg) {
			printInfo();
			if(mProxyApi != null){
				if(mOnPreCallListener != null){
					Message.obtain(mProxyApi.getHandler(), 1, mOnPreCallListener).sendToTarget();
				}
			}
			mProxyApi = null;
			mOnPreCallListener = null;
		}

		@Override
		public void OnRegistrationProgress(SipProfile sipProfile) {
		}

		@Override
		public void OnRegistrationCleared(SipProfile sipProfile) {
			printInfo();
			if(mProxyApi != null){
				if(mOnPreCallListener != null){
					Message.obtain(mProxyApi.getHandler(), 1, mOnPreCallListener).sendToTarget();
				}
			}
			mProxyApi = null;
			mOnPreCallListener = null;
		}
		
	}

}
