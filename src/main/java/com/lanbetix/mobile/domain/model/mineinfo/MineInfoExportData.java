/*
 * Declares no fields or methods, so an instance carries only its type.
 */
package com.lanbetix.mobile.domain.model.mineinfo;

public class MineInfoExportData {

}
