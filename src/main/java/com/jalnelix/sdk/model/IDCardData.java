/*
 * Adds snake_case getter names that each return the matching camelCase getter of the modelv2
 * parent, so the data itself stays in the parent.
 */
package com.jalnelix.sdk.model;

public class IDCardData extends com.jalnelix.sdk.modelv2.IDCardData implements java.io.Serializable {

    public String getId_card_number() {
        return getIdCardNumber();
    }

    public String getValid_date() {
        return getValidDate();
    }

    public String getIssued_by() {
        return getIssuedBy();
    }
}
