/*
 * Loads one circle dynamic and lets the user delete it, like it, and add or delete comments and
 * likes on it, reporting progress and results to the attached DetailContact.View. Each request
 * method shows loading, calls the CycleNetApi bound to the view's DESTROY event, then on success
 * edits mCycleDynamicBean (or the bean passed in), posts a CycleDynamicOutPageOpEvent on EventBus
 * so other pages can mirror the change, and calls notifyChange to re-render. Failures go through
 * notifyException. attach must run before any request, because each request calls
 * rootView.showLoading without a null check, and notifyChange needs mCycleDynamicBean, which only
 * a successful requestDetailData assigns. Display text for content, user name, comments and likes
 * is prebuilt as spannables by the make methods.
 */
package com.lanbetix.mobile.modules.cycle.model;

import android.app.Application;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.AndroidViewModel;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.business.user.UserBusiness;
import com.lanbetix.mobile.exception.BshCustomException;
import com.lanbetix.mobile.exception.ExceptionHandler;
import com.lanbetix.mobile.modules.cycle.CircleErrorCode;
import com.lanbetix.mobile.modules.cycle.api.CycleApiDelivery;
import com.lanbetix.mobile.modules.cycle.api.CycleNetApi;
import com.lanbetix.mobile.modules.cycle.bean.CycleDynamicBean;
import com.lanbetix.mobile.modules.cycle.bean.DynamicPraiseBean;
import com.lanbetix.mobile.modules.cycle.bean.DynamicReplyBean;
import com.lanbetix.mobile.modules.cycle.bean.ICyclePraise;
import com.lanbetix.mobile.modules.cycle.bean.SimpleCyclePraiseContainer;
import com.lanbetix.mobile.modules.cycle.bean.ViewData;
import com.lanbetix.mobile.modules.cycle.contact.DetailContact;
import com.lanbetix.mobile.modules.cycle.event.CycleDynamicOutPageOpEvent;
import com.lanbetix.mobile.modules.cycle.widget.span.TagImageSpan;
import com.lanbetix.mobile.modules.cycle.widget.span.VerticalImageSpan;
import com.lanbetix.mobile.mvp.EmptyModel;
import com.lanbetix.mobile.utils.AbnormalUtils;
import com.lanbetix.mobile.utils.AppUtils;
import com.lanbetix.mobile.utils.RxLifecycleUtils;
import com.lanbetix.mobile.widget.span.OnSpanClickListener;
import com.lanbetix.mobile.widget.span.SpanUtils;
import com.lanbetix.mobile.widget.span.TextClickSpan;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.reactivestreams.Publisher;

public class DetailViewModel  extends AndroidViewModel implements DetailContact.Presenter {

    /**
     * The detail currently shown; assigned only when requestDetailData succeeds, then changed in
     * place by addPraise, addComment and deleteComment, and read by notifyChange.
     */
    CycleDynamicBean mCycleDynamicBean;

    /**
     * Set by attach and set to null by onDestroy; hideLoading and notifyChange check it for null,
     * the request methods do not.
     */
    DetailContact.View rootView;

    public DetailViewModel(Application application) {
        super(application);
    }

    @Override
    public void attach(EmptyModel model,
                       DetailContact.View rootView) {
        // The model argument is not used; only the view is kept before onStart, which does nothing
        // here.
        this.rootView = rootView;
        onStart();
    }

    public CycleNetApi getApi() {
        // Every request in this class goes through this one API instance.
        return CycleApiDelivery.instance;
    }

    public void deleteDynamic(CycleDynamicBean dynamicBean) {
        rootView.showLoading();
        getApi().deleteDynamic(dynamicBean.topic.topicSn)
                .compose(RxLifecycleUtils.bindUntilEvent(rootView, ActivityEvent.DESTROY))
                .subscribe(new Action() {
                    @Override
                    public void run() throws Exception {
                        hideLoading();
                        CycleDynamicOutPageOpEvent event = new CycleDynamicOutPageOpEvent();
                        // The delete event carries only the topicSn, so listeners must identify
                        // the removed dynamic by that key; the screen is re-rendered before
                        // onDeleteDynamic is called.
                        event.delete = true;
                        event.topicSn = dynamicBean.topic.topicSn;
                        EventBus.getDefault().post(event);
                        notifyChange();
                        rootView.onDeleteDynamic();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoading();
                        notifyException(throwable);
                    }
                });
    }

    /**
     * The two code checks are separate ifs. For DYNAMIC_NOT_FOUND, onErrorFinish(..., true) runs
     * and then the else branch also shows the message. For DYNAMIC_TOPIC_SN_INVALID, the message
     * is shown and then onErrorFinish(..., false) runs. Any other code only shows the message.
     */
    public void notifyException(Throwable throwable) {
        // Every failure path in this class ends here after hideLoading; the throwable is first
        // converted to a BshCustomException so its code can be compared with CircleErrorCode
        // values.
        BshCustomException e = ExceptionHandler.handleErrorMessage(throwable);
        if (e.getCode() == CircleErrorCode.DYNAMIC_NOT_FOUND) {
            rootView.onErrorFinish(e.getMessage(), true);
        }
        if (e.getCode() == CircleErrorCode.DYNAMIC_TOPIC_SN_INVALID) {
            rootView.showErrorMessage(e.getMessage());
            rootView.onErrorFinish(e.getMessage(), false);
        } else {
            rootView.showErrorMessage(e.getMessage());
        }
    }

    public void deleteComment(DynamicReplyBean replyBean) {
        rootView.showLoading();
        // Passes 2 and the reply id as the second and third arguments; deletePraise calls the same
        // endpoint with 1 and 0.
        getApi().deleteCommentAndPraise(replyBean.topicSn,
                2, replyBean.replyId)
                .compose(RxLifecycleUtils.bindUntilEvent(rootView, ActivityEvent.DESTROY))
                .subscribe(new Action() {
                    @Override
                    public void run() throws Exception {
                        hideLoading();
                        // The reply is removed from the loaded detail by equals; the event is
                        // posted only when something was actually removed, but the list is
                        // re-rendered either way.
                        if (mCycleDynamicBean != null) {
                            if (mCycleDynamicBean.reply != null
                                    && mCycleDynamicBean.reply.remove(replyBean)) {
                                CycleDynamicOutPageOpEvent event = new CycleDynamicOutPageOpEvent();
                                event.delete = true;
                                event.reply = replyBean;
                                EventBus.getDefault().post(event);
                            }
                        }
                        notifyChange();
                        rootView.onDeleteComment();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoading();
                        notifyException(throwable);
                    }
                });
    }


    public void deletePraise(CycleDynamicBean dynamicBean, DynamicPraiseBean praiseBean) {
        rootView.showLoading();
        // Same endpoint as deleteComment, but with 1 and an id of 0 instead of a reply id.
        getApi()
                .deleteCommentAndPraise(praiseBean.topicSn, 1, 0).compose(RxLifecycleUtils.bindUntilEvent(rootView, ActivityEvent.DESTROY))
                .subscribe(new Action() {
                    @Override
                    public void run() throws Exception {
                        hideLoading();
                        // Edits the bean passed in, which need not be mCycleDynamicBean;
                        // notifyChange still renders mCycleDynamicBean.
                        if (dynamicBean != null) {
                            if (dynamicBean.praise.remove(praiseBean)) { // 删除对应点赞
                                CycleDynamicOutPageOpEvent event = new CycleDynamicOutPageOpEvent();
                                event.delete = true;
                                event.praise = praiseBean;
                                EventBus.getDefault().post(event);
                                // The likes line is rebuilt from the shortened list; makePraise
                                // returns null once the last like is gone.
                                dynamicBean.praiseSpannable
                                        = makePraise(getApplication(), dynamicBean.praise);
                            }
                        }
                        notifyChange();
                        rootView.onDeletePraise();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoading();
                        notifyException(throwable);
                    }
                });

    }

    void hideLoading() {
        // Makes the call a no-op once onDestroy has cleared the view.
        if (rootView != null) {
            rootView.hideLoading();
        }
    }

    public void addPraise() {
        // Reads mCycleDynamicBean.topic directly, so requestDetailData must have succeeded first;
        // passes 1 as the second argument, as deletePraise does.
        rootView.showLoading();
        // TODO 检查参数
        getApi()
                .addPraise(mCycleDynamicBean.topic.topicSn, 1)
                .compose(RxLifecycleUtils.bindUntilEvent(rootView, ActivityEvent.DESTROY))
                .subscribe(new BiConsumer<DynamicPraiseBean, Throwable>() {
                    @Override
                    public void accept(DynamicPraiseBean praise, Throwable throwable) throws Exception {
                        hideLoading();
                        // Result and error arrive in one callback; a null throwable means success
                        // and praise holds the new like.
                        if (throwable == null) {
                            if (mCycleDynamicBean.praise == null) {
                                mCycleDynamicBean.praise = new ArrayList<>();
                            }
                            mCycleDynamicBean.praise.add(praise);
                            // The new like gets the current user's portrait locally before the
                            // likes line is rebuilt and the event, without delete set, is posted.
                            praise.portraitUrl= UserBusiness.getInstance().getUserInfo().getPortraitUrl();
                            mCycleDynamicBean.praiseSpannable =
                                    makePraise(getApplication(), mCycleDynamicBean.praise);
                            CycleDynamicOutPageOpEvent event = new CycleDynamicOutPageOpEvent();
                            event.praise = praise;
                            EventBus.getDefault().post(event);
                            notifyChange();
                            rootView.onAddPraise();
                        } else {
                            notifyException(throwable);
                        }
                    }
                });

    }

    public void addComment(CycleDynamicBean bean, String content, DynamicReplyBean replyTo) {
        rootView.showLoading();
        // Captured at call time, so the new reply goes into the dynamic that was loaded when the
        // request started, even if a later load replaces mCycleDynamicBean.
        final CycleDynamicBean dynamic = this.mCycleDynamicBean;
        // For a reply to a comment, that comment's topicSn, author number and nickname are sent;
        // for a top-level comment the author fields are null and the dynamic's topicSn is used.
        getApi()
                .addComment(replyTo == null ? bean.topic.topicSn : replyTo.topicSn,
                        2, content, replyTo != null ? replyTo.createUserNo : null,
                        replyTo != null ? replyTo.createUserNick : null)
                .compose(RxLifecycleUtils.bindUntilEvent(rootView, ActivityEvent.DESTROY))
                .subscribe(new BiConsumer<DynamicReplyBean, Throwable>() {
                    @Override
                    public void accept(DynamicReplyBean reply, Throwable throwable) throws Exception {
                        hideLoading();
                        if (throwable == null) {
                            if (dynamic.reply == null) {
                                dynamic.reply = new ArrayList<>();
                            }
                            reply.portraitUrl=UserBusiness.getInstance().getUserInfo().getPortraitUrl();
                            dynamic.reply.add(reply);
                           CycleDynamicOutPageOpEvent event = new CycleDynamicOutPageOpEvent();
                            event.reply = reply;
                            EventBus.getDefault().post(event);
                            // New replies use SpanUtils.getTextSize14 as the image size, while
                            // replies loaded by requestDetailData use the font height of
                            // common_h5_text_size.
                            reply.contentSpannable = makeComment(getApplication(),
                                    reply, SpanUtils.getTextSize14(getApplication()));
                            notifyChange();
                            rootView.onAddComment();
                        } else {
                            notifyException(throwable);
                        }
                    }
                });
    }


    @Override
    public void onStart() {

    }


    public void requestDetailData(String dynamicId) {
        rootView.showLoading();
        // Errors are passed to the AbnormalUtils handler for the view; spannable building runs on
        // the computation scheduler so text layout stays off the main thread, and singleOrError
        // reduces the stream to one result, failing if it emits no bean or more than one.
        getApi()
                .getDynamicDetail(dynamicId)
                .compose(RxLifecycleUtils.bindUntilEvent(rootView, ActivityEvent.DESTROY))
                .onErrorResumeNext(AbnormalUtils.autoHandleFlowableErrorView(rootView))
                .observeOn(Schedulers.computation())
                .flatMap(new Function<CycleDynamicBean, Publisher<CycleDynamicBean>>() {
                    @Override
                    public Publisher<CycleDynamicBean> apply(CycleDynamicBean bean) throws Exception {
                        // ================ content ==================
                        bean.contentSpannable =
                                SpanUtils.processContent(getApplication(), bean.topic.content,
                                        SpanUtils.getTextSize16(getApplication()), null, false, true);
                        // Content that lays out to more than six lines is marked for folding; see
                        // judeTextNeedFold.
                        bean.needFoldContent = judeTextNeedFold(bean.contentSpannable);
                        // ===============User name =============
                        bean.userNameSpannable
                                = makeUserName(bean);
                        // ================ comment =================
                        TextPaint paint = new TextPaint();
                        paint.setTextSize(getApplication().getResources()
                                .getDimensionPixelSize(R.dimen.common_h5_text_size));
                        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
                        // Ascent is negative, so descent minus ascent is the full glyph height in
                        // pixels, e.g. ascent -30 and descent 8 give 38; it is passed to
                        // makeComment as imageHW for every loaded reply.
                        int height = fontMetricsInt.descent - fontMetricsInt.ascent;
                        for (int i = 0; i < AppUtils.sizeOf(bean.reply); i++) {
                            DynamicReplyBean reply = bean.reply.get(i);
                            reply.contentSpannable = makeComment(getApplication(), reply, height);
                        }
                        return Flowable.just(bean);
                    }
                }).singleOrError()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((bean, throwable) -> {
                    // Loading is hidden on both outcomes; only a successful result replaces
                    // mCycleDynamicBean and re-renders.
                    hideLoading();
                    if (throwable == null) {
                        mCycleDynamicBean = bean;
                        notifyChange();
                    } else {
                        notifyException(throwable);
                    }
                });
    }

    /**
     * Flattens the dynamic into the rows the view renders: the dynamic itself, then one likes
     * container row when there are likes, then one row per comment. For example 3 likes and 2
     * comments give a capacity of 4 and rows dynamic, likes, comment 1, comment 2; with no likes
     * the container row is left out.
     */
    void notifyChange() {
        CycleDynamicBean dynamic = mCycleDynamicBean;
        List<ViewData> list = new ArrayList<>(1 + (!AppUtils.isEmpty(dynamic.getPraiseList()) ? 1 : 0)
                + AppUtils.sizeOf(dynamic.getCommentList()));
        list.add(dynamic);
        if (AppUtils.sizeOf(dynamic.getPraiseList()) != 0) {
            list.add(new SimpleCyclePraiseContainer(dynamic));
        }
        int size = AppUtils.sizeOf(dynamic.getCommentList());
        for (int i = 0; i < size; i++) {
            list.add(dynamic.getCommentList().get(i));
        }
        if (rootView != null) {
            rootView.renderDynamicDetail(list);
        }
    }


    /**
     * Lays the text out with the 16-size text paint in a width of screen width minus dp_164 and
     * returns true when it wraps to more than six lines; e.g. a 1080 px screen with dp_164 at 492
     * px measures in 588 px. Null or empty text never folds.
     */
    boolean judeTextNeedFold(CharSequence charSequence) {
        if (TextUtils.isEmpty(charSequence)) {
            return false;
        }

        final int width = getApplication().getResources().getDisplayMetrics().widthPixels
                - getApplication().getResources().getDimensionPixelSize(R.dimen.dp_164);

        StaticLayout layout = new StaticLayout(charSequence,
                SpanUtils.getTextPaint16(getApplication()),
                width,
                Layout.Alignment.ALIGN_NORMAL,
                0,
                0,
                false);
        return layout.getLineCount() > 6;
    }

    /**
     * Click payload attached to a name span in makeComment and read back by
     * mUserNameSpanClickListener; headUrl is null when built there.
     */
    static class UserExt {
        public String userName;
        public String userNo;
        public String headUrl;

        public UserExt(String userName, String userNo,String headUrl) {
            this.userName = userName;
            this.userNo = userNo;
            this.headUrl=headUrl;
        }
    }

    /**
     * Opens the /cycle/user/detail route with the user number, name and portrait from the span's
     * UserExt; clicks on other span types or on spans without a payload do nothing.
     */
    private OnSpanClickListener mUserNameSpanClickListener = (view, span) -> {
        if (span instanceof TextClickSpan) {
            UserExt userExt = (UserExt) ((TextClickSpan) span).getExt();
            if (userExt != null) {
                Bundle bundle=new Bundle();
                bundle.putString("userNo",userExt.userNo);
                bundle.putString("userName",userExt.userName);
                bundle.putString("headPortraitUrl",userExt.headUrl);
                ARouter.getInstance().build("/cycle/user/detail")
                        .with(bundle).navigation();
            }
        }
    };


    /**
     * Official dynamics get the nickname followed by an official badge image and, for six known
     * pubType values, a category tag image; other dynamics return the plain nickname.
     */
    public CharSequence makeUserName(CycleDynamicBean dynamic) {
        if (dynamic.isOfficialDynamic()) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(dynamic.topic.nickName).append(" ");
            // ic_official
            final int start = builder.length();
            // Each image span covers a single space appended for it, so the text reads nickname,
            // space, badge, and optionally space, tag; the badge is sized to the h4 text size.
            Drawable drawable = ContextCompat.getDrawable(getApplication(), R.mipmap.cycle_ic_official);
            int imageHW = getApplication().getResources()
                    .getDimensionPixelSize(R.dimen.common_h4_text_size);
            VerticalImageSpan span = new VerticalImageSpan(drawable, imageHW);
            builder.append(" ").setSpan(span, start, start + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // tag
            int tagResId = 0;
            // Each case maps one pubType value to a tag drawable; any other value leaves tagResId
            // at 0 and no tag is added.
            switch (dynamic.topic.pubType) {
                case "\u516c\u544a":// 公告
                    tagResId = R.mipmap.cycle_tag_bulletin;
                    break;
                case "\u798f\u5229":// 福利
                    tagResId = R.mipmap.cycle_tag_welfare;
                    break;
                case "\u6d3b\u52a8":// 活动
                    tagResId = R.mipmap.cycle_tag_activity;
                    break;
                case "\u5e7f\u544a":// 广告
                    tagResId = R.mipmap.cycle_tag_ad;
                    break;
                case "\u8bdd\u9898":// 话题
                    tagResId = R.mipmap.cycle_tag_topic;
                    break;
                case "\u516c\u76ca":// 公益
                    tagResId = R.mipmap.cycle_tag_benefit;
                    break;
            }
            if (tagResId != 0) {
                Drawable tagDrawable = ContextCompat.getDrawable(getApplication(), tagResId);
                // Keeps the tag's aspect ratio at the badge height; the 1f forces float math, e.g.
                // an intrinsic 120x40 tag at imageHW 36 becomes 120*36/40 = 108 px wide.
                int tagWidth = (int) (tagDrawable.getIntrinsicWidth() * 1f * imageHW
                        / tagDrawable.getIntrinsicHeight());
                TagImageSpan tagImageSpan = new TagImageSpan(tagDrawable, imageHW, tagWidth);
                builder.append(" ");
                final int tagStart = builder.length();
                builder.append(" ").setSpan(tagImageSpan, tagStart, tagStart + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return builder;
        } else {
            return dynamic.topic.nickName;
        }
    }

    /**
     * For a reply to someone, builds the cycle_reply string, the getByReplyName text as a click
     * span, ": " and then the processed comment; otherwise only the processed comment. The span
     * starts at reply_str.length() because the builder was empty, so only the name is clickable.
     */
    public Spannable makeComment(Context context, DynamicReplyBean reply, int imageHW) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(reply.getByReplyName())) {
            String reply_str = context.getString(R.string.cycle_reply);
            builder.append(reply_str).append(reply.getByReplyName());
            TextClickSpan span = new TextClickSpan(context, reply_str, mUserNameSpanClickListener);
            span.setExt(new UserExt(reply.replyUserNick, reply.replyUserNo,null));
            builder.setSpan(span, reply_str.length(), builder.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append(": ");
        }

        Spannable spannable = SpanUtils.processContent(context,
                reply.getCommentContent(), imageHW);
        // A null processed comment is skipped, leaving just the prefix or an empty builder.
        if (spannable != null) {
            builder.append(spannable);
        }
        return builder;
    }

    /**
     * Builds the likes line: two leading spaces, the first covered by the like icon, then the
     * names separated by ", ", each name its own click span. For names A and Bo the text is "  A,
     * Bo" with spans at 2 to 3 and 5 to 7. Null or empty lists return null.
     */
    public Spannable makePraise(Context context, List<? extends ICyclePraise> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("  ");
        final int count = list.size();
        for (int i = 0; i < count; i++) {
            ICyclePraise item = list.get(i);
            CharSequence name = item.getPraiseName();
            int start = builder.length();
            // end is computed before the separator is appended, so the ", " stays outside the
            // name's span.
            int end = start + name.length();
            builder.append(name);
            if (i != count - 1) {
                builder.append(", ");
            }
            builder.setSpan(new TextClickSpan(context, name.toString()),
                    start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // ic_like
        Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.cycle_icon_praise);
        VerticalImageSpan span = new VerticalImageSpan(context, drawable);
        builder.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    @Override
    protected void onCleared() {
        // ViewModel teardown reuses onDestroy so the view reference is dropped.
        onDestroy();
    }

    @Override
    public void onDestroy() {
        // After this, hideLoading and notifyChange skip the view, so late results do not reach it.
        rootView = null;
    }

}
