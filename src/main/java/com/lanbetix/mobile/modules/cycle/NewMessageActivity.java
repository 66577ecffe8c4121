/*
 * Shows the user's cycle message notifications in a list that loads more on demand, 15 per page,
 * with the last loaded msgId as the paging cursor. The showAll flag selects the fetch mode. It is
 * "0" by default or taken from the intent, and it flips to "1" after the first non-empty page, so
 * later pages use mode "1". Each page's text is turned into spannables inside the Rx chain before
 * it reaches onNext. onNext appends the page and sets the refresh layout's load-more state.
 * Tapping a message opens the post detail route with that message's topicSn.
 */
package com.lanbetix.mobile.modules.cycle;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.immersionbar.ImmersionBar;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.app.BaseActivity;
import com.lanbetix.mobile.common.tip.TopHintManager;
import com.lanbetix.mobile.exception.BshCustomException;
import com.lanbetix.mobile.exception.ExceptionHandler;
import com.lanbetix.mobile.modules.cycle.adapter.NewMessageListAdapter;
import com.lanbetix.mobile.modules.cycle.api.CycleApiDelivery;
import com.lanbetix.mobile.modules.cycle.bean.NewMessageListBean;
import com.lanbetix.mobile.modules.cycle.widget.NewMessageDividerItemDecoration;
import com.lanbetix.mobile.services.cycle.CycleService;
import com.lanbetix.mobile.utils.AppUtils;
import com.lanbetix.mobile.utils.RxLifecycleUtils;
import com.lanbetix.mobile.widget.span.SpanUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import io.reactivex.Flowable;
import io.reactivex.FlowableSubscriber;
import io.reactivex.functions.Function;

import java.util.List;

import org.reactivestreams.Subscription;

@Route(path = "/cycle/newmsg/list")
public class NewMessageActivity extends BaseActivity
        implements OnLoadMoreListener
{

    @BindView(R.id.ry_message)
    RecyclerView mRecyclerView;

    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Either "0" or "1". In "0" mode a non-empty page also clears the new-message count and shows
     * the adapter's more-view.
     */
    String showAll = "0";

    /**
     * Holds the subscription of the latest request, which each call overwrites, so onDestroy can
     * cancel it.
     */
    Subscription mSubscription;

    /**
     * A page shorter than this is taken as the last one in mode "1".
     */
    final int limit = 15;

    NewMessageListAdapter mNewMessageListAdapter;

    /**
     * Left empty, since the status bar is set up with ImmersionBar in initData.
     */
    @Override
    public void setTranslucentStatus()
    {
    }

    @Override
    public void initData(Bundle savedInstanceState)
    {
        ImmersionBar.with(NewMessageActivity.this)
                .transparentStatusBar()
                .fitsSystemWindows(true, R.color.white)
                .keyboardEnable(false)
                .statusBarDarkFont(true, 0f)
                .init();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mNewMessageListAdapter = new NewMessageListAdapter(this);
        mRecyclerView.addItemDecoration(new NewMessageDividerItemDecoration(this));
        mRecyclerView.setAdapter(mNewMessageListAdapter);


        mNewMessageListAdapter.setOnItemClickListener((view, item, position) -> {
            if (item != null) {
                // Passes msgTopicSn under the "topicSn" key, the extra the detail screen reads.
                ARouter.getInstance().build("/cycle/dynamic/detail")
                        .withString("topicSn", item.msgTopicSn)
                        .navigation();
            }
        });

        // Load-more stays off until a full page arrives in mode "1".
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setOnLoadMoreListener(this);


        mAbnormalController.setContentView(mSmartRefreshLayout);
        mAbnormalController.setOnReloadClickListener(view -> {
            showLoading(null, true);
            requestData();
        });

        String paramShowAll = getIntent().getStringExtra("showAll");
        // The extra overrides the "0" default only when it is present.
        if (paramShowAll != null) {
            showAll = paramShowAll;
        }

        showLoading(null, true);
        requestData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout)
    {
        requestData();
    }

    public void requestData()
    {
        // The cursor is null for the first page, and otherwise the last item's msgId. If
        // getLastBean returns null the first page is requested again.
        String foot = null;

        if (this.mNewMessageListAdapter.getItemCount() != 0) {
            NewMessageListBean bean = this.mNewMessageListAdapter.getLastBean();
            if (bean != null) {
                foot = bean.msgId;
            }
        }

        CycleApiDelivery.instance.getCycleNewMessageList(this.showAll, this.limit, foot)
                .compose(ExceptionHandler.handlerProtocolError())
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .flatMap(new Function<List<NewMessageListBean>, Flowable<List<NewMessageListBean>>>()
                {
                    @Override
                    public Flowable<List<NewMessageListBean>> apply(List<NewMessageListBean> newMessageListBeans) throws Exception
                    {

                        if (!AppUtils.isEmpty(newMessageListBeans)) {
                            // 文本预加载
                            for (int i = 0; i < newMessageListBeans.size(); i++) {
                                NewMessageListBean bean = newMessageListBeans.get(i);

                                // Only replies of type "2" get a 16-size reply spannable. Only
                                // messages without a thumbnail get a 12-size content spannable.
                                if ("2".equals(bean.replyType)) {
                                    bean.replyContentSpannable = SpanUtils.processContent(getApplication(),
                                            bean.replyContent, SpanUtils.getTextSize16(getApplication()));
                                }

                                if (TextUtils.isEmpty(bean.msgThumb)) {
                                    bean.msgContentSpannable = SpanUtils.processContent(getApplication(),
                                            bean.msgContent, SpanUtils.getTextSize12(getApplication()));
                                }
                            }
                        }

                        return Flowable.just(newMessageListBeans);
                    }
                })
                .onErrorResumeNext(autoHandleFlowableErrorView())
                .subscribe(new FlowableSubscriber<List<NewMessageListBean>>()
                {
                    @Override
                    public void onSubscribe(Subscription subscription)
                    {
                        // One request is enough because Flowable.just emits a single list.
                        subscription.request(1);
                        mSubscription = subscription;
                    }

                    @Override
                    public void onNext(List<NewMessageListBean> newMessageListBeans)
                    {
                        if (!AppUtils.isEmpty(newMessageListBeans)) {
                            if (showAll.equals("0")) {
                                // reset clear red point.
                                ARouter.getInstance().navigation(CycleService.class).setNewCount(0);
                            }

                            // 设置底部
                            int position = Math.max(mNewMessageListAdapter.getItemCount() - (showAll.equals("0") ? 2 : 1), 0);
                            // The start position, computed above, backs up over the last one or
                            // two existing rows so they are rebound after the append. For example,
                            // 10 items in mode "1" rebind from position 9, and an empty list
                            // starts at 0.
                            mNewMessageListAdapter.addDataNotNotify(newMessageListBeans);
                            mNewMessageListAdapter.setHasMoreView(showAll.equals("0"));
                            mNewMessageListAdapter.notifyItemRangeChanged(position, newMessageListBeans.size());

                            // In mode "0" the third argument is false, so paging isn't marked
                            // finished. In mode "1" a short page such as 8 of 15 marks no more
                            // data, and a full page of 15 enables load-more.
                            if (newMessageListBeans.size() < limit || showAll.equals("0")) {
                                // 加载完毕 取消回调，
                                mSmartRefreshLayout.finishLoadMore(200, true, !showAll.equals("0"));
                            }
                            else {
                                mSmartRefreshLayout.setEnableLoadMore(true);
                                // 成功完成加载，true表示更新内容，false表示更新失败
                                mSmartRefreshLayout.finishLoadMore(200, true, false);
                            }

                            // Every later request, whether load-more or reload, runs in mode "1".
                            showAll = "1";
                        }
                        else {
                            // 加载完毕 取消回调，这将禁止将来的所有加载。
                            mSmartRefreshLayout.finishLoadMore(200, true, true);
                        }
                    }

                    @Override
                    public void onError(Throwable t)
                    {
                        BshCustomException error = ExceptionHandler.handleErrorMessage(t);
                        // A parse error ends paging like a final page. Other errors report a failed
                        // load and show the message.
                        if (error.getCode() == ExceptionHandler.PARSE_ERROR) {
                            // 加载完毕 这将禁止将来的所有加载。
                            mSmartRefreshLayout.finishLoadMore(200, true, true);
                        }
                        else {
                            // response exception , refresh failed, true表示更新内容，false表示更新失败
                            mSmartRefreshLayout.finishLoadMore(200, false, false);
                            TopHintManager.showErrorShort(NewMessageActivity.this, error.getMessage());
                        }
                        // On errors the loading indicator is hidden here, since onComplete isn't
                        // reached.
                        hideLoading();
                    }

                    @Override
                    public void onComplete()
                    {
                        // refreshUIState runs after each successful load so an empty list can
                        // switch to the empty view.
                        hideLoading();
                        refreshUIState();
                    }
                });
    }

    @Override
    public boolean isEmpty()
    {
        return mNewMessageListAdapter.getItemCount() == 0;
    }

    @Override
    public void showEmptyView()
    {
        mAbnormalController.showEmpty(R.string.cycle_new_message_empty, 0);
    }

    @Override
    public void onLeftClick(View view)
    {
        finish();
    }

    @Override
    protected void onDestroy()
    {
        // Cancelling stops a pending response from reaching the destroyed activity.
        super.onDestroy();
        if (mSubscription != null) {
            mSubscription.cancel();
        }
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState)
    {
        return R.layout.cycle_activity_new_message;
    }
}
