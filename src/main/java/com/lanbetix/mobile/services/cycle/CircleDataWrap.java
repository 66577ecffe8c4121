/*
 * Circle data, extended with the id of its access-control segment.
 */
package com.lanbetix.mobile.services.cycle;

import com.lanbetix.mobile.domain.model.circle.CircleData;

public class CircleDataWrap extends CircleData {
    /**
     * 门禁段id
     */
    public String jalnelixDepId;
}
