package com.lanbetix.mobile.services.door;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 内存缓存在内存中的数据
 */
public interface MemoryCacheService extends IProvider {

  /**
   * 缓存关注某个用户的数据
   *
   * @param userId  用户id
   * @param data 缓存的数据
   */
  <T> void putCacheFollowUser(String userId, T data);

  /**
   * 获取某个用户的关注的数据
   *
   * @param userId 用户id
   */
  <T> T getCacheFollowUser(String userId);

  /**
   * 清除某个用户的缓存信息
   *
   * @param userId userId
   */
  void clearUserCache(String userId);

  /**
   * 缓存某个 用户关注的某个房间的数据 如关注的消息列表
   *
   * @param roomId 房间id
   * @param data 缓存数据
   */
  <T> void putCacheFollowRoom(String roomId, T data);

  /**
   * 获取缓存某个 用户关注的某个房间的数据
   *
   * @param roomId 房间id
   * @return 缓存数据
   */
  <T> T getCacheFollowRoom(String roomId);

  /**
   * 清除房间缓存
   *
   * @param roomId 房间id
   */
  void clearRoomCache(String roomId);
}
