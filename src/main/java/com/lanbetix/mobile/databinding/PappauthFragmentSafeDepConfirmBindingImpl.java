/*
 * Keeps the confirm screen's ten value TextViews in step with an AuthOtherBindViewData object by
 * tracking what changed in a bitmask of dirty flags. setViewData and the property-change callbacks
 * (onFieldChange, then onChangeViewData) set bits and request a rebind. executeBindings later
 * takes and clears the mask under the object's lock, reads only the viewData fields whose bits
 * call for it, and pushes them into the views. invalidateAll sets the "all" bit, so the first pass
 * after construction fills every view.
 */
package com.lanbetix.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanbetix.mobile.R;

public class PappauthFragmentSafeDepConfirmBindingImpl extends PappauthFragmentSafeDepConfirmBinding {

    /**
     * Null because the layout includes no other binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view IDs to slots in the bindings array for views that have an ID but no binding
     * expression; slots 0–10 are found through their binding tags instead, which is why the
     * constructor clears those tags afterwards.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 11);
        sViewsWithIds.put(R.id.viewUserInfo, 12);
        sViewsWithIds.put(R.id.tvUserNameLabel, 13);
        sViewsWithIds.put(R.id.tvIdNumberLabel, 14);
        sViewsWithIds.put(R.id.tvUserAddressLabel, 15);
        sViewsWithIds.put(R.id.viewDepInfo, 16);
        sViewsWithIds.put(R.id.tvUserAuthTypeLabel, 17);
        sViewsWithIds.put(R.id.tvUserPhoneLabel, 18);
        sViewsWithIds.put(R.id.tvAuthTimeLabel, 19);
        sViewsWithIds.put(R.id.tvUserGenderLabel, 20);
        sViewsWithIds.put(R.id.tvUserNationLabel, 21);
        sViewsWithIds.put(R.id.tvUserBirthdayLabel, 22);
        sViewsWithIds.put(R.id.tvUserValidityLabel, 23);
        sViewsWithIds.put(R.id.btnConfirm, 24);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    /**
     * mapBindings walks the root's view tree into an array of 25 slots, indices 0–24; the size
     * must exceed the highest slot used (24, btnConfirm).
     */
    public PappauthFragmentSafeDepConfirmBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    /**
     * The 1 passed up is the single observable slot (index 0, viewData). Each bindings index must
     * match the slot given by sViewsWithIds or by the layout tag, e.g. titleBar at 11 and
     * tvUserName at 1.
     */
    private PappauthFragmentSafeDepConfirmBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[24]
            , (com.lanbetix.mobile.widget.view.SubCollapsingTopBar) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            );
        // Slot 0 is the layout's root FrameLayout, which carries no ID of its own.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the binding tags now that the views are resolved, so the tags no longer hold the
        // layout's lookup markers.
        this.mboundView0.setTag(null);
        this.tvAuthTime.setTag(null);
        this.tvIdNumber.setTag(null);
        this.tvUserAddress.setTag(null);
        this.tvUserAuthType.setTag(null);
        this.tvUserBirthday.setTag(null);
        this.tvUserGender.setTag(null);
        this.tvUserName.setTag(null);
        this.tvUserNation.setTag(null);
        this.tvUserPhone.setTag(null);
        this.tvUserValidity.setTag(null);
        // Tags the root with this binding so that a later bind on the same view finds the existing
        // instance.
        setRootTag(root);
        // Schedules the first pass; without it the value views would stay empty until viewData
        // changed.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs 0x80 (flag 7, "all"). Every mask tested in
                // executeBindings (0x81, 0x83, 0xa1 and the others) contains 0x80, so the next
                // pass rewrites all ten value views.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work while any dirty bit is still set, that is, between a change and the
        // next executeBindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 24 is the variable ID this binding uses for viewData, the same one passed to
        // notifyPropertyChanged. Any other ID returns false, so a caller can tell that the
        // variable does not belong to this layout.
        if (24 == variableId) {
            setViewData((com.lanbetix.mobile.modules.appauth.bean.AuthOtherBindViewData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewData(@Nullable com.lanbetix.mobile.modules.appauth.bean.AuthOtherBindViewData ViewData) {
        // Moves the change listener in slot 0 from the previous object to the new one, so field
        // changes on the new object reach onFieldChange; null just drops the old listener.
        updateRegistration(0, ViewData);
        this.mViewData = ViewData;
        synchronized(this) {
            // Bit 0x1 is part of every mask in executeBindings, so replacing the object refreshes
            // all ten value views.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding itself that the viewData variable changed.
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is registered, so any other localFieldId is ignored and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewData((com.lanbetix.mobile.modules.appauth.bean.AuthOtherBindViewData) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 means the whole object changed and sets bit 0x1; each other known ID sets one
     * field's bit, e.g. 22 sets 0x2 for userName and 6 sets 0x40 for birthday. Fields with no bit
     * of their own (authTime, phone, authTypeName, validityDate) refresh only on bit 0x1 or 0x80.
     * Unknown IDs return false.
     */
    private boolean onChangeViewData(com.lanbetix.mobile.modules.appauth.bean.AuthOtherBindViewData ViewData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 22) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 14) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 7) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 12) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 15) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 6) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking and clearing the flags in one locked step means that a change arriving mid-pass
        // sets fresh bits for the next pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewDataAuthTime = null;
        java.lang.String idNumber = null;
        java.lang.String viewDataAuthTypeName = null;
        java.lang.String viewDataPhone = null;
        java.lang.String userGender = null;
        java.lang.String viewDataUserName = null;
        java.lang.String viewDataUserAddress = null;
        java.lang.String viewDataUserBirthday = null;
        java.lang.String viewDataValidityDate = null;
        java.lang.String needBindingViewDataNation = null;
        // A local copy, so a setViewData during the pass cannot swap objects between reads.
        com.lanbetix.mobile.modules.appauth.bean.AuthOtherBindViewData viewData = mViewData;

        // 0xff covers all eight flags; with none set, nothing is read or written.
        if ((dirtyFlags & 0xffL) != 0) {


            // 0xa1 = 0x80 | 0x20 | 0x1: all, nation or a new object. A nation-only change (dirty
            // 0x20) re-reads nation alone.
            if (((dirtyFlags & 0xa1L) != 0)) {
                    // When viewData is null the locals stay null, so the matching views are set to
                    // null text and cleared.
                    if (viewData != null) {
                        // read viewData.nation
                        needBindingViewDataNation = viewData.nation;
                    }
            }
            // These four reads share 0x81, because none of the fields has a field bit of its own.
            if (((dirtyFlags & 0x81L) != 0)) {
                    if (viewData != null) {
                        // read viewData.authTime
                        viewDataAuthTime = viewData.getAuthTime();
                        // read viewData.validityDate
                        viewDataValidityDate = viewData.validityDate;
                        // read viewData.authTypeName
                        viewDataAuthTypeName = viewData.authTypeName;
                        // read viewData.phone
                        viewDataPhone = viewData.phone;
                    }
            }
            if (((dirtyFlags & 0x89L) != 0)) {
                    if (viewData != null) {
                        // read viewData.cardAddress
                        viewDataUserAddress = viewData.cardAddress;
                    }
            }
            if (((dirtyFlags & 0xc1L) != 0)) {
                    if (viewData != null) {
                        // read viewData.birthday
                        viewDataUserBirthday = viewData.birthday;
                    }
            }
            if (((dirtyFlags & 0x91L) != 0)) {
                    if (viewData != null) {
                        // read viewData.gender
                        userGender = viewData.gender;
                    }
            }
            // Example: a userName change (fieldId 22) leaves dirty = 0x2; of all the masks only
            // 0x83 matches, so only tvUserName is re-read and rewritten.
            if (((dirtyFlags & 0x83L) != 0)) {
                    if (viewData != null) {
                        // read viewData.userName
                        viewDataUserName = viewData.userName;
                    }
            }
            if (((dirtyFlags & 0x85L) != 0)) {
                    if (viewData != null) {
                        // read viewData.idNumber
                        idNumber = viewData.idNumber;
                    }
            }
        }
        if ((dirtyFlags & 0x81L) != 0) {

            // TextViewBindingAdapter.setText skips the update when the new text equals the current
            // text, so repeated passes do not reset unchanged views.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAuthTime, viewDataAuthTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUserAuthType, viewDataAuthTypeName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUserPhone, viewDataPhone);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUserValidity, viewDataValidityDate);
        }
        if ((dirtyFlags & 0x85L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvIdNumber, idNumber);
        }
        if ((dirtyFlags & 0x89L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUserAddress, viewDataUserAddress);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUserBirthday, viewDataUserBirthday);
        }
        if ((dirtyFlags & 0x91L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUserGender, userGender);
        }
        if ((dirtyFlags & 0x83L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUserName, viewDataUserName);
        }
        // The write-side masks mirror the read-side ones, so each view is written only in a pass
        // where its local was actually read.
        if ((dirtyFlags & 0xa1L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUserNation, needBindingViewDataNation);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewData
        flag 1 (0x2L): viewData.userName
        flag 2 (0x4L): viewData.idNumber
        flag 3 (0x8L): viewData.cardAddress
        flag 4 (0x10L): viewData.gender
        flag 5 (0x20L): viewData.nation
        flag 6 (0x40L): viewData.birthday
        flag 7 (0x80L): all
    flag mapping end*/
}
