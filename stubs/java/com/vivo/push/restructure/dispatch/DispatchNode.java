// Stand-in for the vivo Push SDK (com.vivo.push.restructure.dispatch.DispatchNode), package-private as in the SDK,
// whose ClientDispatchNode the app ships: a named step that dispatches a command and gives a result code.
package com.vivo.push.restructure.dispatch;

import com.vivo.push.restructure.command.PushCommand;

abstract class DispatchNode {
    final String mName;
    final PushCommand mCommand;
    final DispatchChain mChain;

    DispatchNode(String name, PushCommand command, DispatchChain chain) {
        mName = name;
        mCommand = command;
        mChain = chain;
    }

    protected abstract int dispatch(Object obj);
}
