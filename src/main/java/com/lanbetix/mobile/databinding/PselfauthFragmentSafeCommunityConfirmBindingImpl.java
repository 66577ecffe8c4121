/*
 * Copies eleven string fields of a SelfAuthViewData into the TextViews of the safe community
 * confirm screen and refreshes them on change. setViewData registers the object as observable
 * local field 0. onChangeViewData maps its change notifications to bits of mDirtyFlags: bit 0 for
 * a new or wholly changed object, bits 1 to 3 for userName, idNumber and cardAddress alone, and
 * bit 4 for a full invalidation. executeBindings snapshots and clears the bits under the instance
 * lock. It then reads and sets only the fields whose mask matches, so a single-property change
 * rewrites one view while a new object rewrites all of them.
 */
package com.lanbetix.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanbetix.mobile.R;

public class PselfauthFragmentSafeCommunityConfirmBindingImpl extends PselfauthFragmentSafeCommunityConfirmBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps views that have an id but no bound expression to bindings slots 12 to 26. Slot 0 is the
     * root FrameLayout, and slots 1 to 11 are the bound text views, which mapBindings finds by
     * tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.titleBar, 12);
        sViewsWithIds.put(R.id.viewUserInfo, 13);
        sViewsWithIds.put(R.id.tvUserNameLabel, 14);
        sViewsWithIds.put(R.id.tvIdNumberLabel, 15);
        sViewsWithIds.put(R.id.tvUserAddressLabel, 16);
        sViewsWithIds.put(R.id.viewDepInfo, 17);
        sViewsWithIds.put(R.id.tvUserDepLabel, 18);
        sViewsWithIds.put(R.id.tvUserRoomLabel, 19);
        sViewsWithIds.put(R.id.tvUserAuthTypeLabel, 20);
        sViewsWithIds.put(R.id.tvUserGenderLabel, 21);
        sViewsWithIds.put(R.id.tvUserNationLabel, 22);
        sViewsWithIds.put(R.id.tvUserBirthdayLabel, 23);
        sViewsWithIds.put(R.id.tvUserPhoneLabel, 24);
        sViewsWithIds.put(R.id.tvUserValidityLabel, 25);
        sViewsWithIds.put(R.id.btnNextStep, 26);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public PselfauthFragmentSafeCommunityConfirmBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 27 is the length of the bindings array, covering slots 0 through 26 as indexed in the
        // private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private PselfauthFragmentSafeCommunityConfirmBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 declares one observable local field, id 0, for the view data. Each cast index must
        // match the position of its parameter in the base constructor, where value and label views
        // alternate.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[26]
            , (com.lanbetix.mobile.widget.view.SubCollapsingTopBar) bindings[12]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[25]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the tags mapBindings used to locate the root and the bound text views.
        this.mboundView0.setTag(null);
        this.tvIdNumber.setTag(null);
        this.tvUserAddress.setTag(null);
        this.tvUserAuthType.setTag(null);
        this.tvUserBirthday.setTag(null);
        this.tvUserDep.setTag(null);
        this.tvUserGender.setTag(null);
        this.tvUserName.setTag(null);
        this.tvUserNation.setTag(null);
        this.tvUserPhone.setTag(null);
        this.tvUserRoom.setTag(null);
        this.tvUserValidity.setTag(null);
        // Stores this binding on the root view and then schedules a full first pass through
        // invalidateAll.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x10 alone passes every mask in executeBindings (0x11,
                // 0x13, 0x15, 0x19 and 0x1f), so every bound view is rewritten.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true whenever any bit is set, including before the first pass, because the
            // field starts with every bit set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable id 24, viewData, is recognised. Any other id leaves the binding unchanged
        // and returns false.
        boolean variableSet = true;
        // 24: viewData
        if (24 == variableId) {
            setViewData((com.lanbetix.mobile.modules.selfauth.model.SelfAuthViewData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewData(@Nullable com.lanbetix.mobile.modules.selfauth.model.SelfAuthViewData ViewData) {
        // Moves the change registration to the new object before it replaces the old one, so only
        // the current object's notifications set dirty bits.
        updateRegistration(0, ViewData);
        this.mViewData = ViewData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that viewData changed, then requests a rebind pass.
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only registered field, so any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewData((com.lanbetix.mobile.modules.selfauth.model.SelfAuthViewData) object, fieldId);
        }
        return false;
    }
    /**
     * Property ids not handled here, such as those of phone or gender, return false and leave the
     * flags untouched. Those views are refreshed only through bit 0 or bit 4.
     */
    private boolean onChangeViewData(com.lanbetix.mobile.modules.selfauth.model.SelfAuthViewData ViewData, int fieldId) {
        // 0: all fields
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // 22: userName
        else if (fieldId == 22) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // 14: idNumber
        else if (fieldId == 14) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // 7: cardAddress
        else if (fieldId == 7) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the same lock that writers use means a change
        // arriving mid-pass sets bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewDataNation = null;
        java.lang.String viewDataBirthday = null;
        java.lang.String viewDataCardAddress = null;
        java.lang.String viewDataDepName = null;
        java.lang.String viewDataGender = null;
        java.lang.String viewDataRoomName = null;
        com.lanbetix.mobile.modules.selfauth.model.SelfAuthViewData viewData = mViewData;
        java.lang.String viewDataIdNumber = null;
        java.lang.String viewDataAuthTypeName = null;
        java.lang.String viewDataUserName = null;
        java.lang.String viewDataValidityDate = null;
        java.lang.String viewDataPhone = null;

        // 0x1f tests whether any bit is set. When none is, all locals stay null and every later
        // mask fails, so nothing is written.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x11L) != 0) {

                // When viewData is null, all eight strings stay null and the views are handed null
                // text.
                if (viewData != null) {
                    // read viewData.nation
                    viewDataNation = viewData.nation;
                    // read viewData.roomName
                    viewDataRoomName = viewData.roomName;
                    // read viewData.birthday
                    viewDataBirthday = viewData.birthday;
                    // read viewData.depName
                    viewDataDepName = viewData.depName;
                    // read viewData.validityDate
                    viewDataValidityDate = viewData.validityDate;
                    // read viewData.gender
                    viewDataGender = viewData.gender;
                    // read viewData.authTypeName
                    viewDataAuthTypeName = viewData.authTypeName;
                    // read viewData.phone
                    viewDataPhone = viewData.phone;
                }
            }

            // 0x19 is bit 0, bit 3 or bit 4: a new object, a cardAddress change or a full
            // invalidation.
            if ((dirtyFlags & 0x19L) != 0) {

                if (viewData != null) {
                    // read viewData.cardAddress
                    viewDataCardAddress = viewData.cardAddress;
                }
            }
            // 0x13 is bit 0, bit 1 or bit 4, so userName is reread on its own change as well as on
            // a full refresh.
            if ((dirtyFlags & 0x13L) != 0) {

                if (viewData != null) {
                    // read viewData.userName
                    viewDataUserName = viewData.userName;
                }
            }
            // 0x15 is bit 0, bit 2 or bit 4. Example: an idNumber change sets 0x4, and 0x4 & 0x15
            // is 4, so the id number is read.
            if ((dirtyFlags & 0x15L) != 0) {

                if (viewData != null) {
                    // read viewData.idNumber
                    viewDataIdNumber = viewData.idNumber;
                }
            }
        }
        // Continuing the example, 0x4 fails 0x19, 0x11 and 0x13, so tvIdNumber is the only view
        // rewritten.
        if ((dirtyFlags & 0x15L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvIdNumber, viewDataIdNumber);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUserAddress, viewDataCardAddress);
        }
        // These eight views have no per-property bit, so they change only when the whole object is
        // set or changed (0x1) or on invalidation (0x10).
        if ((dirtyFlags & 0x11L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUserAuthType, viewDataAuthTypeName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUserBirthday, viewDataBirthday);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUserDep, viewDataDepName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUserGender, viewDataGender);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUserNation, viewDataNation);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUserPhone, viewDataPhone);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUserRoom, viewDataRoomName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUserValidity, viewDataValidityDate);
        }
        if ((dirtyFlags & 0x13L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUserName, viewDataUserName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewData
        flag 1 (0x2L): viewData.userName
        flag 2 (0x4L): viewData.idNumber
        flag 3 (0x8L): viewData.cardAddress
        flag 4 (0x10L): null
    flag mapping end*/
}
