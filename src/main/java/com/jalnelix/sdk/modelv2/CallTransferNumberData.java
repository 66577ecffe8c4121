package com.jalnelix.sdk.modelv2;

import java.io.Serializable;
import java.util.List;

/**
 * The phone numbers calls can be transferred to.
 */
public class CallTransferNumberData implements Serializable {
    public List<String> records;
}
