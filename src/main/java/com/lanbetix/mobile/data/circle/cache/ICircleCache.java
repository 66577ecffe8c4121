/*
 * Declares the circle cache contract: reading and writing one circle's feed, plus adding and
 * removing praises, replies and whole dynamics by topic number.
 */
package com.lanbetix.mobile.data.circle.cache;

import com.lanbetix.mobile.domain.model.circle.CircleDynamic;
import com.lanbetix.mobile.domain.model.circle.DynamicPraise;
import com.lanbetix.mobile.domain.model.circle.DynamicReply;

import java.util.List;

/**
 * 圈子模块缓存接口
 */
public interface ICircleCache {

    /**
     * ShareUtils key under which the compressed dynamic list is stored.
     */
    String KEY_DYNAMIC_LIST = "circle_cache_page_byte_1";
    /**
     * ShareUtils key for the circle number that the stored list belongs to.
     */
    String KEY_CIRCLE_NO = "circle_cache_no";
    /**
     * Name passed to ShareUtils when the implementation creates its store.
     */
    String FILE_NAME = "bsh_circle_cache_sp";

    /**
     * 读取缓存
     *
     * @param circleNo 圈子ID
     * @return 圈子页面数据
     */
    List<CircleDynamic> readCache(String circleNo);

    /**
     * 是否存在内存缓存
     *
     * @return true 存在
     * false 不存在
     */
    boolean hasMemoryCache(String circleNo);

    /**
     * 写入缓存
     *
     * @param dynamics 动态列表内容
     */
    void writeCache(String circleNo, List<CircleDynamic> dynamics);

    /**
     * 删除回复、评论
     */
    void deleteCommon(String topicSn, int replyId);

    /**
     * 删除点赞数据
     */
    void deletePraise(String topicSn, int replyId);

    /**
     * 添加点赞数据
     */
    void addPraise(String topicSn, DynamicPraise praise);

    /**
     * 添加评论或者回复信息
     */
    void addComment(String topicSn, DynamicReply reply);

    /**
     * 删除动态
     */
    void deleteDynamic(String topicSn);

    /**
     * 插入动态
     */
    void insertDynamic(CircleDynamic dynamic);

}
