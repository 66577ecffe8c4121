/*
 * Turns domain feed records (a dynamic with its topic, praises and replies) into view beans, and
 * takes beans back into bounded pools so later conversions can reuse them instead of allocating.
 * Each obtain method pops a bean from its pool and falls back to the factory when that pool is
 * empty. Each clone method fills a pooled or new bean from its source. Release methods pass a bean
 * through its own release() and push it back, and releasing a dynamic can release its replies and
 * praises too. getInstance builds a shared instance lazily, with pool sizes 15, 15, 30 and 30.
 */
package com.lanbetix.mobile.modules.cycle.model;

import androidx.core.util.Pools;

import com.lanbetix.mobile.data.circle.cache.CacheObjectPool;
import com.lanbetix.mobile.domain.model.circle.CircleDynamic;
import com.lanbetix.mobile.domain.model.circle.DynamicPraise;
import com.lanbetix.mobile.domain.model.circle.DynamicReply;
import com.lanbetix.mobile.domain.model.circle.DynamicTopic;
import com.lanbetix.mobile.domain.model.circle.LocalDynamic;
import com.lanbetix.mobile.modules.cycle.bean.CycleDynamicBean;
import com.lanbetix.mobile.modules.cycle.bean.DynamicPraiseBean;
import com.lanbetix.mobile.modules.cycle.bean.DynamicReplyBean;
import com.lanbetix.mobile.modules.cycle.bean.DynamicTopicBean;
import com.lanbetix.mobile.modules.cycle.bean.LocalDynamicViewData;
import com.lanbetix.mobile.utils.ListUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class CircleModelConverter {

    /**
     * There is one pool per bean type, with a capacity fixed at construction. The release methods
     * ignore the pool's boolean result, so a bean released into a full pool is simply not kept.
     */
    private final SimplePool<DynamicPraiseBean> mDynamicPraisePool;
    private final SimplePool<DynamicReplyBean> mDynamicReplyPool;
    private final SimplePool<DynamicTopicBean> mDynamicTopicPool;
    private final SimplePool<CycleDynamicBean> mDynamicPool;
    /**
     * getFactory always returns this factory, so every bean made while a pool is empty comes from
     * a plain constructor.
     */
    public static final Factory DEFAULT_FACTORY = new Factory() {
        @Override
        public DynamicPraiseBean createPraise() {
            return new DynamicPraiseBean();
        }

        @Override
        public DynamicTopicBean createTopic() {
            return new DynamicTopicBean();
        }

        @Override
        public DynamicReplyBean createReply() {
            return new DynamicReplyBean();
        }

        @Override
        public CycleDynamicBean createDynamic() {
            return new CycleDynamicBean();
        }
    };

    public interface Factory {
        CycleDynamicBean createDynamic();

        DynamicReplyBean createReply();

        DynamicTopicBean createTopic();

        DynamicPraiseBean createPraise();
    }

    /**
     * Fixed-capacity LIFO stack: the most recently released object is the next one acquired. It
     * makes no duplicate check, so releasing the same object twice stores it twice.
     */
    public static class SimplePool<T> implements Pools.Pool<T> {
        private final Object[] mPool;
        private int mPoolSize;

        public SimplePool(int maxPoolSize) {
            if (maxPoolSize <= 0) {
                throw new IllegalArgumentException("The max pool size must be > 0");
            }
            mPool = new Object[maxPoolSize];
        }

        @SuppressWarnings("unchecked")
        @Override
        public T acquire() {
            if (mPoolSize > 0) {
                final int lastPooledIndex = mPoolSize - 1;
                T instance = (T) mPool[lastPooledIndex];
                // Nulling the vacated slot means the pool no longer references an object that now
                // belongs to the caller.
                mPool[lastPooledIndex] = null;
                mPoolSize--;
                return instance;
            }
            // An empty pool returns null, which the obtain methods take as the signal to create a
            // new bean.
            return null;
        }

        @Override
        public boolean release(T instance) {
            // Example: with capacity 15 and 15 objects already stored, the 16th release returns
            // false and that object is not kept.
            if (mPoolSize < mPool.length) {
                mPool[mPoolSize] = instance;
                mPoolSize++;
                return true;
            }
            return false;
        }
    }

    private static CircleModelConverter instance;

    /**
     * The first call creates the instance and later calls reuse it, so those callers share the
     * same four pools.
     */
    public static CircleModelConverter getInstance() {
        if (instance == null) {
            instance = new CircleModelConverter();
        }
        return instance;
    }

    private CircleModelConverter(int dynamicPoolSize, int dynamicTopicPoolSize, int dynamicReplyPoolSize, int dynamicPraisePoolSize) {
        mDynamicPool = new SimplePool<>(dynamicPoolSize);
        mDynamicTopicPool = new SimplePool<>(dynamicTopicPoolSize);
        mDynamicReplyPool = new SimplePool<>(dynamicReplyPoolSize);
        mDynamicPraisePool = new SimplePool<>(dynamicPraisePoolSize);
    }

    public CircleModelConverter() {
        this(15, 15, 30, 30);
    }

    public void clearPool() {
        releasePool(mDynamicPool);
        releasePool(mDynamicTopicPool);
        releasePool(mDynamicReplyPool);
        releasePool(mDynamicPraisePool);
    }

    private void releasePool(Pools.Pool pool) {
        // Drains the pool by acquiring until it reports empty. The popped objects are dropped,
        // which removes the pool's references to them.
        while (pool.acquire() != null) {

        }
    }

    public void releaseDynamicObject(CycleDynamicBean dynamic) {
        releaseDynamicObject(dynamic, true);
    }

    /**
     * The topic is always released. Replies and praises return to their pools only when
     * releaseDependency is true, but the three fields are nulled either way, so with false the
     * children are just detached and left with the caller. Null input does nothing.
     */
    public void releaseDynamicObject(CycleDynamicBean dynamic, boolean releaseDependency) {
        if (dynamic == null) {
            return;
        }
        if (releaseDependency) {
            int replyMax = ListUtil.sizeOf(dynamic.reply);
            for (int i = 0; i < replyMax; i++) {
                releaseReplyObject(dynamic.reply.get(i));
            }

            int priseMax = ListUtil.sizeOf(dynamic.praise);
            for (int i = 0; i < priseMax; i++) {
                releasePraiseObject(dynamic.praise.get(i));
            }
        }
        // The fields are cleared before pooling, so a recycled dynamic never still points at
        // children that may already have been handed to another dynamic.
        releaseTopicObject(dynamic.topic);
        dynamic.topic = null;
        dynamic.praise = null;
        dynamic.reply = null;
        mDynamicPool.release(dynamic);
    }

    public void releaseReplyObject(DynamicReplyBean object) {
        if (object == null) {
            return;
        }
        // Each bean goes through its own release() before entering the pool, so it has passed
        // through that method before another caller can obtain it.
        object.release();
        mDynamicReplyPool.release(object);
    }

    public void releasePraiseObject(DynamicPraiseBean object) {
        if (object == null) {
            return;
        }
        object.release();
        mDynamicPraisePool.release(object);
    }

    public void releaseTopicObject(DynamicTopicBean object) {
        if (object == null) {
            return;
        }
        object.release();
        mDynamicTopicPool.release(object);
    }

    /**
     * Releases each dynamic in list order, together with its replies and praises.
     */
    public void releaseDynamicObject(List<CycleDynamicBean> dynamicList) {
        int size = ListUtil.sizeOf(dynamicList);
        for (int i = 0; i < size; i++) {
            releaseDynamicObject(dynamicList.get(i));
        }
    }

    /**
     * Empty input yields a new ArrayList. Otherwise each record is converted in order into a new
     * LinkedList, so the caller gets a fresh list either way.
     */
    public List<CycleDynamicBean> cloneDynamicList(List<CircleDynamic> apiDynamicList) {
        if (ListUtil.isEmpty(apiDynamicList)) {
            return new ArrayList<>();
        }
        List<CycleDynamicBean> list = new LinkedList<>();
        for (int i = 0; i < apiDynamicList.size(); i++) {
            list.add(cloneOne(apiDynamicList.get(i)));
        }
        return list;
    }

    /**
     * The topic, the praise list and the reply list are each converted and assigned, which
     * replaces whatever a recycled bean held before.
     */
    public CycleDynamicBean cloneOne(CircleDynamic source) {
        CycleDynamicBean target = obtainDynamic();
        target.topic = cloneOne(source.topic);
        target.praise = cloneListPraise(source.praise);
        target.reply = cloneListReply(source.reply);
        return target;
    }

    /**
     * The bean's copyTo is given the source. The returned bean stays with the caller until it is
     * passed back through releaseReplyObject or releaseDynamicObject.
     */
    public DynamicReplyBean cloneOne(DynamicReply source) {
        DynamicReplyBean target = obtainReply();
        target.copyTo(source);
        return target;
    }

    public DynamicPraiseBean cloneOne(DynamicPraise source) {
        DynamicPraiseBean target = obtainPraise();
        target.copyTo(source);
        return target;
    }

    public DynamicTopicBean cloneOne(DynamicTopic source) {
        DynamicTopicBean target = obtainTopic();
        target.copyTo(source);
        return target;
    }

    public List<DynamicReplyBean> cloneListReply(List<DynamicReply> listFrom) {
        if (ListUtil.isEmpty(listFrom)) {
            return new ArrayList<>();
        }
        List<DynamicReplyBean> list = new LinkedList<>();
        for (int i = 0; i < listFrom.size(); i++) {
            list.add(cloneOne(listFrom.get(i)));
        }
        return list;
    }

    public List<DynamicPraiseBean> cloneListPraise(List<DynamicPraise> listFrom) {
        if (ListUtil.isEmpty(listFrom)) {
            return new ArrayList<>();
        }
        List<DynamicPraiseBean> list = new LinkedList<>();
        for (int i = 0; i < listFrom.size(); i++) {
            list.add(cloneOne(listFrom.get(i)));
        }
        return list;
    }

    public CycleDynamicBean obtainDynamic() {
        CycleDynamicBean target = mDynamicPool.acquire();
        return target == null ? getFactory().createDynamic() : target;
    }


    public DynamicTopicBean obtainTopic() {
        DynamicTopicBean target = mDynamicTopicPool.acquire();
        return target == null ? getFactory().createTopic() : target;
    }

    public DynamicReplyBean obtainReply() {
        DynamicReplyBean target = mDynamicReplyPool.acquire();
        return target == null ? getFactory().createReply() : target;
    }

    public DynamicPraiseBean obtainPraise() {
        DynamicPraiseBean target = mDynamicPraisePool.acquire();
        return target == null ? getFactory().createPraise() : target;
    }

    /**
     * Works in the opposite direction and draws the domain reply from CacheObjectPool rather than
     * from this converter's pools. It is static and touches none of the instance state.
     */
    public static DynamicReply modelToApi(DynamicReplyBean dynamicReplyBean) {
        DynamicReply apiModel = CacheObjectPool.obtainReply();
        apiModel.copyTo(dynamicReplyBean);
        return apiModel;
    }

    public LocalDynamicViewData apiToModel(LocalDynamic localDynamic) {
        return new LocalDynamicViewData(localDynamic);
    }

    /**
     * The result is presized to the input and keeps its order. Each entry wraps one LocalDynamic
     * in a new, unpooled view object, and a null list throws NullPointerException at size().
     */
    public List<LocalDynamicViewData> apiToModel(List<LocalDynamic> localDynamics) {
        List<LocalDynamicViewData> list = new ArrayList<>(localDynamics.size());
        for (LocalDynamic item : localDynamics) {
            list.add(apiToModel(item));
        }
        return list;
    }

    private Factory getFactory() {
        return DEFAULT_FACTORY;
    }


}
