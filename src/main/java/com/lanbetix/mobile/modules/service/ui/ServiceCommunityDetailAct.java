/*
 * Shows one community notice as a local HTML page in a WebView, only for users who have logged in
 * before. The notice comes either as a routed extra or, failing that, from a network fetch by the
 * "noticeId" intent extra. Both paths end in showWeb, which fills a bundled HTML template and
 * loads it. A static field caches the template for the whole process. Every way of leaving the
 * screen clears the shared isSystemPushClicked flag.
 */
package com.lanbetix.mobile.modules.service.ui;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalnelix.sdk.model.NoticeDetailData;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.app.BaseActivity;
import com.lanbetix.mobile.business.doordusdk.JalnelixSDKBusiness;
import com.lanbetix.mobile.business.user.UserBusiness;
import com.lanbetix.mobile.common.tip.TopHintManager;
import com.lanbetix.mobile.exception.ExceptionHandler;
import com.lanbetix.mobile.utils.AppUtils;
import com.lanbetix.mobile.utils.JalneLixNotificationUtils;
import com.lanbetix.mobile.utils.RxLifecycleUtils;
import com.lanbetix.mobile.utils.TimeUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

import okio.BufferedSource;
import okio.Okio;

@Route(path = "/service/communitydetailact")
public class ServiceCommunityDetailAct extends BaseActivity {

    /**
     * Filled by ARouter.inject in initData when the route supplies it; if it stays null, the
     * notice is fetched instead.
     */
    @Autowired
    NoticeDetailData mDetailData;

    @BindView(R.id.webview)
    WebView webview;


    String html = null;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.service_act_community_detail;
    }

    @Override
    public boolean useEventBus() {
        return false;
    }

    @Override
    public boolean useFragment() {
        return false;
    }

    String noticeId;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Runs before injection and view wiring, so a user who never logged in gets no fetch and
        // no rendering.
        if (!UserBusiness.getInstance().isOnceLogin()) {
            finish();
            return;
        }
        ARouter.getInstance().inject(this);
        mAbnormalController.setContentView(webview);
        // The listener reads the noticeId field when clicked, not when it is created, so assigning
        // the field just below is still in time.
        mAbnormalController.setOnReloadClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestDetailData(noticeId);
            }
        });
        noticeId = getIntent().getStringExtra("noticeId");
        if (mDetailData == null) {
            requestDetailData(noticeId);
        } else {
            showWeb(mDetailData);
        }

    }

    /**
     * Static, so the asset is read once per process and shared by every instance; a failed read
     * leaves it null, and the next call tries again.
     */
    static String HTML_TEXT;

    void showWeb(NoticeDetailData mNoticeDetailData) {
        if (HTML_TEXT == null) {
            try (InputStream inputStream = getResources().getAssets().open("communityNotice/BSHCommunityNoticeMark.html");
                 BufferedSource source = Okio.buffer(Okio.source(inputStream))) {
                // Decoded with the platform default charset.
                HTML_TEXT = source.readString(Charset.defaultCharset());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Without a template there is nothing to show, so the screen closes rather than staying
        // blank.
        if (HTML_TEXT == null) {
            finish();
            return;
        }
        html = HTML_TEXT;
        String mTitle = mNoticeDetailData.getTitle();
        String mAddTime = mNoticeDetailData.getAddTime();
        String mLocation = mNoticeDetailData.getLocation();
        String mIsUrgent = mNoticeDetailData.getIsUrgent();
        String mContent = mNoticeDetailData.getContent();
        String mContentRemark = mNoticeDetailData.getContentRemark();
        String dateTextStr = TimeUtils.formatToStyle5(mAddTime);
        // For isUrgent "1" this gives width 80%, gap 30% and the hot image; for any other value,
        // including null, it gives 100%, 0% and no image.
        String wideStr = "1".equals(mIsUrgent) ? "80%" : "100%";
        String gapStr = "1".equals(mIsUrgent) ? "30%" : "0%";
        String hotString = "1".equals(mIsUrgent) ? "<img src='file:///android_asset/communityNotice/hot.png' width='65%'/>" : "";
        mContentRemark = !TextUtils.isEmpty(mContentRemark) ? mContentRemark : mContent;
        // Arguments fill the template by position, so their order must match its placeholders. The
        // remark, or the content when the remark is empty, is inserted without htmlText.
        String finalHtml = String.format(html, wideStr, gapStr, wideStr, htmlText(mTitle), hotString, htmlText(dateTextStr), htmlText(mLocation), mContentRemark);
        webview.loadDataWithBaseURL(null, finalHtml, "text/html", "utf-8", null);
    }

    private static String htmlText(String text) {
        // A null input stays null, and String.format then writes the word "null" into the page.
        return text == null ? null : TextUtils.htmlEncode(text);
    }

    @Override
    public boolean needStartJalnelixEngine() {
        return false;
    }

    /*预览公告详情接口*/
    private void requestDetailData(String noticeId) {
        // A missing id shows the empty state with no request.
        if (TextUtils.isEmpty(noticeId)) {
            mAbnormalController.showEmpty();
            return;
        }
        if (!AppUtils.checkNet(this)) {
            mAbnormalController.showError();
            return;
        }

        // The dialog is hidden in the subscriber on both success and error.
        showLoading("", true);
        JalnelixSDKBusiness.getInstance().getRxApi().getNoticeDetail(noticeId)
                .compose(RxLifecycleUtils.<NoticeDetailData>bindUntilEvent(this, ActivityEvent.DESTROY))
                .onErrorResumeNext(this.<NoticeDetailData>autoHandleObservableErrorView())
                .singleOrError()
                .subscribe((noticeDetailData, throwable) -> {
                    hideLoading();
                    if (throwable == null) {
                        hideAbnormalView();
                        if (noticeDetailData != null) {
                            showWeb(noticeDetailData);
                        }
                    } else {
                        // The raw throwable is mapped to a user-facing message before it is shown.
                        String errMsg = ExceptionHandler.handleErrorMessage(throwable).getMessage();
                        TopHintManager.showErrorShort(ServiceCommunityDetailAct.this, errMsg);
                    }
                });
    }

    @Override
    public void onLeftClick(View view) {
        // The same reset runs on back, on the left button and in onDestroy, so the flag is cleared
        // however the screen is left.
        JalneLixNotificationUtils.isSystemPushClicked = false;
        super.onLeftClick(view);
    }

    @Override
    public void onBackPressed() {
        JalneLixNotificationUtils.isSystemPushClicked = false;
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        JalneLixNotificationUtils.isSystemPushClicked = false;
    }
}
