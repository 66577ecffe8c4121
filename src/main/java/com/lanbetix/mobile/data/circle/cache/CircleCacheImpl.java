/*
 * Caches one circle's feed of dynamics in memory and persists it as gzip-compressed JSON through
 * ShareUtils, alongside the number of the circle it belongs to. readCache serves a clone of the
 * memory list when it has entries, otherwise loads, decompresses and parses the stored bytes and
 * refills memory from them. writeCache and the edit methods change the memory list under the
 * instance lock, then post message 0 to a handler that serializes the whole list. The edit methods
 * only search the memory list, so they change nothing until readCache or writeCache has filled it.
 */
package com.lanbetix.mobile.data.circle.cache;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.lanbetix.mobile.data.ShareUtils;
import com.lanbetix.mobile.domain.model.circle.CircleDynamic;
import com.lanbetix.mobile.domain.model.circle.DynamicPraise;
import com.lanbetix.mobile.domain.model.circle.DynamicReply;
import com.lanbetix.mobile.utils.GsonUtils;
import com.lanbetix.mobile.utils.ListUtil;
import com.lanbetix.mobile.utils.ThreadPools;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * 圈子模块缓存接口实现
 */
public class CircleCacheImpl implements ICircleCache {

    /**
     * Set through double-checked locking in getCircleCache; volatile makes sure other threads see
     * a fully built instance.
     */
    static volatile CircleCacheImpl sCircleCache;
    /**
     * Copy-on-write lets hasMemoryCache read without the lock and lets deleteDynamic remove while
     * iterating a snapshot.
     */
    private final List<CircleDynamic> mMemoryCache = new CopyOnWriteArrayList<>();
    private ShareUtils mShareUtils;
    private TypeAdapter<List<CircleDynamic>> mDynamicAdapter;
    private Handler mPersistenceHandler;
    /**
     * The circle number that the memory list belongs to, compared by hasMemoryCache.
     */
    private String circleNo;

    private CircleCacheImpl(Context context) {
        mShareUtils = new ShareUtils(context, ICircleCache.FILE_NAME);
        mDynamicAdapter = GsonUtils.getGson().getAdapter(new TypeToken<List<CircleDynamic>>() {
        });
        mPersistenceHandler = new Handler(ThreadPools.getThreadLooper()) {

            @Override
            public void handleMessage(Message msg) {
                // Same monitor as the synchronized edit methods, so the list is never serialized
                // halfway through an edit.
                synchronized (CircleCacheImpl.this) {
                    // This run writes the latest state, so any requests queued since then would
                    // repeat the same work.
                    removeMessages(0);
                    doPersistence(mMemoryCache);
                }
            }

        };
    }

    /**
     * Only the first caller's context is used; later contexts are ignored once the instance
     * exists.
     */
    public static CircleCacheImpl getCircleCache(Context context) {
        if (sCircleCache == null) {
            synchronized (CircleCacheImpl.class) {
                if (sCircleCache == null) {
                    sCircleCache = new CircleCacheImpl(context);
                }
            }
        }
        return sCircleCache;
    }

    @Override
    public List<CircleDynamic> readCache(String circleNo) {
        // TextUtils.equals counts two nulls as equal; any other mismatch with the stored circle
        // number returns null.
        if (!TextUtils.equals(circleNo, getShareUtils().getString(KEY_CIRCLE_NO))) {
            return null;
        }

        synchronized (CircleCacheImpl.this) {
            if (!ListUtil.isEmpty(mMemoryCache)) {
                // Callers get clones, so editing the returned objects cannot change the cache.
                return CacheObjectPool.cloneDynamicList(mMemoryCache);
            }
        }

        this.circleNo = circleNo;
        byte[] compressDynamicList = getShareUtils().getBytes(KEY_DYNAMIC_LIST);
        if (compressDynamicList == null || compressDynamicList.length <= 0)
            return null;

        // uncompress returns non-gzip bytes unchanged, so bytes stored by compress's fallback
        // still parse.
        byte[] uncompress = uncompress(compressDynamicList);
        String json = new String(uncompress);
        if (TextUtils.isEmpty(json))
            return null;

        List<CircleDynamic> dynamics = null;
        try {
            // fromJson can yield null, in which case memory is left empty and null is returned.
            dynamics = mDynamicAdapter.fromJson(json);
        } catch (IOException e1) {
            e1.printStackTrace();
            return null;
        }

        synchronized (CircleCacheImpl.this) {
            // Memory holds its own clones of the parsed list; the caller receives the parsed
            // objects themselves.
            CacheObjectPool.releaseDynamicObject(mMemoryCache);
            mMemoryCache.clear();
            if (dynamics != null) {
                mMemoryCache.addAll(CacheObjectPool.cloneDynamicList(dynamics));
            }
        }

        return dynamics;
    }

    @Override
    public boolean hasMemoryCache(String circleNo) {
        return !mMemoryCache.isEmpty() && circleNo != null && circleNo.equals(this.circleNo);
    }

    @Override
    public void writeCache(String circleNo, List<CircleDynamic> dynamics) {
        this.circleNo = circleNo;
        // commit writes at once and drops the old list, so until the handler runs, storage holds
        // the new number with no list and a read from storage returns null.
        getShareUtils().getEditor().putString(KEY_CIRCLE_NO, circleNo).remove(KEY_DYNAMIC_LIST).commit();
        synchronized (CircleCacheImpl.this) {
            CacheObjectPool.releaseDynamicObject(mMemoryCache);
            mMemoryCache.clear();
            if (!ListUtil.isEmpty(dynamics)) {
                mMemoryCache.addAll(CacheObjectPool.cloneDynamicList(dynamics));
            }
        }
        sendPersistenceMessage();
    }

    /**
     * 持久化到储存
     */
    private void doPersistence(List<CircleDynamic> dynamics) {
        ShareUtils shareUtils = getShareUtils();
        // An empty list removes the stored entry instead of writing an empty payload.
        if (ListUtil.isEmpty(dynamics)) {
            if (shareUtils.isContains(KEY_DYNAMIC_LIST)) {
                shareUtils.remove(KEY_DYNAMIC_LIST);
            }
            return;
        }
        //数据储存
        byte[] compressDynamicList = compress(mDynamicAdapter.toJson(dynamics), "utf-8");
        shareUtils.put(KEY_DYNAMIC_LIST, compressDynamicList);
    }

    /**
     * 发送持久化数据的消息
     */
    private void sendPersistenceMessage() {
        // Removing before sending collapses a burst of edits into one pending write, for example
        // three quick addPraise calls leave a single message.
        mPersistenceHandler.removeMessages(0);
        mPersistenceHandler.sendEmptyMessage(0);
    }

    /**
     * 压缩字符串
     */
    private static byte[] compress(String str, String code) {
        SystemClock.elapsedRealtime();
        if (str == null || str.length() == 0) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = null;
        try {
            gzip = new GZIPOutputStream(out);
            gzip.write(str.getBytes(code));
            gzip.close();
        } catch (IOException e) {
            // If gzip fails, the raw encoded bytes are stored instead.
            try {
                return str.getBytes(code);
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
        }
        return out.toByteArray();
    }

    /**
     * 解压字符串
     */
    private static byte[] uncompress(byte[] b) {
        if (b == null || b.length == 0)
            return null;

        SystemClock.elapsedRealtime();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayInputStream in = new ByteArrayInputStream(b);
        int nRead;
        try {
            GZIPInputStream gunzip = new GZIPInputStream(in);
            byte[] buf = new byte[256];
            // read returns -1 at end of stream; a read of 0 just writes nothing.
            while ((nRead = gunzip.read(buf)) >= 0) {
                out.write(buf, 0, nRead);
            }
            gunzip.close();
            return out.toByteArray();
        } catch (IOException e) {
            // Input that is not gzip data, or is truncated, comes back unchanged.
            return b;
        }
    }

    private ShareUtils getShareUtils() {
        return mShareUtils;
    }

    @Override
    public synchronized void deleteCommon(String topicSn, int replyId) {
        // Returns false when the dynamic is absent, so no write is scheduled.
        if (removeReplyById(findDynamicByTopicSn(mMemoryCache, topicSn), replyId)) {
            sendPersistenceMessage();
        }
    }

    /**
     * 移除回复
     */
    private boolean removeReplyById(CircleDynamic dynamic, int replyId) {
        if (dynamic == null) {
            return false;
        }
        if (!ListUtil.isEmpty(dynamic.reply)) {
            int count = dynamic.reply.size();
            for (int i = 0; i < count; i++) {
                if (replyId == dynamic.reply.get(i).replyId) {
                    DynamicReply reply = dynamic.reply.remove(i);
                    if (reply != null) {
                        CacheObjectPool.releaseReplyObject(reply);
                        return true;
                    }
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public synchronized void deletePraise(String topicSn, int replyId) {
        if (removePraiseById(findDynamicByTopicSn(mMemoryCache, topicSn), replyId)) {
            sendPersistenceMessage();
        }
    }

    /**
     * 移除点赞
     */
    private boolean removePraiseById(CircleDynamic dynamic, int replyId) {
        if (dynamic == null) {
            return false;
        }
        if (!ListUtil.isEmpty(dynamic.praise)) {
            int count = dynamic.praise.size();
            for (int i = 0; i < count; i++) {
                if (replyId == dynamic.praise.get(i).replyId) {
                    DynamicPraise reply = dynamic.praise.remove(i);
                    if (reply != null) {
                        CacheObjectPool.releasePraiseObject(reply);
                        return true;
                    }
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public synchronized void addPraise(String topicSn, DynamicPraise praise) {
        CircleDynamic dynamic = findDynamicByTopicSn(mMemoryCache, topicSn);
        if (dynamic == null) {
            return;
        }
        // Stores a clone so the caller's object is not shared with the cache.
        DynamicPraise clone = CacheObjectPool.cloneOne(praise);
        if (dynamic.praise == null) {
            // A dynamic can arrive with no praise list, so one is created on first add.
            dynamic.praise = new LinkedList<>();
        }
        dynamic.praise.add(clone);
        sendPersistenceMessage();
    }

    @Override
    public synchronized void addComment(String topicSn, DynamicReply reply) {
        CircleDynamic dynamic = findDynamicByTopicSn(mMemoryCache, topicSn);
        if (dynamic == null) {
            return;
        }
        DynamicReply clone = CacheObjectPool.cloneOne(reply);
        if (dynamic.reply == null) {
            dynamic.reply = new LinkedList<>();
        }
        dynamic.reply.add(clone);
        sendPersistenceMessage();
    }

    @Override
    public synchronized void deleteDynamic(String topicSn) {
        // Iterates a snapshot, so removing inside the loop does not throw; only the first matching
        // dynamic is removed.
        for (CircleDynamic dynamic : mMemoryCache) {
            if (dynamic == null || dynamic.topic == null) {
                continue;
            }
            if (dynamic.topic.topicSn.equals(topicSn)) {
                mMemoryCache.remove(dynamic);
                CacheObjectPool.releaseDynamicObject(dynamic);
                sendPersistenceMessage();
                break;
            }
        }
    }

    @Override
    public synchronized void insertDynamic(CircleDynamic dynamic) {
        // Without a topic number the dynamic could never be found again, so it is ignored.
        if (dynamic == null || dynamic.topic == null || dynamic.topic.topicSn == null) {
            return;
        }
        // A topic number already in memory is not inserted twice.
        if (findDynamicByTopicSn(mMemoryCache, dynamic.topic.topicSn) != null) {
            return;
        }
        CircleDynamic clone = CacheObjectPool.cloneOne(dynamic);
        // New dynamics go to the front, ahead of the cached feed.
        mMemoryCache.add(0, clone);
        sendPersistenceMessage();
    }

    /**
     * Linear scan returning the first dynamic whose topic number matches, skipping entries with no
     * topic; null if none matches.
     */
    private CircleDynamic findDynamicByTopicSn(List<CircleDynamic> dynamics, String topicSn) {
        for (CircleDynamic dynamic : dynamics) {
            if (dynamic == null || dynamic.topic == null)
                continue;
            if (dynamic.topic.topicSn.equals(topicSn)) {
                return dynamic;
            }
        }
        return null;
    }

}
