/*
 * Plain holder for a recommended module's name, priority and sort values.
 */
package com.lanbetix.mobile.data.home.db;

public class RecommendModulePropertyData {
    public String name;
    public String priority;
    public String sort;
}
