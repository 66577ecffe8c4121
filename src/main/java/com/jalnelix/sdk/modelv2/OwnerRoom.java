package com.jalnelix.sdk.modelv2;

/** A room the user owns: the same fields as a Room. */
public class OwnerRoom extends Room implements java.io.Serializable {
}
