/*
 * Runs a list of interceptors one at a time. start processes the first one, and each interceptor
 * calls next when it is done, so a step may finish later, for example after a dialog closes. index
 * holds the current step, with -1 meaning not started. suspend marks the current step so that a
 * later start runs it again. The list is cleared after the last step or on cancel.
 */
package com.lanbetix.mobile.modules.login.chain;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录调用链
 */
public class LoginChain implements Chain {

    private List<Interceptor> mOptionList = new ArrayList<>();
    private int index = -1;
    private boolean isSuspend;

    public LoginChain(List<Interceptor> options) {
        // The interceptors are copied into this chain's own list, so clearing it leaves the
        // caller's list untouched.
        this.mOptionList.addAll(options);
    }

    @Override
    public void cancel() {
        index = mOptionList.size();
        isSuspend = false;
        mOptionList.clear();
    }

    @Override
    public void start() {
        if (mOptionList.isEmpty()) {
            return;
        }

        // A start after the first one does nothing unless the chain was suspended.
        if (index == -1) {
            index = 0;
            mOptionList.get(index).process(this);
        } else if (isSuspend) {
            isSuspend = false;
            mOptionList.get(index).process(this);
        }
    }

    @Override
    public void next() {
        index++;
        if (index < mOptionList.size()) {
            mOptionList.get(index).process(this);
        } else {
            mOptionList.clear();
        }
    }

    @Override
    public void suspend() {
        isSuspend = true;
    }
}
