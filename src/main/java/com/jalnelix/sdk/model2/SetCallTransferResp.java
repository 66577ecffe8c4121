package com.jalnelix.sdk.model2;

import java.util.List;

/**
 * Answer of setCallTransfer: the numbers now called in turn.
 */
public class SetCallTransferResp {
    public List<String> callerList;
}
