/*
 * Holds one payment order's display fields; amounts, price and month are kept as strings, and
 * mRuleList carries RuleData entries.
 */
package com.lanbetix.mobile.modules.authmgr.bean;

import com.lanbetix.mobile.domain.model.facemanager.RuleData;

import java.util.List;

public class FacePayData {

    public String amount;
    public String depName;
    public String orderId;
    public String oldAmount;
    public List<RuleData> mRuleList;
    public String roomName;
    public String price;
    public String selectMonth;
    public String saleCondition;

}
