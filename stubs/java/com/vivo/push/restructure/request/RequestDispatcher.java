// Stand-in for the vivo Push SDK (com.vivo.push.restructure.request.RequestDispatcher), a plain stand-in: answers to
// the app's requests are logged (tag "StandIn.vivo").
package com.vivo.push.restructure.request;

import android.util.Log;

import com.vivo.push.restructure.command.PushCommand;

public final class RequestDispatcher {
    private static final RequestDispatcher INSTANCE = new RequestDispatcher();

    private RequestDispatcher() {
    }

    public static RequestDispatcher getInstance() {
        return INSTANCE;
    }

    public void handleResponse(PushCommand command) {
        Log.i("StandIn.vivo", "handleResponse " + command.getIntent());
    }
}
