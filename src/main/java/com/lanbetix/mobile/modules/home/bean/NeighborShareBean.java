package com.lanbetix.mobile.modules.home.bean;

/**
 * One card of the neighbour-share module.
 */
public class NeighborShareBean {
    private String title;

    public NeighborShareBean(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
