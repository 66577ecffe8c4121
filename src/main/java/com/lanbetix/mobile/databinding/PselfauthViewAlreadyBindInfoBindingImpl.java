/*
 * Fills the seven value TextViews from viewModel.bindingIDCardData. It records what changed as
 * bits in mDirtyFlags. setViewModel, onFieldChange and invalidateAll set those bits under a lock,
 * and executeBindings takes and clears them at once. It then re-reads only the fields whose masks
 * match those bits and writes them through TextViewBindingAdapter.setText. The labels and the
 * description are located and stored, but executeBindings never writes their text.
 */
package com.lanbetix.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class PselfauthViewAlreadyBindInfoBindingImpl extends PselfauthViewAlreadyBindInfoBinding {

  /**
   * Both are null because this layout has no included layouts and no extra id-only views, so
   * mapBindings receives null for each.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  /**
   * Bits: 0x1 means the data object reported all its properties changed, 0x2 means the view model
   * was replaced, 0x4 is field id 22, 0x8 is field id 14, and 0x10 is a full invalidate. The
   * initial -1 is replaced by 0x10 when the constructor calls invalidateAll.
   */
  private long mDirtyFlags = -1L;

  public PselfauthViewAlreadyBindInfoBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View[] roots) {
    // 15 is the number of views mapped from the layout, which fills bindings indices 0 through 14.
    this(bindingComponent, roots, mapBindings(bindingComponent, roots, 15, sIncludes, sViewsWithIds));
  }
  private PselfauthViewAlreadyBindInfoBindingImpl(DataBindingComponent bindingComponent,
      View[] roots, Object[] bindings) {
    // Local field count 1 reserves the single observed slot, slot 0, that executeBindings uses for
    // bindingIDCardData. The arguments follow the superclass parameter order, not index order. For
    // example, bindings[0] is the name label, bindings[1] the name value, and bindings[14] the
    // description.
    super(bindingComponent, roots[0], 1
      , (android.widget.TextView) bindings[9]
      , (android.widget.TextView) bindings[8]
      , (android.widget.TextView) bindings[5]
      , (android.widget.TextView) bindings[4]
      , (android.widget.TextView) bindings[3]
      , (android.widget.TextView) bindings[2]
      , (android.widget.TextView) bindings[14]
      , (android.widget.TextView) bindings[1]
      , (android.widget.TextView) bindings[0]
      , (android.widget.TextView) bindings[7]
      , (android.widget.TextView) bindings[6]
      , (android.widget.TextView) bindings[11]
      , (android.widget.TextView) bindings[10]
      , (android.widget.TextView) bindings[13]
      , (android.widget.TextView) bindings[12]
      );
    // mapBindings has already located each view, so the tags on these views are cleared.
    this.tvBindBirthday.setTag(null);
    this.tvBindBirthdayLabel.setTag(null);
    this.tvBindGender.setTag(null);
    this.tvBindGenderLabel.setTag(null);
    this.tvBindIdCard.setTag(null);
    this.tvBindIdCardLabel.setTag(null);
    this.tvBindInfoDesc.setTag(null);
    this.tvBindName.setTag(null);
    this.tvBindNameLabel.setTag(null);
    this.tvBindNation.setTag(null);
    this.tvBindNationLabel.setTag(null);
    this.tvBindPhone.setTag(null);
    this.tvBindPhoneLabel.setTag(null);
    this.tvBindValidity.setTag(null);
    this.tvBindValidityLabel.setTag(null);
    // Stores this binding on the root view or views.
    setRootTag(roots);
    // Marks everything dirty and schedules the first binding pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x10 is part of every read and write mask (0x1f, 0x13, 0x1b, 0x17), so the next pass
        // rewrites all seven values.
        mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit means executeBindings still has views to update.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 25 is the same id that setViewModel passes to notifyPropertyChanged. Any other id returns
    // false, which tells the caller the variable does not belong to this layout.
    if (25 == variableId) {
      setViewModel((com.lanbetix.mobile.modules.selfauth.viewmodel.SelfAuthViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.lanbetix.mobile.modules.selfauth.viewmodel.SelfAuthViewModel ViewModel) {
    // The field is assigned before the bit is set. Bit 0x2 is in every mask, so a new model,
    // including null, refreshes all seven views.
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(25);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only slot 0, the observed bindingIDCardData, is handled. A true result lets the base class
    // schedule a rebind.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelBindingIDCardData((com.lanbetix.mobile.modules.selfauth.model.SelfAuthViewData) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelBindingIDCardData(com.lanbetix.mobile.modules.selfauth.model.SelfAuthViewData ViewModelBindingIDCardData, int fieldId) {
    // Field id 0 is the all-properties notification, and it sets 0x1, which every mask includes.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == 22) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    else if (fieldId == 14) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    // Other field ids are ignored and no rebind is requested.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copying and clearing the bits under the lock means a change that arrives during this pass
    // sets fresh bits for the next pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String viewModelBindingIDCardDataIdNumber = null;
    java.lang.String viewModelBindingIDCardDataBirthday = null;
    java.lang.String viewModelBindingIDCardDataGender = null;
    java.lang.String viewModelBindingIDCardDataValidityDate = null;
    java.lang.String viewModelBindingIDCardDataUserName = null;
    java.lang.String viewModelBindingIDCardDataPhone = null;
    java.lang.String viewModelBindingIDCardDataNation = null;
    com.lanbetix.mobile.modules.selfauth.viewmodel.SelfAuthViewModel viewModel = mViewModel;
    com.lanbetix.mobile.modules.selfauth.model.SelfAuthViewData viewModelBindingIDCardData = null;
    if ((dirtyFlags & 0x1fL) != 0) {


      // When the view model is null, the data stays null, every string below stays null, and
      // setText clears the views.
      if (viewModel != null) {
        // read viewModel.bindingIDCardData
        viewModelBindingIDCardData = viewModel.bindingIDCardData;
      }
      // Re-registers slot 0 on the object currently held on each pass, so a replaced
      // bindingIDCardData is the one whose changes reach onFieldChange.
      updateRegistration(0, viewModelBindingIDCardData);


      // This runs only when 0x1, 0x2 or 0x10 is set. For example, if only 0x4 is dirty, then 0x4 &
      // 0x13 is 0, so these five fields are not read.
      if (((dirtyFlags & 0x13L) != 0) && (viewModelBindingIDCardData != null)) {
        // read viewModel.bindingIDCardData.gender
        viewModelBindingIDCardDataGender = viewModelBindingIDCardData.gender;
        // read viewModel.bindingIDCardData.birthday
        viewModelBindingIDCardDataBirthday = viewModelBindingIDCardData.birthday;
        // read viewModel.bindingIDCardData.validityDate
        viewModelBindingIDCardDataValidityDate = viewModelBindingIDCardData.validityDate;
        // read viewModel.bindingIDCardData.nation
        viewModelBindingIDCardDataNation = viewModelBindingIDCardData.nation;
        // read viewModel.bindingIDCardData.phone
        viewModelBindingIDCardDataPhone = viewModelBindingIDCardData.phone;
      }
      if (((dirtyFlags & 0x1bL) != 0) && (viewModelBindingIDCardData != null)) {
        // read viewModel.bindingIDCardData.idNumber
        viewModelBindingIDCardDataIdNumber = viewModelBindingIDCardData.idNumber;
      }
      if (((dirtyFlags & 0x17L) != 0) && (viewModelBindingIDCardData != null)) {
        // read viewModel.bindingIDCardData.userName
        viewModelBindingIDCardDataUserName = viewModelBindingIDCardData.userName;
      }
    }
    // The write masks match the read masks above, so a view is only set in a pass that also read
    // its value.
    if ((dirtyFlags & 0x13L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBindBirthday, viewModelBindingIDCardDataBirthday);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBindGender, viewModelBindingIDCardDataGender);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBindNation, viewModelBindingIDCardDataNation);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBindPhone, viewModelBindingIDCardDataPhone);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBindValidity, viewModelBindingIDCardDataValidityDate);
    }
    if ((dirtyFlags & 0x1bL) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBindIdCard, viewModelBindingIDCardDataIdNumber);
    }
    if ((dirtyFlags & 0x17L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBindName, viewModelBindingIDCardDataUserName);
    }
  }
}
