/*
 * Contract a home container offers to nested children. They can register HomeInterceptorChain
 * interceptors at an index and start the chain, forward top offsets and toggle the bottom menu.
 * They can also obtain image-watcher and emoji keyboard instances and report pull-down guide and
 * key package events.
 */
package com.lanbetix.mobile.modules.main.widget;

import com.github.ielse.imagewatcher.ImageWatcher;
import com.lanbetix.mobile.modules.cycle.widget.EmojiKeyBoard2;

public interface IHomeNestedActionParent {

    void addStartInterceptor(int index, HomeInterceptorChain.HomeInterceptor interceptor);

    void startChain();

    void dispatchTopOffset(int offset);

    void setBottomMenuEnable(boolean enabled);

    ImageWatcher getImageWatcher();

    EmojiKeyBoard2 getEmojiKeyBoard();

    EmojiKeyBoard2 getEmojiKeyBoardNoAutoCreate();

    void requestOpenPullDownGuide();

    void keyPackageOptionFinish(boolean isShowRedPoint);
}
