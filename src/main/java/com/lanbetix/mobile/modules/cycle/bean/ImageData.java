/*
 * Image contract: thumbnail and full URL plus pixel width and height.
 */
package com.lanbetix.mobile.modules.cycle.bean;

public interface ImageData {

    String getThumb();

    String getUrl();

    int getWidth();

    int getHeight();
}
