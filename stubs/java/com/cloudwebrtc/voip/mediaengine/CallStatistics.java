// Stand-in for the native SIP/VoIP engine SDK (com.cloudwebrtc.voip.mediaengine.CallStatistics), a plain stand-in:
// a stream's statistics (none here).
package com.cloudwebrtc.voip.mediaengine;

public class CallStatistics {
}
