/*
 * Backs a form of bindable fields for authorizing someone at a room: room name, authorization
 * type, the authorized person's name, dialing code and phone, and a begin and end date. Each
 * setter stores its value and then raises a numeric property id, so bound views refresh. The
 * fields are public, so writing one directly skips that notification. roomFullName has no setter,
 * so changes to it are never announced.
 */
package com.lanbetix.mobile.modules.appauth.bean;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

public class AuthOtherIntelligentDepViewData extends BaseObservable {


    public AuthOtherIntelligentDepViewData() {
        // New forms start with the +86 dialing code until setNationCode replaces it.
        this.nationCode = "+86";
    }

    @Bindable
    public String roomFullName;

    @Bindable
    public String authTypeName;

    public void setAuthTypeName(String authTypeName) {
        this.authTypeName = authTypeName;
        notifyPropertyChanged(3);
    }

    @Bindable
    public String authUserName;

    public void setAuthUserName(String authUserName) {
        this.authUserName = authUserName;
        notifyPropertyChanged(4);
    }

    @Bindable
    public String nationCode;

    public void setNationCode(String nationCode) {
        this.nationCode = nationCode;
        notifyPropertyChanged(16);
    }

    @Bindable
    public String authUserPhone;

    public void setAuthUserPhone(String authUserPhone) {
        this.authUserPhone = authUserPhone;
        notifyPropertyChanged(5);
    }

    @Bindable
    public String authBeginDate;

    public void setAuthBeginDate(String authBeginDate) {
        this.authBeginDate = authBeginDate;
        notifyPropertyChanged(1);
    }

    @Bindable
    public String authEndDate;

    @Bindable
    public void setAuthEndDate(String authEndDate) {
        this.authEndDate = authEndDate;
        notifyPropertyChanged(2);
    }

}
