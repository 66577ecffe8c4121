/*
 * Wraps a single HouseConfig under the field name rent.
 */
package com.lanbetix.mobile.domain.model.home;

public class HomeProductAndRecommend {
    public HouseConfig rent;
}
