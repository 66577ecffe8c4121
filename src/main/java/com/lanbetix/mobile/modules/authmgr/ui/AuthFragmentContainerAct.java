package com.lanbetix.mobile.modules.authmgr.ui;

import com.lanbetix.mobile.container.ContainerFragmentAct;

/**
 * FragmentContainer, 用于auth且以初始行为fragment形式显示的container
 */
public class AuthFragmentContainerAct extends ContainerFragmentAct {
}
