/*
 * Recycles instances of the four circle model types through fixed-size stacks, one per type, so
 * building cache copies reuses released objects instead of allocating new ones. The obtain methods
 * pop from a stack and fall back to the factory when it is empty. The release methods reset an
 * object and push it if there is room. The clone methods obtain objects and fill them from a
 * source, and a released dynamic also gives back its topic and, by default, its replies and
 * praises.
 */
package com.lanbetix.mobile.data.circle.cache;

import androidx.core.util.Pools;

import com.lanbetix.mobile.domain.model.circle.CircleDynamic;
import com.lanbetix.mobile.domain.model.circle.DynamicPraise;
import com.lanbetix.mobile.domain.model.circle.DynamicReply;
import com.lanbetix.mobile.domain.model.circle.DynamicTopic;
import com.lanbetix.mobile.utils.ListUtil;

import java.util.LinkedList;
import java.util.List;

/**
 * 对象池
 */
public class ObjectPool {

    private final SimplePool<CircleDynamic> mDynamicPool;
    private final SimplePool<DynamicTopic> mDynamicTopicPool;
    private final SimplePool<DynamicReply> mDynamicReplyPool;
    private final SimplePool<DynamicPraise> mDynamicPraisePool;

    /**
     * Used whenever no factory has been set. Each method calls the model's no-argument
     * constructor.
     */
    public static final Factory DEFAULT_FACTORY = new Factory() {

        @Override
        public DynamicPraise createPraise() {
            return new DynamicPraise();
        }

        @Override
        public DynamicTopic createTopic() {
            return new DynamicTopic();
        }

        @Override
        public DynamicReply createReply() {
            return new DynamicReply();
        }

        @Override
        public CircleDynamic createDynamic() {
            return new CircleDynamic();
        }
    };
    private Factory mFactory;

    public ObjectPool(int dynamicSize, int topicSize, int replySize, int praiseSize) {
        mDynamicPool = new SimplePool<>(dynamicSize);
        mDynamicTopicPool = new SimplePool<>(topicSize);
        mDynamicReplyPool = new SimplePool<>(replySize);
        mDynamicPraisePool = new SimplePool<>(praiseSize);
    }

    public ObjectPool() {
        // Default capacities are 15 dynamics, 15 topics, 30 replies and 30 praises. Objects
        // released beyond these are dropped.
        this(15, 15, 30, 30);
    }

    public void clearPool() {
        releasePool(mDynamicPool);
        releasePool(mDynamicTopicPool);
        releasePool(mDynamicReplyPool);
        releasePool(mDynamicPraisePool);
    }

    /**
     * Drains a pool by acquiring until it returns null. The acquired objects are discarded and
     * left to garbage collection.
     */
    private void releasePool(Pools.Pool pool) {
        while ((pool.acquire()) != null) {
        }
    }

    public void releaseDynamicObject(CircleDynamic data) {
        releaseDynamicObject(data, true);
    }

    /**
     * Example: releasing a dynamic with 3 replies and 2 praises, with releaseChild true, returns 3
     * replies, 2 praises, 1 topic and the dynamic itself. Its fields are nulled before pooling, so
     * a later obtainDynamic starts without old children.
     */
    public void releaseDynamicObject(CircleDynamic data, boolean releaseChild) {
        if (data == null)
            return;
        if (releaseChild) {
            int count = ListUtil.sizeOf(data.reply);
            for (int i = 0; i < count; i++) {
                releaseReplyObject(data.reply.get(i));
            }
            count = ListUtil.sizeOf(data.praise);
            for (int i = 0; i < count; i++) {
                releasePraiseObject(data.praise.get(i));
            }
        }
        releaseTopicObject(data.topic);
        data.topic = null;
        data.praise = null;
        data.reply = null;
        mDynamicPool.release(data);
    }

    public void releaseReplyObject(DynamicReply data) {
        if (data == null)
            return;
        data.release();
        mDynamicReplyPool.release(data);
    }

    public void releasePraiseObject(DynamicPraise data) {
        if (data == null)
            return;
        data.release();
        mDynamicPraisePool.release(data);
    }

    public void releaseTopicObject(DynamicTopic data) {
        if (data == null)
            return;
        data.release();
        mDynamicTopicPool.release(data);
    }

    /**
     * Releases each element with its children. The list itself is not cleared, so callers such as
     * CircleCacheImpl clear it afterwards.
     */
    public void releaseDynamicObject(List<CircleDynamic> dataList) {
        int sizeOf = ListUtil.sizeOf(dataList);
        for (int i = 0; i < sizeOf; i++) {
            releaseDynamicObject(dataList.get(i));
        }
    }

    /**
     * Returns null, not an empty list, for null or empty input. Otherwise it returns a LinkedList
     * of deep copies in the same order.
     */
    @SuppressWarnings("unchecked")
    public <T extends CircleDynamic> List<T> cloneDynamicList(List<CircleDynamic> data) {
        if (ListUtil.isEmpty(data))
            return null;
        int count = data.size();
        List<T> dest = new LinkedList<>();
        for (int i = 0; i < count; i++) {
            dest.add((T) cloneOne(data.get(i)));
        }
        return dest;
    }

    /**
     * Deep copy: the topic and each praise and reply are separate pooled objects. Empty child
     * lists in the source become null in the copy.
     */
    public CircleDynamic cloneOne(CircleDynamic src) {
        CircleDynamic dest = obtainDynamic();
        dest.topic = cloneOne(src.topic);
        dest.praise = cloneListPraise(src.praise);
        dest.reply = cloneListReply(src.reply);
        return dest;
    }

    public DynamicReply cloneOne(DynamicReply src) {
        DynamicReply dest = obtainReply();
        dest.copyTo(src);
        return dest;
    }

    public DynamicPraise cloneOne(DynamicPraise src) {
        DynamicPraise dest = obtainPraise();
        dest.copyTo(src);
        return dest;
    }

    public DynamicTopic cloneOne(DynamicTopic src) {
        DynamicTopic dest = obtainTopic();
        dest.copyTo(src);
        return dest;
    }

    /**
     * Follows the same null-for-empty rule as cloneDynamicList. Each element is a newly obtained
     * reply on which copyTo is called with its source.
     */
    @SuppressWarnings("unchecked")
    public <T extends DynamicReply> List<T> cloneListReply(List<DynamicReply> datas) {
        if (ListUtil.isEmpty(datas))
            return null;
        int size = datas.size();
        List<T> copy = new LinkedList<>();
        for (int i = 0; i < size; i++) {
            DynamicReply src = datas.get(i);
            DynamicReply dest = obtainReply();
            dest.copyTo(src);
            copy.add((T) dest);
        }
        return copy;
    }

    @SuppressWarnings("unchecked")
    public <T extends DynamicPraise> List<T> cloneListPraise(List<DynamicPraise> datas) {
        if (ListUtil.isEmpty(datas))
            return null;
        int size = datas.size();
        List<T> copy = new LinkedList<>();
        for (int i = 0; i < size; i++) {
            DynamicPraise src = datas.get(i);
            DynamicPraise dest = obtainPraise();
            dest.copyTo(src);
            copy.add((T) dest);
        }
        return copy;
    }

    /**
     * Prefers a pooled instance, and the factory runs only when the pool is empty, so the returned
     * object may be fresh or recycled.
     */
    public CircleDynamic obtainDynamic() {
        CircleDynamic data = mDynamicPool.acquire();
        if (data == null) {
            data = getFactory().createDynamic();
        }
        return data;
    }

    public DynamicTopic obtainTopic() {
        DynamicTopic data = mDynamicTopicPool.acquire();
        if (data == null) {
            data = getFactory().createTopic();
        }
        return data;
    }

    public DynamicReply obtainReply() {
        DynamicReply data = mDynamicReplyPool.acquire();
        if (data == null) {
            data = getFactory().createReply();
        }
        return data;
    }

    public DynamicPraise obtainPraise() {
        DynamicPraise data = mDynamicPraisePool.acquire();
        if (data == null) {
            data = getFactory().createPraise();
        }
        return data;
    }

    public void setFactory(Factory factory) {
        mFactory = factory;
    }

    /**
     * Falls back to DEFAULT_FACTORY while setFactory has not been called or was given null.
     */
    private Factory getFactory() {
        if (mFactory == null)
            return DEFAULT_FACTORY;
        return mFactory;
    }

    public interface Factory {

        public CircleDynamic createDynamic();

        public DynamicPraise createPraise();

        public DynamicReply createReply();

        public DynamicTopic createTopic();

    }

    /**
     * Fixed-capacity LIFO stack: acquire hands out the most recently released instance, and
     * release returns false when the array is full.
     */
    public static class SimplePool<T> implements Pools.Pool<T> {
        private final Object[] mPool;

        private int mPoolSize;

        public SimplePool(int maxPoolSize) {
            // A capacity of zero or less is rejected because the backing array could never hold
            // anything.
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
                // Clears the slot so the stack keeps no reference to an instance it has handed
                // out.
                mPool[lastPooledIndex] = null;
                mPoolSize--;
                return instance;
            }
            return null;
        }

        @Override
        public boolean release(T instance) {
            if (mPoolSize < mPool.length) {
                mPool[mPoolSize] = instance;
                mPoolSize++;
                return true;
            }
            return false;
        }
    }

}
