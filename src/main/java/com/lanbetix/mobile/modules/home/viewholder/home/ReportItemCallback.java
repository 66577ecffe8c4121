/*
 * Callbacks that report item exposure and clicks by item id to the code that owns the card.
 */
package com.lanbetix.mobile.modules.home.viewholder.home;

public interface ReportItemCallback {

    void onReportExposeRecommendItem(String id);

    void onReportClickRecommendItem(String id, boolean isLinDaoAd);

    void onHomeAppReportItem(String id);

}
