/*
 * Value object for one home: its id, its display name and a createdByMe flag. equals and hashCode
 * both use all three fields, so two homes that differ only in the flag count as different.
 */
package com.lanbetix.mobile.model;

import java.util.Objects;

public class HomeBeanList {
    private String homeId;
    private String homeName;
    private boolean createdByMe;

    /**
     * The second argument, named companyName, is stored as homeName.
     */
    public HomeBeanList(String homeId, String companyName,boolean createdByMe) {
        this.homeId = homeId;
        this.homeName = companyName;
        this.createdByMe = createdByMe;
    }

    public HomeBeanList() {
    }

    public String getHomeId() {
        return homeId;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public String getHomeName() {
        return homeName;
    }

    public void setHomeName(String homeName) {
        this.homeName = homeName;
    }

    public boolean isCreatedByMe() {
        return createdByMe;
    }

    public void setCreatedByMe(boolean createByMe) {
        this.createdByMe = createByMe;
    }
    @Override
    public String toString() {
        return "HomeBeanList{" +
                "homeId='" + homeId + '\'' +
                ", homeName='" + homeName + '\'' +
                ", createByMe=" + createdByMe +
                '}';
    }
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        HomeBeanList that = (HomeBeanList) o;
        // Objects.equals on createdByMe boxes both booleans and compares the Boolean values, which
        // gives the same result as ==.
        return Objects.equals(homeId, that.homeId) && Objects.equals(that.homeName, homeName) && Objects.equals(that.createdByMe, createdByMe);
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes the boolean and folds the three values in order, with a null id or
        // name counted as 0, which keeps hashing consistent with equals.
        return Objects.hash(homeId, homeName,createdByMe);
    }
}
