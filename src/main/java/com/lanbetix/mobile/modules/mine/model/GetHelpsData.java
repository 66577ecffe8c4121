package com.lanbetix.mobile.modules.mine.model;

/**
 * One help article: its title, summary and the page path under the project domain.
 */
public class GetHelpsData {
    private String useTitle;
    private String content;
    private String contentUrl;

    public String getUseTitle() {
        return useTitle;
    }

    public String getContent() {
        return content;
    }

    public String getContentUrl() {
        return contentUrl;
    }
}
