/*
 * Plain holder of an order id, its total and actual amounts as strings, and its charge rules.
 */
package com.lanbetix.mobile.domain.model.facemanager;

import java.util.List;

public class FaceOpenPayOrderCalculateData {
    public String orderId;
    public String totalAmount;
    public String actualAmount;
    public List<RuleData> chargeRule;
}
