package com.lanbetix.mobile.modules.authmgr.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanbetix.mobile.container.ContainerNavigationAct;

/**
 * NavigationContainer, 用于auth且必须以路由navigation形式作为起始页面的container
 */
@Route(path = "/authManager/navigationContainer")
public class AuthNavigationContainerActivity extends ContainerNavigationAct {
}
