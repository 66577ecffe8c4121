/*
 * Backs a data-bound form for one authorization entry: room name, identity type name, authorized
 * user's name, phone with country code, and begin and end dates. Every field is Bindable. Six have
 * setters that notify, but roomFullName has none, so assigning it directly does not refresh its
 * view. The constructor presets nationCode to "+86".
 */
package com.lanbetix.mobile.modules.appauth.bean;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.lanbetix.mobile.BR;

public class AuthOtherIntelligentDepViewData extends BaseObservable {


    /**
     * Gives nationCode a value before any setNationCode call. All other fields start null.
     */
    public AuthOtherIntelligentDepViewData() {
        this.nationCode = "+86";
    }

    /**
     * No setter raises BR.roomFullName, so the value must be in place before binding, or the
     * caller must notify the change itself.
     */
    @Bindable
    public String roomFullName;

    @Bindable
    public String authTypeName;

    /**
     * Each setter stores its value and then raises its own field's BR id so the bound view
     * refreshes.
     */
    public void setAuthTypeName(String authTypeName) {
        this.authTypeName = authTypeName;
        notifyPropertyChanged(BR.authTypeName);
    }

    @Bindable
    public String authUserName;

    public void setAuthUserName(String authUserName) {
        this.authUserName = authUserName;
        notifyPropertyChanged(BR.authUserName);
    }

    @Bindable
    public String nationCode;

    public void setNationCode(String nationCode) {
        this.nationCode = nationCode;
        notifyPropertyChanged(BR.nationCode);
    }

    @Bindable
    public String authUserPhone;

    public void setAuthUserPhone(String authUserPhone) {
        this.authUserPhone = authUserPhone;
        notifyPropertyChanged(BR.authUserPhone);
    }

    @Bindable
    public String authBeginDate;

    public void setAuthBeginDate(String authBeginDate) {
        this.authBeginDate = authBeginDate;
        notifyPropertyChanged(BR.authBeginDate);
    }

    @Bindable
    public String authEndDate;

    @Bindable
    public void setAuthEndDate(String authEndDate) {
        this.authEndDate = authEndDate;
        notifyPropertyChanged(BR.authEndDate);
    }

}
