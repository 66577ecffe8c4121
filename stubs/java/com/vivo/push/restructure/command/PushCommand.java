// Stand-in for the vivo Push SDK (com.vivo.push.restructure.command.PushCommand), a plain stand-in: a command the
// host delivers (a test supplies one).
package com.vivo.push.restructure.command;

import android.content.Intent;

public interface PushCommand {
    boolean isRequestResponse();

    int getTargetType();

    String getTarget();

    Intent getIntent();
}
