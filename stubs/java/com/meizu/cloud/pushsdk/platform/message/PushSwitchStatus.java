// Stand-in for the Meizu Push SDK (com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus), a plain stand-in: a host answer
// the app only logs.
package com.meizu.cloud.pushsdk.platform.message;

public class PushSwitchStatus {
}
