/*
 * Holds six public @Bindable strings for data binding; nothing here calls notifyPropertyChanged,
 * so assigning a field after binding does not refresh bound views by itself.
 */
package com.lanbetix.mobile.modules.appauth.bean;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

public class AlreadyBindingViewData extends BaseObservable {

    @Bindable
    public String userName;

    @Bindable
    public String gender;

    @Bindable
    public String idNumber;

    @Bindable
    public String nation;

    @Bindable
    public String birthday;

    @Bindable
    public String validityDate;
}
