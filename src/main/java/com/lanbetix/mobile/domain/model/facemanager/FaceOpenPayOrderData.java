/*
 * Plain holder of a face-pay order: the place down to the room, the count, the unit and total
 * amounts, the discount text and the offered charge rules.
 */
package com.lanbetix.mobile.domain.model.facemanager;

import java.util.List;

public class FaceOpenPayOrderData {
    public String orderId;
    public String depName;
    public String buildingName;
    public String unitName;
    public String roomNumber;
    public String count;
    public String unitAmount;
    public String totalAmount;
    public String actualAmount;
    public String discountInfo;
    public List<RuleData> chargeRuleList;
}
