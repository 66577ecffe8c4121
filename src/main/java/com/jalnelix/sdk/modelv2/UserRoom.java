package com.jalnelix.sdk.modelv2;

/** A room the user is authorized for: the same fields as a Room. */
public class UserRoom extends Room implements java.io.Serializable {
}
