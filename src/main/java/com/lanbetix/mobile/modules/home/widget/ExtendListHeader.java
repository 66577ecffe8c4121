/*
 * Pull-down header that turns the pull offset into three stages. First the dot expands over
 * containerHeight pixels while the key container stays hidden above. Then the dot fades and drifts
 * while the container slides into place over the span up to listHeight. Past listHeight the dot is
 * hidden and the container trails by half the overshoot. onArrivedListHeight freezes the first two
 * stages until onReset restores the dot, and the listener hears once per pull when the dot first
 * fully expands.
 */
package com.lanbetix.mobile.modules.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.XPGMobileApplication;
import com.lanbetix.mobile.utils.DeviceUtils;

import timber.log.Timber;

public class ExtendListHeader extends ExtendLayout {
	
	static final String TAG = "ExtendHeader";
	/**
	 * Pixel sizes are read from the application resources, and getContentSize and getListSize
	 * report them truncated to int.
	 */
	float containerHeight = XPGMobileApplication.getApplication().getResources()
			.getDimensionPixelSize(R.dimen.dp_150);
	float listHeight = XPGMobileApplication.getApplication().getResources()
			.getDimensionPixelSize(R.dimen.dp_600);
	
	private ExpendPoint mExpendPoint;
	private FrameLayout mFrameLayout;
	private TextView tvTip;
	boolean arrivedListHeight = false;

	public ExtendListHeader(Context context) {
		super(context);
	}

	public ExtendListHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void bindView(View headerView) {
		mExpendPoint = (ExpendPoint) findViewById(R.id.expend_point);
		mFrameLayout = (FrameLayout) findViewById(R.id.key_container);
		tvTip = (TextView) findViewById(R.id.tv_tip);
	}

	@Override
	protected View createLoadingView(Context context, AttributeSet attrs) {
		return LayoutInflater.from(context).inflate(R.layout.wx_extend_header, null);
	}

	public FrameLayout getContainerLayout() {
		return mFrameLayout;
	}

	@Override
	protected void onPullToRefresh() {
	}

	@Override
	protected void onReleaseToRefresh() {
	}

	@Override
	protected void onRefreshing() {
	}

	@Override
	protected void onReset() {
		Timber.tag(TAG).e("onReset");
		mExpendPoint.setVisibility(View.VISIBLE);
		mExpendPoint.setAlpha(1f);
		mExpendPoint.setTranslationY(0);
		mFrameLayout.setTranslationX(0);
		arrivedListHeight = false;
		fullExtendPoint = false;
	}

	@Override
	protected void onArrivedListHeight() {
		Timber.tag(TAG).e("onArrivedListHeight");
		arrivedListHeight = true;
	}
	private boolean fullExtendPoint = false;
	@Override
	public void onPull(int mCurTranslationYOnPullScroll) {
		if(!arrivedListHeight){
			// A zero offset re-arms the one-shot full-expansion callback for the next pull.
			if(mCurTranslationYOnPullScroll == 0)fullExtendPoint=false;
			mExpendPoint.setVisibility(View.VISIBLE);
			// 百分比
			float percent = Math.abs(mCurTranslationYOnPullScroll)/containerHeight;
			// 下拉的距离
			int yDistance = Math.abs(mCurTranslationYOnPullScroll) -(int)containerHeight;
	
			if(!fullExtendPoint && mPointListener!=null && percent>=1){
				fullExtendPoint = true;
				mPointListener.onPointFullExpend();
			}
			
			if (percent <= 1) { // 还没伸展完毕
				mExpendPoint.setPercent(percent);
				// 小球的距离=手指向上偏移量的一半（达到平衡的位置）+自身的高度距离。
				mExpendPoint.setTranslationY(-Math.abs(mCurTranslationYOnPullScroll)/2+mExpendPoint.getHeight()/2);   
				mFrameLayout.setTranslationY(-containerHeight);
			} else {// 伸展完毕
				// 求其与节点总长度的百分比
				float percentList = Math.min(1f,yDistance/(listHeight-containerHeight));
				// 同比增加小球的距离
				mExpendPoint.setTranslationY(-(int)containerHeight/2+mExpendPoint.getHeight()/2 + (int)containerHeight*percentList/2 );
				mExpendPoint.setPercent(1); 	// 完全扩散
				mExpendPoint.setAlpha(Math.max(1f-percentList*2, 0));
				mFrameLayout.setTranslationY(-(1f-percentList)*containerHeight);
			}		
		}
		if (Math.abs(mCurTranslationYOnPullScroll) >= listHeight) { // 显示后把小圆点隐藏
			mExpendPoint.setVisibility(View.INVISIBLE);
			mFrameLayout.setTranslationY(-(Math.abs(mCurTranslationYOnPullScroll) - listHeight)/2f);
		}
		
		// The tip hides once the pull reaches two thirds of the screen height and shows again
		// below it.
		if (Math.abs(mCurTranslationYOnPullScroll) >= DeviceUtils.getScreenHeight(getContext()) * 2f / 3f)
			tvTip.setVisibility(View.GONE);
		else
			tvTip.setVisibility(View.VISIBLE);
	}
	
	@Override
	public int getListSize() {
		return (int) listHeight;
	}
	
	@Override
	public int getContentSize() {
		return (int) containerHeight;
	}
	  
	private OnFullExtendPointListener mPointListener;
	
	public void setOnFullExtendPointListener(OnFullExtendPointListener listener){
		this.mPointListener = listener;
	}
	
	public static interface OnFullExtendPointListener{
		void onPointFullExpend();
	}

}
