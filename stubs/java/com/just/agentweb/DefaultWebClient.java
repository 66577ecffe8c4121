// Stand-in for AgentWeb 4.0.x (com.just.agentweb.DefaultWebClient): only its OpenOtherPageWays; DISALLOW keeps
// links of other apps' schemes inside the page (AgentWeb's client does the work).
package com.just.agentweb;

public class DefaultWebClient {
    public enum OpenOtherPageWays {
        DERECT, ASK, DISALLOW
    }
}
