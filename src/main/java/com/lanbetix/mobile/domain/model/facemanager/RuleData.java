/*
 * Holds one charge rule as seven string fields, and lets callers copy one rule into another or
 * compare two rules field by field.
 */
package com.lanbetix.mobile.domain.model.facemanager;

import android.text.TextUtils;

/**
 * One charging rule of the face-pay offer (a number of months at a shown price).
 */
public class RuleData {
    public String recordId;
    public String periodCount;
    public String showPrice;
    public String remark;
    public String cardType;
    public String cornerMark;
    public String isLineation;

    /**
     * Overwrites all seven fields with those of other; a null other throws a NullPointerException.
     */
    public void copyFrom(RuleData other) {
        recordId = other.recordId;
        periodCount = other.periodCount;
        showPrice = other.showPrice;
        remark = other.remark;
        cardType = other.cardType;
        cornerMark = other.cornerMark;
        isLineation = other.isLineation;
    }

    /**
     * True only for a non-null other whose seven fields all match; TextUtils.equals counts two
     * nulls as equal, so a fresh copy equals its source even when fields are unset.
     */
    public boolean equalsAllProperty(RuleData other) {
        return other != null
                && TextUtils.equals(recordId, other.recordId)
                && TextUtils.equals(periodCount, other.periodCount)
                && TextUtils.equals(showPrice, other.showPrice)
                && TextUtils.equals(remark, other.remark)
                && TextUtils.equals(cardType, other.cardType)
                && TextUtils.equals(cornerMark, other.cornerMark)
                && TextUtils.equals(isLineation, other.isLineation);
    }
}
