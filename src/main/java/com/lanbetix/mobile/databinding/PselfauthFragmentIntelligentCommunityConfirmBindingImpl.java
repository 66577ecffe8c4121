/*
 * Copies five string fields of a SelfAuthViewData into their TextViews and rewrites them when the
 * object reports changes. setViewData registers the object as observable local field 0 and marks
 * it dirty. onFieldChange turns the object's change notifications into bits of mDirtyFlags.
 * executeBindings then takes and clears those bits under the instance lock and calls setText only
 * for the views whose bits are set. Bit 0 means a new or wholly changed object, bit 1 a userName
 * change alone, and bit 2 a full invalidation, so every mask used in executeBindings includes bit
 * 2.
 */
package com.lanbetix.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanbetix.mobile.R;

public class PselfauthFragmentIntelligentCommunityConfirmBindingImpl extends PselfauthFragmentIntelligentCommunityConfirmBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view that has an id but no bound expression to its slot in the bindings array.
     * Slots 0 to 5 hold the root and the five bound text views, which mapBindings finds by tag
     * rather than through this table.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.titleBar, 6);
        sViewsWithIds.put(R.id.viewUserInfo, 7);
        sViewsWithIds.put(R.id.tvUserNameLabel, 8);
        sViewsWithIds.put(R.id.tvUserPhoneLabel, 9);
        sViewsWithIds.put(R.id.tvUserAuthTypeLabel, 10);
        sViewsWithIds.put(R.id.viewDepInfo, 11);
        sViewsWithIds.put(R.id.tvUserDepLabel, 12);
        sViewsWithIds.put(R.id.tvUserRoomLabel, 13);
        sViewsWithIds.put(R.id.btnNextStep, 14);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PselfauthFragmentIntelligentCommunityConfirmBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the length of the bindings array: slots 0 through 14, as the private constructor
        // indexes them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private PselfauthFragmentIntelligentCommunityConfirmBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 declares a single observable local field, the view data registered under id 0.
        // Each cast index must line up with the parameter order of the base constructor.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[14]
            , (com.lanbetix.mobile.widget.view.SubCollapsingTopBar) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags mapBindings used to find the root and the bound text views.
        this.mboundView0.setTag(null);
        this.tvUserAuthType.setTag(null);
        this.tvUserDep.setTag(null);
        this.tvUserName.setTag(null);
        this.tvUserPhone.setTag(null);
        this.tvUserRoom.setTag(null);
        // Records this binding on the root view so it can be looked up from that view.
        // invalidateAll then schedules the first full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: bit 2 alone passes both masks in executeBindings, so
                // every bound text view is rewritten.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true whenever any bit is set, including right after construction, because
            // the flags start with every bit set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 24, viewData, is accepted. Any other id changes nothing and returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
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
        // Registering before the field is replaced moves the change listener from the previous
        // object to the new one.
        updateRegistration(0, ViewData);
        this.mViewData = ViewData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that its viewData property changed, then asks for a
        // rebind pass.
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the only one registered, so any other id is reported as no
                // change.
                return onChangeViewData((com.lanbetix.mobile.modules.selfauth.model.SelfAuthViewData) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 (all fields) is handled like a new object through bit 0. fieldId 22 (userName)
     * sets only bit 1. Any other property id returns false and schedules nothing.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing under the lock means a change that arrives during this pass sets
        // fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewDataAuthTypeName = null;
        java.lang.String viewDataDepName = null;
        java.lang.String viewDataRoomName = null;
        com.lanbetix.mobile.modules.selfauth.model.SelfAuthViewData viewData = mViewData;
        java.lang.String viewDataUserName = null;
        java.lang.String viewDataPhone = null;

        if ((dirtyFlags & 0x7L) != 0) {


            if ((dirtyFlags & 0x5L) != 0) {

                // With a null viewData every string stays null, and the views are handed null text
                // instead of a field read failing.
                if (viewData != null) {
                    // read viewData.roomName
                    viewDataRoomName = viewData.roomName;
                    // read viewData.authTypeName
                    viewDataAuthTypeName = viewData.authTypeName;
                    // read viewData.phone
                    viewDataPhone = viewData.phone;
                    // read viewData.depName
                    viewDataDepName = viewData.depName;
                }
            }

                if (viewData != null) {
                    // read viewData.userName
                    viewDataUserName = viewData.userName;
                }
        }
        // Example: a userName change sets only 0x2. 0x2 & 0x5 is 0, so these four views are
        // skipped, while 0x2 & 0x7 is nonzero, so tvUserName alone is rewritten.
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUserAuthType, viewDataAuthTypeName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUserDep, viewDataDepName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUserPhone, viewDataPhone);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUserRoom, viewDataRoomName);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUserName, viewDataUserName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewData
        flag 1 (0x2L): viewData.userName
        flag 2 (0x4L): null
    flag mapping end*/
}
