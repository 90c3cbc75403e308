// Stand-in for AgentWebX5's DefaultWebClient: only the option enum the builder takes.
package com.just.agentwebX5;

public class DefaultWebClient {

    public enum OpenOtherPageWays { ASK }
}
