package com.lanbetix.mobile.modules.mine.model;

/**
 * Share text for recommending the app: title, description and the download link.
 */
public class ShareInfoData {
    public String title;
    public String content;
    public String url;
}
