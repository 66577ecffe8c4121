package com.lanbetix.mobile.services.door;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.lanbetix.mobile.model.JalneLixRoom;
import com.lanbetix.mobile.model.NearestJalneLixRoom;

import io.reactivex.Single;

import java.util.List;

/**
 * 房间
 */
public interface RoomService extends IProvider {

  /**
   * 设置房间
   */
  void setRoom(JalneLixRoom jalneLixRoom);

  /**
   * 获取当前的房间
   */
  JalneLixRoom getRoom();

  /**
   * 从网络获取房间列表
   *
   * @return 返回room列表
   */
  Single<List<JalneLixRoom>> getRoomListForNetwork();

  /**
   * 获取房间列表
   *
   * @return 本地缓存的 room 列表数据
   */
  List<JalneLixRoom> getRoomList();

  /**
   * 在后台更新房间列表
   */
  void updateRoomListOnBackground();

  /**
   * 清空信息
   */
  void clear();

  /**
   * 获取最近的授权房屋
   *
   * @param depId          业委id
   * @param uiPassPortName 用户passportName
   */
  Single<NearestJalneLixRoom> getNearestRoomForNetwork(String depId, String uiPassPortName);

  /**
   * 添加房间变化的监听
   *
   * @param listener OnMyRoomListChangeListener
   */
  void addListener(OnMyRoomListChangeListener listener);

  /**
   * 删除房间变化的监听
   *
   * @param listener OnMyRoomListChangeListener
   */
  void removeListener(OnMyRoomListChangeListener listener);

  /**
   * 是否授权某个业委
   *
   * @param depId 业委id
   * @return 是否授权
   */
  boolean isAuthDep(String depId);

  /**
   * 是否授权
   */
  boolean isAuthRoom();

  /**
   * 是否强制选择房屋
   */
  boolean isForcePick();

  /**
   * 设置强制选择房屋
   * @param forcePick 是否强制选择房屋
   */
  void setForcePick(boolean forcePick);

  /**
   * 根据id查找房屋
   *
   * @param houseId 房屋ID
   */
  JalneLixRoom findRoomById(String houseId);

  /**
   * 获取动态信息中的depId
   * @return 业委的id
   */
  String getDepId();

  /**
   * 获取动态信息中的房间id
   */
  String getRoomId();

  /**
   * 添加未认证的房屋
   *
   * @param room 需要添加的房屋
   */
  void addNotAuthRoom(JalneLixRoom room);

  /**
   * 获取未认证的房屋列表
   *
   * @return 未认证的房屋列表
   */
  List<JalneLixRoom> getNotAuthRoomList();

  /**
   * 设置获取房间列表的状态
   *
   * @param isNeed 是否需要
   */
  void setNeedUpdateRoomList(boolean isNeed);

  /**
   * 检查是否需要下载room的列表
   */
  void checkIfNeedUpdateRoomList();

  /**
   * 房间列表变化的监听
   */
  interface OnMyRoomListChangeListener {

    /**
     * 房间列表变化的监听
     *
     * @param oldList 老列表
     * @param newList 新列表
     */
    void onChange(List<JalneLixRoom> oldList, List<JalneLixRoom> newList);
  }

}
