/*
 * Fragment base that returns a FrameLayout showing "loading..." at once and inflates
 * getAsyncLayoutId off the main thread. When inflation ends, the real view replaces the
 * placeholder, onAsyncViewCreated runs and after-attach tasks run. lazyLoadData runs once per view
 * lifetime, as soon as initData has been called and the real view is attached, whichever comes
 * last, followed by after-load tasks. A recreated view reuses the inflated one as its root.
 */
package com.lanbetix.mobile.base.app;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.asynclayoutinflater.view.AsyncLayoutInflater;
import androidx.core.util.Pair;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * 异步加载view的基类
 *
 */
public abstract class BaseAsyncFragment  extends BaseFragment{
    private View mProxyRootLayout;
    private View mRealContentView;
    private AsyncLayoutInflater mLayoutInflater;
    /**
     * The pair's flag tells when to run: true after data load, false after attach.
     */
    private LinkedList<Pair<Boolean,Runnable>> mTaskList;

    /**
     * Set by initData and cleared in onDestroyView; alreadyInitData keeps lazyLoadData to one call
     * per view lifetime.
     */
    private volatile boolean isCallInitData;
    private volatile boolean alreadyInitData;

    public abstract int getAsyncLayoutId();

    public abstract void onAsyncViewCreated(View async);

    public abstract void lazyLoadData();

    @Override
    public boolean autoBindView() {
        return false;
    }


    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(mProxyRootLayout==null){
            long start = System.currentTimeMillis();
            mProxyRootLayout = new FrameLayout(container.getContext());
            mLayoutInflater = new AsyncLayoutInflater(container.getContext());
            //加载中的占位文字
            TextView textView = new TextView(container.getContext());
            textView.setText("loading...");
            FrameLayout.LayoutParams childLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            childLayoutParams.gravity = Gravity.CENTER;
            ((FrameLayout) mProxyRootLayout).addView(textView, childLayoutParams);
            // The callback runs on the main thread; the root is passed as parent for layout params
            // only, and the view is added later.
            mLayoutInflater.inflate(getAsyncLayoutId(), (FrameLayout) mProxyRootLayout, (view, resid, parent) -> {
                mRealContentView = view;
                Log.i(TAG, "initView: "+(System.currentTimeMillis()-start));
                // If the fragment is detached by then, the view is kept in mRealContentView but
                // not attached.
                if (!isDetached()) {
                    attachRealContentViewToRootLayout(view,false);
                    // Covers initData having run before inflation finished; data loads here
                    // instead.
                    if(isCallInitData&&!alreadyInitData){
                        lazyLoadData();
                        alreadyInitData = true;
                        executeTask(true);
                    }
                }
            });
        }else {
            // On view recreation, the kept real view is reused when it has no parent and becomes
            // the root itself.
            if(mRealContentView!=null && mRealContentView.getParent()==null){
                attachRealContentViewToRootLayout(mRealContentView,true);
            }
        }
        return mProxyRootLayout;
    }


    protected void attachRealContentViewToRootLayout(View async,boolean attachAttrs) {
        View root = mProxyRootLayout;
        if(root!=async){
            ViewGroup rootLayout = (ViewGroup) root;
            if(attachAttrs){
                if(async.getParent()!=null){
                    ((ViewGroup) async.getParent()).removeView(async);
                }
                // The real view replaces the proxy as root, so later initView calls return it
                // directly.
                mProxyRootLayout = async;
            }else{
                rootLayout.removeAllViews();
                rootLayout.addView(async);
            }
        }
        onAsyncViewCreated(async);
        // Runs the tasks queued to wait for attach.
        executeTask(false);
    }


    public void executeCodeAfterAttach(Runnable runnable){
        if(isAttachRealView()){
          runnable.run();
        }else{
            if(mTaskList==null){
                mTaskList = new LinkedList<>();
            }
            // Not yet attached: queued with flag false until attachRealContentViewToRootLayout
            // runs.
            mTaskList.add(new Pair(false,runnable));
        }
    }

    public void executeCodeAfterLoadData(Runnable runnable){
            if(isLoadData()){
                runnable.run();
            }else{
                if(mTaskList==null){
                    mTaskList = new LinkedList<>();
                }
                mTaskList.add(new Pair(true,runnable));
            }
    }


    public boolean isAttachRealView(){
        return mRealContentView!=null && mRealContentView.getParent()!=null;
    }

    public boolean isLoadData(){
        return alreadyInitData;
    }

    public void executeTask(boolean afterLoadData){
        if(mTaskList!=null){
            // Matching tasks are collected first and run after iterating, so a task that queues
            // another does not change the list mid-iteration.
            LinkedList<Runnable> ready = new LinkedList<>();
            Iterator<Pair<Boolean, Runnable>> it = mTaskList.iterator();
            while (it.hasNext()){
                Pair<Boolean, Runnable>  next = it.next();
                if(next!=null && next.first==afterLoadData){
                    ready.add(next.second);
                    it.remove();
                }
            }
            for(Runnable task : ready){
                task.run();
            }
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads when the fragment becomes visible with initData called and the view attached but
        // data not yet loaded.
        if(isVisibleToUser&& isCallInitData && isAttachRealView()&&!alreadyInitData){
            lazyLoadData();
            alreadyInitData = true;
            executeTask(true);
        }
    }


    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        isCallInitData = true;
        if(isAttachRealView()){
            lazyLoadData();
            alreadyInitData = true;
            executeTask(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing both flags makes the next view lifetime load data again; queued tasks are not
        // cleared.
        isCallInitData = false;
        alreadyInitData = false;
    }


}
