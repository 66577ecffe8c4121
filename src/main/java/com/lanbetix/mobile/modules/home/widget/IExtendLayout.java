package com.lanbetix.mobile.modules.home.widget;

public interface IExtendLayout {

	/**
	 * @return 可滑动的距离
	 * 展开最大距离
	 */
	public int getContentSize();

	/**
	 * @return
	 * 获取设置当前状态
	 */
	public State getState();

	/**
	 *  @param mExtendTop
	 * 可滑动的距离
	 */
	public void onPull(int mExtendTop);


	/**
	 * Pull states. The names are used as they stand, so a rename changes every caller that
	 * switches on them.
	 */
	enum State {
		NONE, //初始状态
		RESET, //松手回弹了
		beyondListHeight, //超过了菜单长度
		startShowList, //开始显示菜单了
		arrivedListHeight
	}

	/**
	 * 设置当前状态
	 *
	 * @param state
	 */
	public void setState(State state);
}
