/*
 * Field-free event whose type alone signals collapsing the header gap.
 */
package com.lanbetix.mobile.events;

/**
 * 头部间隙收起
 *
 */
public class PackUpHeadEvent {
    public PackUpHeadEvent() {}
}
