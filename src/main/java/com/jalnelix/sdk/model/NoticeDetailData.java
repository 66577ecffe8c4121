/*
 * Subclass of modelv2.NoticeDetailData in the model package, adding no members.
 */
package com.jalnelix.sdk.model;

public class NoticeDetailData extends com.jalnelix.sdk.modelv2.NoticeDetailData {
}
