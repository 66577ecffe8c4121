/*
 * Builds the styled text for a circle feed: post bodies, clickable user names, praise lines with
 * an icon, and comment lines made of a name, an optional reply target, a colon and the content.
 * Longer texts are cached as Spannables keyed by local id, topicSn or replyId, so binding the same
 * item again reuses the span. A body is marked for folding when laying it out at the maximum
 * content width gives more than six lines. Clicking any user-name span posts a routing event on
 * the default EventBus carrying the user's number, name and portrait URL.
 */
package com.lanbetix.mobile.modules.cycle.model;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.modules.cycle.bean.CycleDynamicBean;
import com.lanbetix.mobile.modules.cycle.bean.DynamicPraiseBean;
import com.lanbetix.mobile.modules.cycle.bean.DynamicReplyBean;
import com.lanbetix.mobile.modules.cycle.bean.LocalDynamicViewData;
import com.lanbetix.mobile.modules.cycle.bean.LocalFailedDynamicViewData;
import com.lanbetix.mobile.modules.cycle.event.CycleRouterPageEvent;
import com.lanbetix.mobile.modules.cycle.widget.span.TagImageSpan;
import com.lanbetix.mobile.modules.cycle.widget.span.VerticalImageSpan;
import com.lanbetix.mobile.utils.AppUtils;
import com.lanbetix.mobile.utils.StringUtils;
import com.lanbetix.mobile.widget.span.OnSpanClickListener;
import com.lanbetix.mobile.widget.span.SpanUtils;
import com.lanbetix.mobile.widget.span.TextClickSpan;

import java.util.List;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>
 * Title: 圈子内容Span评论点赞内容操作帮助类
 * </p>
 */

class CircleSpanMake {
    /**
     * These caches hold their keys weakly, so once nothing else references a key string the
     * collector may drop the entry and the next lookup rebuilds the span. A cached span is the
     * same instance for every bean it is assigned to.
     */
    private WeakHashMap<String, Spannable> localCache = new WeakHashMap<>();
    private WeakHashMap<String, Spannable> remoteTopicCache = new WeakHashMap<>();
    private WeakHashMap<String, Spannable> remoteCommentCache = new WeakHashMap<>();


    private Application mApplication;

    static class CircleUserNameSpanClickListener implements OnSpanClickListener {

        @Override
        public void onClick(View view, ClickableSpan targetSpan) {
            // Only a TextClickSpan carries user data, through its ext object; clicks on any other
            // span type are ignored.
            if (targetSpan instanceof TextClickSpan) {
                CircleViewModel.UserExt userExt = (CircleViewModel.UserExt) ((TextClickSpan) targetSpan).getExt();
                // 先判断用户信息类是否为空
                if (userExt == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("userNo", userExt.userNo);
                bundle.putString("userName", userExt.userName);
                bundle.putString("headPortraitUrl", userExt.headUrl);

                // The detail page gets the user through the bundle keys userNo, userName and
                // headPortraitUrl.
                CycleRouterPageEvent event = new CycleRouterPageEvent("/cycle/user/detail");
                event.ext = bundle;
                EventBus.getDefault().post(event);
            }
        }
    }

    /**
     * A single listener instance serves every name span built here, in both comment and praise
     * lines.
     */
    private OnSpanClickListener mUserNameOnSpanClickListener = new CircleUserNameSpanClickListener();


    /**
     * Null and empty both give 0, so the length thresholds below need no separate null check.
     */
    static int getLength(CharSequence target) {
        return TextUtils.isEmpty(target) ? 0 : target.length();
    }


    /**
     * This is the pixel width used for fold layout. A value of 0 or less makes judeTextNeedFold
     * return false, which turns folding off.
     */
    private int cycleMaxContentTextWidth;

    CircleSpanMake(Application application, int cycleMaxContentTextWidth) {
        mApplication = application;
        this.cycleMaxContentTextWidth = cycleMaxContentTextWidth;
    }

    void processLocalDynamicSpanAndFold(final LocalDynamicViewData localDynamic) {

        final Application application = getApplication();
        final int textSize16 = SpanUtils.getTextSize16(application);
        Spannable target;
        String content = localDynamic.getLocalDynamic().content;

        // Bodies of 10 or more characters are cached by id, and shorter ones are rebuilt on every
        // call. Example: a 12-character body is built once and reused.
        if (content != null && content.length() >= 10) {
            String key = String.valueOf(localDynamic.getLocalDynamic().id);
            target = localCache.get(key);
            if (target == null) {
                target = SpanUtils.processContent(application, content, textSize16);
                localCache.put(key, target);
            }
            localDynamic.setTextContent(target);
        } else {
            target = SpanUtils.processContent(application, content, textSize16);
            localDynamic.setTextContent(target);
        }
        // Only bodies longer than 6 characters are checked for folding; otherwise needFold keeps
        // its previous value. For example, an 8-character body is rebuilt each time but still
        // checked.
        if (content != null && content.length() > 6) {
            localDynamic.setNeedFold(judeTextNeedFold(localDynamic.getTextContent()));
        }
    }

    void processLocalDynamicSpanAndFold(final LocalFailedDynamicViewData localDynamic) {
        final Application application = getApplication();
        final int textSize14 = SpanUtils.getTextSize14(application);
        String content = localDynamic.mDynamic.content;
        // Failed posts use the 14 text size and are neither cached nor checked for folding.
        localDynamic.textContent = SpanUtils.processContent(application, content, textSize14, null, false, false);
    }

    void processDynamicSpanAndFold(final List<CycleDynamicBean> dynamicBeenList) {
        Spannable target;
        Application application = getApplication();
        final int textSize16 = SpanUtils.getTextSize16(application);
        for (int i = 0; i < dynamicBeenList.size(); i++) {
            final CycleDynamicBean dynamicBean = dynamicBeenList.get(i);
            // Each bean's topic must be non-null, because its content and topicSn are read
            // directly.
            String content = dynamicBean.topic.content;

            // The remote threshold is strictly above 10, so a topic body of exactly 10 characters
            // is rebuilt every time, while the local threshold of 10 or more would cache it.
            if (getLength(content) > 10) {
                String key = dynamicBean.topic.topicSn;
                target = remoteTopicCache.get(key);
                if (target == null) {
                    target = SpanUtils.processContent(application, content, textSize16);
                    remoteTopicCache.put(key, target);
                }
            } else {
                target = SpanUtils.processContent(application, content, textSize16);
            }

            dynamicBean.contentSpannable = target;
            if (getLength(content) > 6) {
                dynamicBean.needFoldContent = judeTextNeedFold(dynamicBean.contentSpannable);
            }
            // The praise and name spans are rebuilt on every call; only body and comment spans are
            // cached.
            dynamicBean.praiseSpannable = makePraise(application, dynamicBean.praise);

            dynamicBean.userNameSpannable = makeUserName(dynamicBean);

            // 填充评论内容
            for (int j = 0; j < AppUtils.sizeOf(dynamicBean.reply); j++) {
                DynamicReplyBean reply = dynamicBean.reply.get(j);
                // Comments under 6 characters are rebuilt every time. Longer ones are cached by
                // replyId, so a cached line keeps the names and text it was first built with until
                // cleanCache runs or the entry is collected.
                if (getLength(reply.content) < 6) {
                    target = makeComment(application, reply,
                            SpanUtils.getTextSize14(application));
                } else {
                    String key = String.valueOf(reply.replyId);
                    target = remoteCommentCache.get(key);
                    if (target == null) {
                        target = makeComment(application, reply,
                                SpanUtils.getTextSize14(application));
                        remoteCommentCache.put(key, target);
                    }
                }
                reply.contentSpannable = target;
            }
        }

    }

    /**
     * Non-official posts get the plain nickname. Official posts get the nickname, a space and an
     * official icon over a placeholder space. When pubType matches one of six fixed labels, a tag
     * image follows over a second placeholder. Example for nickname "Ann": the icon sits on index
     * 4, the tag on index 6, and the length is 7.
     */
    CharSequence makeUserName(CycleDynamicBean dynamicBean) {
        if (dynamicBean.isOfficialDynamic()) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            // 用户名
            builder.append(StringUtils.valueOf(dynamicBean.topic.nickName));
            builder.append(" ");
            int start = builder.length();
            // 加入官方的标识；
            Drawable officialDrawable = ContextCompat.getDrawable(getApplication(), R.mipmap.cycle_ic_official);
            int h4Size = getApplication().getResources().getDimensionPixelSize(R.dimen.common_h4_text_size);
            VerticalImageSpan span = new VerticalImageSpan(officialDrawable, h4Size);
            // An image span must replace a real character, which is why a space is appended
            // beneath it.
            builder.append(" ");// 后面需要占字.
            builder.setSpan(span, start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 加入内容标识来源tag
            int tagId = 0;
            if (dynamicBean.topic != null && dynamicBean.topic.pubType != null) {
                String pubType = dynamicBean.topic.pubType;
                switch (pubType) {
                    case "话题":
                        tagId = R.mipmap.cycle_tag_topic;
                        break;
                    case "公益":
                        tagId = R.mipmap.cycle_tag_benefit;
                        break;
                    case "广告":
                        tagId = R.mipmap.cycle_tag_ad;
                        break;
                    case "福利":
                        tagId = R.mipmap.cycle_tag_welfare;
                        break;
                    case "活动":
                        tagId = R.mipmap.cycle_tag_activity;
                        break;
                    case "公告":
                        tagId = R.mipmap.cycle_tag_bulletin;
                        break;
                }
            }
            if (tagId != 0) {
                Drawable tagDrawable = ContextCompat.getDrawable(getApplication(), tagId);
                // 按tag的宽高比设置宽度；
                int viewHeight = h4Size;
                // The tag height is fixed to the h4 text size and its width keeps the drawable's
                // intrinsic aspect ratio. Example: a 60 by 30 drawable at height 36 gets width 60
                // * 36 / 30 = 72.
                int viewWidth = (int) (tagDrawable.getIntrinsicWidth() * 1.0f * viewHeight
                        / tagDrawable.getIntrinsicHeight());
                TagImageSpan tagSpan = new TagImageSpan(tagDrawable, viewHeight, viewWidth);
                builder.append(" ");
                int start1 = builder.length();
                builder.append(" ").setSpan(tagSpan, start1, start1 + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return builder;
        }
        return dynamicBean.topic.nickName;
    }

    // 评论支持点击
    Spannable makeComment(Context context, DynamicReplyBean reply, int textSize) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        TextClickSpan userNameSpan = new TextClickSpan(context, reply.getReplierName(), mUserNameOnSpanClickListener);
        userNameSpan.setExt(new CircleViewModel.UserExt(StringUtils.valueOf(reply.getReplierName()), reply.createUserNo, reply.portraitUrl));

        builder.append(StringUtils.valueOf(reply.getReplierName()));
        builder.setSpan(userNameSpan, 0, getLength(reply.getReplierName()), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        if (reply.isByReplayComment()) {
            String replyWord = context.getString(R.string.cycle_reply);
            builder.append(replyWord);
            TextClickSpan userNameSpan2 = new TextClickSpan(context, StringUtils.valueOf(reply.getByReplyName()), mUserNameOnSpanClickListener);
            userNameSpan2.setExt(new CircleViewModel.UserExt(reply.replyUserNick, reply.replyUserNo, null));
            builder.append(reply.getByReplyName());
            builder.setSpan(userNameSpan2, getLength(reply.getReplierName()) + getLength(replyWord),
                    builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        builder.append("： ");

        // A null processed content leaves the line ending at the colon and space.
        Spannable contentSpannable = SpanUtils.processContent(context, reply.getCommentContent(), textSize);
        if (contentSpannable != null) {
            builder.append(contentSpannable);
        }

        return builder;
    }


    /**
     * Null or empty input returns null. The two leading spaces put the praise icon on index 0 and
     * let length > 2 show that a name is already present, so the names in the example below span 2
     * to 5 and 8 to 11. If every name is null, the result is the two spaces with the icon.
     */
    Spannable makePraise(Context context, List<DynamicPraiseBean> praiseList) {
        if (praiseList == null || praiseList.isEmpty()) {
            return null;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("  ");
        int size = praiseList.size();
        CharSequence praiseName;
        for (int k = 0; k < size; k++) {
            DynamicPraiseBean praise = praiseList.get(k);
            praiseName = praise.getPraiseName();
            if (praiseName != null) {
                if (builder.length() > 2) {
                    builder.append(", ");
                }
                final int offset = builder.length();
                CharSequence name = praiseName;
                int nameLength = name.length();
                builder.append(name); //昵称
                builder.append(" ");
                // Each name is followed by a space, and every shown name after the first is preceded
                // by ", ". For example, Amy and Bob give "  Amy , Bob ". Null names are skipped.
                TextClickSpan userNameSpan = new TextClickSpan(context,
                        name.toString(), mUserNameOnSpanClickListener);
                // The ext gives each name the praiser's user number and portrait URL, so a click
                // opens that user.
                userNameSpan.setExt(new CircleViewModel.UserExt(String.valueOf(praiseName), praise.createUserNo, praise.portraitUrl));
                builder.setSpan(userNameSpan, offset, offset + nameLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        VerticalImageSpan praiseIconSpan = new VerticalImageSpan(context,
                ContextCompat.getDrawable(context, R.mipmap.cycle_icon_praise));
        builder.setSpan(praiseIconSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    boolean judeTextNeedFold(CharSequence target) {
        if (!TextUtils.isEmpty(target) && cycleMaxContentTextWidth > 0) {
            // The text is laid out with the 16 size paint at the configured width. Seven lines or
            // more means fold, so a body that wraps to exactly 6 lines stays open.
            TextPaint textPaint = SpanUtils.getTextPaint16(getApplication());
            StaticLayout sl = new StaticLayout(target,
                    textPaint, cycleMaxContentTextWidth,
                    Layout.Alignment.ALIGN_NORMAL, 0, 0, false);
            return sl.getLineCount() > 6;
        }
        return false;
    }

    Application getApplication() {
        return mApplication;
    }

    /**
     * Empties all three caches, so later calls rebuild every span.
     */
    public void cleanCache() {
        remoteCommentCache.clear();
        localCache.clear();
        remoteTopicCache.clear();
    }
}
