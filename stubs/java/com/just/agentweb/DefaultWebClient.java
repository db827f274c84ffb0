// Stand-in for AgentWeb (com.just.agentweb, Justson, JitPack only, not served): how links to other apps are opened.
package com.just.agentweb;

public class DefaultWebClient {

    public enum OpenOtherPageWays {
        DERECT,
        ASK,
        DISALLOW
    }
}
