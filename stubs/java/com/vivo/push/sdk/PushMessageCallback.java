// Stand-in for the vivo Push SDK (com.vivo.push.sdk.PushMessageCallback), a plain stand-in: the app's receiver type
// that pushes are handed to.
package com.vivo.push.sdk;

public interface PushMessageCallback {
}
