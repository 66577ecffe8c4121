/*
 * Data for a neighbour-share entry: display text, image URLs and a skip URL in public fields, plus
 * a list of share beans reached through a getter and setter. It is always reported as the
 * NeighborShare type.
 */
package com.lanbetix.mobile.modules.home.bean;

import java.util.List;

public class NeighborShareHomeViewData implements IHomeViewData {
    /**
     * Stays null until setShareBeanList is called. The getter returns the stored reference as is.
     */
    private List<NeighborShareBean> shareBeanList;

    public  String moreTitle;
    public  String bg_url;
    public  String cover_url;
    public  String itemName;
    public  String skipUrl;

    public List<NeighborShareBean> getShareBeanList() {
        return shareBeanList;
    }

    public void setShareBeanList(List<NeighborShareBean> shareBeanList) {
        this.shareBeanList = shareBeanList;
    }

    @Override
    public ViewType getViewType() {
        return ViewType.NeighborShare;
    }
}
