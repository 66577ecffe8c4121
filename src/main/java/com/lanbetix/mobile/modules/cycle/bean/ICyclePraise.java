/*
 * Contract for one praise entry: display name, user id and portrait.
 */
package com.lanbetix.mobile.modules.cycle.bean;

public interface ICyclePraise {

    public CharSequence getPraiseName();

    public String getPraiseUserId();

    public String getHeadPortrait();
}
