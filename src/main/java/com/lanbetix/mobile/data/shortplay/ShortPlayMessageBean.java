package com.lanbetix.mobile.data.shortplay;

/**
 * The short-play entrance message, parsed from the first theatre entry of the dictionary config.
 */
public class ShortPlayMessageBean {
}
