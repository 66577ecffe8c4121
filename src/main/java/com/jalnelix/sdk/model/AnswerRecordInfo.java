/*
 * Carries every field of the modelv2 AnswerRecordInfo unchanged, marked Serializable in this
 * package.
 */
package com.jalnelix.sdk.model;

public class AnswerRecordInfo extends com.jalnelix.sdk.modelv2.AnswerRecordInfo implements java.io.Serializable {
}
