package com.lanbetix.mobile.services.door;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.lanbetix.mobile.model.DoorKeyList;
import com.lanbetix.mobile.model.DoorKeyModel;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

/**
 * Every lookup is keyed by depId. getDoorKeyList may return stale data, so use
 * subscribeDoorChangeEvent for the latest list. findDoorById and findDoorByGuid return null when
 * nothing matches.
 */
public interface DoorService extends IProvider {

  /**
   * 订阅门禁列表的变化
   *
   * @param depId 业委id
   * @return 门禁列表
   */
  Flowable<List<DoorKeyModel>> subscribeDoorChangeEvent(String depId);

  /**
   * 在子线程中更新门禁列表缓存
   * @param depId 业委id
   */
  void updateDoorKeyListOnBackground(String depId);

  /**
   * 从网络获取门禁列表
   *
   * @param depId 业委id
   * @return 门禁列表
   */
  Single<DoorKeyList> getDoorKeyListByNetwork(String depId);

  /**
   * 获取当前业委的门禁列表
   * 这可能是过时的数据，如果你需要最新的，应该订阅最新的缓存变化 {@link #subscribeDoorChangeEvent}
   * @param depId 业委id
   */
  DoorKeyList getDoorKeyList(String depId);

  /**
   * 通过id查找门禁
   * @param depId 业委id
   * @param doorId 门禁id
   * @return 门禁模型 或者null 如果没找到
   */
  DoorKeyModel findDoorById(String depId, String doorId);

  /**
   * 通过guid查找门禁
   * @param depId 业委id
   * @param guid 门禁guid
   * @return 门禁模型 或者null 如果没找到
   */
  DoorKeyModel findDoorByGuid(String depId, String guid);

  /**
   * 通知修改昵称了
   */
  void notifyModifyAlias(String alias);

  /**
   * 清空缓存
   */
  void clear();
}
