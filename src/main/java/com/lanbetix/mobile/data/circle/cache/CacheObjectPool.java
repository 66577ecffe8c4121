/*
 * Exposes one process-wide ObjectPool through static methods, so cache code can obtain, clone and
 * recycle dynamics, topics, replies and praises without holding a pool instance. Each method
 * forwards straight to the shared pool, so objects released here are the ones later handed out by
 * the obtain and clone methods.
 */
package com.lanbetix.mobile.data.circle.cache;

import com.lanbetix.mobile.domain.model.circle.CircleDynamic;
import com.lanbetix.mobile.domain.model.circle.DynamicPraise;
import com.lanbetix.mobile.domain.model.circle.DynamicReply;
import com.lanbetix.mobile.domain.model.circle.DynamicTopic;

import java.util.List;

/**
 * 缓存对象工具类
 */
public class CacheObjectPool {

    /**
     * Created when the class loads, with the pool's default capacities. Every static method in
     * this class shares it, and no locking is added here.
     */
    private static final ObjectPool sObjectPool = new ObjectPool();

    public static void clearPool() {
        sObjectPool.clearPool();
    }

    public static void releaseDynamicObject(CircleDynamic data) {
        sObjectPool.releaseDynamicObject(data);
    }

    /**
     * With releaseChild false, the dynamic's reply and praise objects are detached but not
     * returned to the pools, so anyone still holding them can keep using them.
     */
    public static void releaseDynamicObject(CircleDynamic data, boolean releaseChild) {
        sObjectPool.releaseDynamicObject(data, releaseChild);
    }

    public static void releaseReplyObject(DynamicReply data) {
        sObjectPool.releaseReplyObject(data);
    }

    public static void releasePraiseObject(DynamicPraise data) {
        sObjectPool.releasePraiseObject(data);
    }

    public static void releaseTopicObject(DynamicTopic data) {
        sObjectPool.releaseTopicObject(data);
    }

    public static void releaseDynamicObject(List<CircleDynamic> dataList) {
        sObjectPool.releaseDynamicObject(dataList);
    }

    /**
     * Returns null for a null or empty list. Otherwise every element, including its topic, replies
     * and praises, is a pooled copy.
     */
    public static List<CircleDynamic> cloneDynamicList(List<CircleDynamic> data) {
        return sObjectPool.cloneDynamicList(data);
    }

    public static List<DynamicReply> cloneReplyList(List<DynamicReply> datas) {
        return sObjectPool.cloneListReply(datas);
    }

    public static List<DynamicPraise> clonePraiseList(List<DynamicPraise> datas) {
        return sObjectPool.cloneListPraise(datas);
    }

    public static CircleDynamic cloneOne(CircleDynamic data) {
        return sObjectPool.cloneOne(data);
    }

    public static DynamicReply cloneOne(DynamicReply data) {
        return sObjectPool.cloneOne(data);
    }

    public static DynamicPraise cloneOne(DynamicPraise data) {
        return sObjectPool.cloneOne(data);
    }

    public static DynamicTopic cloneOne(DynamicTopic data) {
        return sObjectPool.cloneOne(data);
    }

    public static CircleDynamic obtainDynamic() {
        return sObjectPool.obtainDynamic();
    }

    public static DynamicTopic obtainTopic() {
        return sObjectPool.obtainTopic();
    }

    public static DynamicReply obtainReply() {
        return sObjectPool.obtainReply();
    }

    public static DynamicPraise obtainPraise() {
        return sObjectPool.obtainPraise();
    }

}
