/*
 * Performs circle actions for CircleViewModel: deleting dynamics, comments, praises and local
 * dynamics, adding praises and comments, and inserting a new dynamic. Each request shows the
 * loading indicator first and hides it in both its success and its error path. After the server
 * confirms, the matching entry in the view model's mDynamicBeans list is edited in place: it is
 * found again by topicSn, and its spannable text is rebuilt where the action changes it. The view
 * model is then notified. The view model's fields are read directly, so this class shares their
 * state and does not keep its own.
 */
package com.lanbetix.mobile.modules.cycle.model;

import com.lanbetix.mobile.domain.model.circle.LocalDynamic;
import com.lanbetix.mobile.modules.cycle.bean.CycleDynamicBean;
import com.lanbetix.mobile.modules.cycle.bean.DynamicPraiseBean;
import com.lanbetix.mobile.modules.cycle.bean.DynamicReplyBean;
import com.lanbetix.mobile.modules.cycle.contact.CycleContact;
import com.lanbetix.mobile.utils.AppUtils;
import com.lanbetix.mobile.widget.span.SpanUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiConsumer;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 圈子动态的数据操作
 * 订阅和接收的时候, 统一处理加载框的显示和隐藏.
 * */
class CircleDynamicOption {

    CircleViewModel mViewModel;

    CircleDynamicOption(CircleViewModel mViewModel) {
        this.mViewModel = mViewModel;
    }

    /**
     * 把数据插入,然后修改UI
     * */
    void insertDynamic(CycleDynamicBean dynamicBean) {
        // Duplicates are detected by topicSn; a dynamic already in the list is left untouched, and
        // nothing is redrawn.
        CycleDynamicBean exist = mViewModel.findDynamicByTopicSn(dynamicBean.topic.topicSn);
        if(exist != null){
            return;
        }
        mViewModel.mSpanMake.processDynamicSpanAndFold(Collections.singletonList(dynamicBean));
        // Finds the first entry that is null, has no topic, or whose orderField is not "1", and
        // inserts the dynamic there, after the leading run of "1" entries. For example, orderField
        // values "1","1","0" give index 2. If every entry is "1" or the list is empty, the index
        // stays at size and the dynamic is appended.
        int advert_index = mViewModel.mDynamicBeans.size();
        for(int i = 0; i < mViewModel.mDynamicBeans.size(); i++){
            CycleDynamicBean find = mViewModel.mDynamicBeans.get(i);
            if(find == null || find.topic == null || !"1".equals(find.topic.orderField)){
                advert_index = i;
                break;
            }
        }
        mViewModel.mDynamicBeans.add(advert_index, dynamicBean);
        mViewModel.notifyDataChange(true);
    }

    void deleteLocalDynamic(LocalDynamic dynamic){
        mViewModel.showLoading();
        mViewModel.model.deleteLocalDynamic(dynamic)
                .subscribe(()->{
                    mViewModel.hideLoading();
                    mViewModel.rootView.onDeleteDynamic();
                },this::hideLoadingAndNotifyException);
    }

    /**
     * Shared error handler that pairs each showLoading with hideLoading before the error is passed
     * to the view model.
     */
    void hideLoadingAndNotifyException(Throwable e){
        mViewModel.hideLoading();
        mViewModel.notifyException(e);
    }

    void deleteDynamic(CycleDynamicBean target) {
        mViewModel.showLoading();
        mViewModel
                .model.deleteDynamic(target.topic.topicSn)
                .subscribe(() -> {
                    mViewModel.hideLoading();
                    mViewModel.rootView.onDeleteDynamic();
                    //删除缓存里面的动态..
                    CycleDynamicBean delete = mViewModel.findDynamicByTopicSn(target.topic.topicSn);
                    if(delete != null  && mViewModel.mDynamicBeans.remove(delete)) {
                        mViewModel.notifyDataChange();
                    }
                },this::hideLoadingAndNotifyException);
    }

    void deleteComment(DynamicReplyBean replyBean) {
        mViewModel.showLoading();
        mViewModel.model.deleteComment(replyBean.topicSn, replyBean.replyId)
                .subscribe(() -> {
                    mViewModel.hideLoading();
                    mViewModel.rootView.onDeleteComment();
                    //删除缓存里面的动态的评论消息...
                    CycleDynamicBean dynamic = mViewModel.findDynamicByTopicSn(replyBean.topicSn);
                    // removeReplyById returns false only for a null dynamic, so the view is also
                    // notified when the reply was already missing.
                    if(removeReplyById(dynamic, replyBean.replyId)){
                        mViewModel.notifyDataChange();
                    }
                },this::hideLoadingAndNotifyException);
    }

    void deletePraise(CycleDynamicBean dynamicBean, DynamicPraiseBean praiseBean) {
        mViewModel.showLoading();
        mViewModel.model.deletePraise(praiseBean.topicSn, praiseBean.replyId)
                .subscribe(() -> {
                    mViewModel.hideLoading();
                    mViewModel.rootView.onDeletePraise();
                    // Rebuilds the praise text only when removePraiseById reports a removal, which
                    // also covers a praise that was not in the list.
                    CycleDynamicBean update = mViewModel.findDynamicByTopicSn(dynamicBean.topic.topicSn);
                    //删除之后,缓存也应该删除
                    if(update != null && removePraiseById(update,praiseBean.replyId)) {
                        update.praiseSpannable = mViewModel.mSpanMake.makePraise(mViewModel.getApplication(), update.praise);
                        //删除缓存里面的动态的点赞消息...
                        mViewModel.notifyDataChange();
                    }
                },this::hideLoadingAndNotifyException);
    }

    void addPraise(final CycleDynamicBean dynamicBean) {
        mViewModel.showLoading();
        mViewModel
                .model.addPraise(dynamicBean.topic.topicSn)
                .subscribe((praise, t) -> {
                            mViewModel.hideLoading();
                            if(t == null){
                                mViewModel.rootView.onAddPraise();
                                addPraiseToList(praise, dynamicBean);
                            }else {
                                mViewModel.notifyException(t);
                            }
                        }
                );
    }

    void addPraiseToList(DynamicPraiseBean praise, CycleDynamicBean dynamicBean) {
        // Mutates the bean that was passed in, not an entry looked up by topicSn, and then
        // rebuilds its whole praise text.
        if(dynamicBean.praise == null){
            dynamicBean.praise = new ArrayList<>();
        }
        dynamicBean.praise.add(praise);
        dynamicBean.praiseSpannable = mViewModel.mSpanMake.makePraise(mViewModel.getApplication(),dynamicBean.praise);
        //添加到缓存...
        mViewModel.notifyDataChange();
    }

    public void addComment(CycleDynamicBean dynamicBean, String message, DynamicReplyBean replyTo) {
        mViewModel.showLoading();
        // Without a dynamic and without a reply target there is nothing to comment on, so loading
        // is hidden and no request is made.
        if(dynamicBean == null) {
            if(replyTo == null){
                mViewModel.hideLoading();
                return;
            }
            // The lookup may return null. The comment is then still sent, but the list is not
            // updated afterwards.
            dynamicBean = mViewModel.findDynamicByTopicSn(replyTo.topicSn);
        }
        final CycleDynamicBean dynamic = dynamicBean;
        mViewModel
                .model.addComment(replyTo == null ? dynamicBean.topic.topicSn : replyTo.topicSn,
                        message, replyTo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((back, e) -> {
                            mViewModel.hideLoading();
                            if(e == null){
                                mViewModel.rootView.onAddComment();
                                if(dynamic != null) {
                                    addCommentToList(back, dynamic);
                                }
                            }else {
                                mViewModel.notifyException(e);
                            }
                        }
                );
    }

    void addCommentToList(DynamicReplyBean reply, CycleDynamicBean dynamicBean) {
        if(dynamicBean.reply == null){
            dynamicBean.reply = new ArrayList<>();
        }
        dynamicBean.reply.add(reply);

        // The new comment's spannable is built at the 14 text size after it has been added to the
        // dynamic's reply list.
        int textSize = SpanUtils.getTextSize14(mViewModel.getApplication());
        reply.contentSpannable = mViewModel.mSpanMake.makeComment(mViewModel.getApplication(), reply, textSize);
        //加入到缓存...
        mViewModel.notifyDataChange();
    }

    /**
     * 缓存里面删除指定的回复
     * */
    boolean removeReplyById(CycleDynamicBean dynamic, int replyId)
    {
        // Returns false only for a null dynamic. An empty list or an id that is not found also
        // returns true, so callers treat that case as already removed.
        if(dynamic == null) {
            return false;
        }
        if(!AppUtils.isEmpty(dynamic.reply))
        {
            for(int i = 0; i < dynamic.reply.size(); i++)
            {
                if(replyId == dynamic.reply.get(i).replyId){
                    // Only the first reply with a matching replyId is removed; any later duplicate
                    // stays.
                    return dynamic.reply.remove(i) != null;
                }
            }
        }
        return true;
    }

    /**
     * 缓存里面删除指定的点赞.
     * */
    boolean removePraiseById(CycleDynamicBean dynamic, int replyId)
    {
        // Same rules as removeReplyById: false only for null, true when the praise list is empty
        // or the id is absent.
        if(dynamic == null) {
            return false;
        }
        if(!AppUtils.isEmpty(dynamic.praise))
        {
            for(int i = 0; i < dynamic.praise.size(); i++)
            {
                if(replyId == dynamic.praise.get(i).replyId){
                    // Removes the first praise whose replyId matches; for example, ids 5, 7 and 5
                    // with replyId 5 leave 7 and 5.
                    return dynamic.praise.remove(i) !=null;
                }
            }
        }
        return true;
    }

}
