package com.lanbetix.mobile.services.life;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 模块生命周期通知接口
 */
public interface IModuleLifecycleService extends IProvider {

  /**
   * 应用创建后的延迟通知
   */
  void notifyAppCreateDelayed();
  /**
   * 应用创建
   */
  void notifyAppCreate();

  /**
   * 应用退出
   */
  void notifyAppExit();

  /**
   * 用户登录
   */
  void notifyUserLogin();

  /**
   * 用户登出
   */
  void notifyUserLogout();

  /**
   * 语言切换
   */
  void notifyAppLanguageChange();

}
