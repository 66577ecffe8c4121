/*
 * Data for a module title row. The first constructor fills a title, a description and a router
 * type. The second fills a title, a right button, a more URL and an optional type override.
 * getViewType returns the override when present, which lets the same data build either title
 * layout. equals and hashCode use the same five fields and leave out the type override, so they
 * stay consistent with each other.
 */
package com.lanbetix.mobile.modules.home.bean;

public class ModuleTitleViewData implements IHomeViewData {
    public String titleName; //标题
    public String desc; //副标题
    public int routerType;
    public String rightButton;
    public String moreUrl;

    /**
     * 为空时按 ModuleTitle 处理
     */
    public ViewType fakeViewType;

    /**
     * Leaves rightButton, moreUrl and fakeViewType null, so the view type is ModuleTitle.
     */
    public ModuleTitleViewData(String titleName, String desc, int routerType) {
        this.titleName = titleName;
        this.desc = desc;
        this.routerType = routerType;
    }

    /**
     * Leaves desc null and routerType 0.
     */
    public ModuleTitleViewData(String titleName, String rightButton, String moreUrl, ViewType fakeViewType) {
        this.titleName = titleName;
        this.rightButton = rightButton;
        this.moreUrl = moreUrl;
        this.fakeViewType = fakeViewType;
    }

    @Override
    public ViewType getViewType() {
        if (fakeViewType == null) {
            return ViewType.ModuleTitle;
        }
        return fakeViewType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass keeps subclasses from ever equalling this class.
        if (o == null || getClass() != o.getClass()) return false;

        ModuleTitleViewData that = (ModuleTitleViewData) o;

        if (routerType != that.routerType) return false;
        if (titleName != null ? !titleName.equals(that.titleName) : that.titleName != null)
            return false;
        if (desc != null ? !desc.equals(that.desc) : that.desc != null) return false;
        if (rightButton != null ? !rightButton.equals(that.rightButton) : that.rightButton != null)
            return false;
        // Each String field is checked null-safely: two nulls count as equal, and one null never
        // equals a non-null value.
        return moreUrl != null ? moreUrl.equals(that.moreUrl) : that.moreUrl == null;
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier fold over the fields that equals compares, with null
        // counted as 0, so equal objects get equal hashes.
        int result = titleName != null ? titleName.hashCode() : 0;
        result = 31 * result + (desc != null ? desc.hashCode() : 0);
        result = 31 * result + routerType;
        result = 31 * result + (rightButton != null ? rightButton.hashCode() : 0);
        result = 31 * result + (moreUrl != null ? moreUrl.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ModuleTitleViewData{" +
                "titleName='" + titleName + '\'' +
                ", desc='" + desc + '\'' +
                ", routerType=" + routerType +
                ", rightButton='" + rightButton + '\'' +
                ", moreUrl='" + moreUrl + '\'' +
                ", fakeViewType=" + fakeViewType +
                '}';
    }
}
