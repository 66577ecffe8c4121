/*
 * Three constants with lowercase names, so name() and valueOf() use front, back and group.
 */
package com.jalnelix.sdk.model;

public enum CardType {
    front,
    back,
    group
}
