/*
 * Declares no fields or methods, so an instance carries only its type.
 */
package com.lanbetix.mobile.domain.model.house;

public class NearbyDepData {

}
