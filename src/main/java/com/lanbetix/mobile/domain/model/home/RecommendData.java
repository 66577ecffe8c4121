/*
 * Holds one recommended item: its texts, picture and tap links, portrait URLs, visitor count, an
 * activity box and two flags.
 */
package com.lanbetix.mobile.domain.model.home;

public class RecommendData {
    public String id;
    public String title;
    public String subTitle;
    public String pictureUrl;
    public String tapUrl;
    public String[] topicNPortraitUrl;
    public String visitPeopleCount;
    public String activityBox;
    public boolean isLdAd;
    public boolean isTop;

    /**
     * Exposes the isTop flag through a method as well as the public field.
     */
    public boolean isTop() {
        return isTop;
    }
}
