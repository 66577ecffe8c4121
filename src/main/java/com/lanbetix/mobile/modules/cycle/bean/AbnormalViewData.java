package com.lanbetix.mobile.modules.cycle.bean;

/**
 * List row that always reports VIEW_TYPE_ABNORMAL; showType is carried through unchanged.
 */
public class AbnormalViewData implements ViewData {
    public byte showType;

    @Override
    public int getViewType() {
        return VIEW_TYPE_ABNORMAL;
    }
}
