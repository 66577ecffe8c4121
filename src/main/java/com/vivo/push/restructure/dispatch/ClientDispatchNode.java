/*
 * Passes a received push command to the callback class that the app configures for the intent
 * action, and returns an integer result code. The callback is built by reflection first. Request
 * responses go to the request dispatcher. Commands aimed at a registration id or a tag are checked
 * against the current registration id or tag set, and a mismatch is rejected on the task executor.
 * All other commands go to the push manager together with the callback.
 */
package com.vivo.push.restructure.dispatch;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.vivo.push.PushManager;
import com.vivo.push.restructure.PushEnvironment;
import com.vivo.push.restructure.command.PushCommand;
import com.vivo.push.restructure.request.RequestDispatcher;
import com.vivo.push.sdk.PushMessageCallback;
import com.vivo.push.util.Logger;
import com.vivo.push.util.TaskExecutor;

final class ClientDispatchNode extends DispatchNode {
    public ClientDispatchNode(PushCommand pushCommand, DispatchChain dispatchChain) {
        super("ClientDispatchNode", pushCommand, dispatchChain);
    }

    @Override
    protected final int dispatch(Object command) {
        return handleCommand((PushCommand) command);
    }

    private int handleCommand(PushCommand pushCommand) {
        int result = 0;
        PushMessageCallback callback = createCallback(pushCommand);
        // A null command also ends here: createCallback hits a NullPointerException on it, catches
        // it and returns null, so the result is 2804.
        if (callback == null) {
            return 2804;
        }
        if (pushCommand != null && pushCommand.isRequestResponse()) {
            RequestDispatcher.getInstance().handleResponse(pushCommand);
            return 0;
        } else if (pushCommand != null) {
            int targetType = pushCommand.getTargetType();
            String target = pushCommand.getTarget();
            if (targetType == 3) {
                String regId = PushManager.getInstance().getRegId();
                // If the stored regId is empty, the result is 2810 even when the target is also
                // empty.
                if (TextUtils.isEmpty(regId) || !TextUtils.equals(regId, target)) {
                    result = 2810;
                }
            } else if (targetType == 4) {
                PushManager.getInstance();
                if (!PushManager.getTags().contains(target)) {
                    result = 2811;
                }
            }
            if (result != 0) {
                // The rejection runs on the executor, so the result code returns without waiting
                // for it.
                TaskExecutor.getInstance().execute(new RejectTask(this, targetType, target));
                return result;
            }
        }
        // 2808 is set before the call, so it is returned if handleIntent throws.
        result = 2808;
        try {
            result = PushManager.getInstance().handleIntent(pushCommand.getIntent(), callback);
        } catch (Exception e) {
        }
        return result;
    }

    // Instantiates the callback class configured for the command's intent action.
    private static PushMessageCallback createCallback(PushCommand pushCommand) {
        try {
            Context context = PushEnvironment.getInstance().getContext();
            Intent intent = pushCommand.getIntent();
            // The resolved class needs a public no-arg constructor. Any failure, such as an
            // unknown class, a wrong type or a null intent, is logged and gives null.
            return (PushMessageCallback) Class.forName(PushEnvironment.getInstance().getCallbackResolver().resolveCallbackClass(context, intent.getAction())).getConstructor(new Class[0]).newInstance(new Object[0]);
        } catch (Exception e) {
            Logger.error("DispatchNode", "reflect e: ", e);
            return null;
        }
    }
}
