/*
 * Fills seven TextViews of the dep-edit layout from the fields of viewModel.mViewData and keeps
 * them in step with changes to that data object. mapBindings collects the layout's views into an
 * array by slot: slot 0 is the root, slots 1 to 7 are the bound text views, and slots 8 to 18 are
 * the id-only views listed in sViewsWithIds. mDirtyFlags is the shared state, a ten-bit mask.
 * setViewModel, invalidateAll and onFieldChange set bits in it under a lock, and executeBindings
 * takes and clears the mask and then rewrites only the text views whose masks overlap it. Each
 * pass re-registers slot 0 on the current mViewData, so a property change on that object returns
 * through onFieldChange with local field 0.
 */
package com.lanbetix.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanbetix.mobile.R;

public class PappauthFragmentIntelligentDepEditBindingImpl extends PappauthFragmentIntelligentDepEditBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each id-only view to its slot in the bindings array. Slots 1 to 7 are absent
        // because mapBindings places those views by their binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 8);
        sViewsWithIds.put(R.id.viewUserInfo, 9);
        sViewsWithIds.put(R.id.tvChooseRoomLabel, 10);
        sViewsWithIds.put(R.id.tvAuthIdentifyLabel, 11);
        sViewsWithIds.put(R.id.tvUserNameLabel, 12);
        sViewsWithIds.put(R.id.tvPhoneNumberLabel, 13);
        sViewsWithIds.put(R.id.viewDepInfo, 14);
        sViewsWithIds.put(R.id.tvSelectBeginTime, 15);
        sViewsWithIds.put(R.id.line2, 16);
        sViewsWithIds.put(R.id.tvSelectEndTime, 17);
        sViewsWithIds.put(R.id.btnConfirm, 18);
    }
    @NonNull
    private final android.widget.FrameLayout rootLayout;

    public PappauthFragmentIntelligentDepEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the array size, one slot for each index from 0 through 18.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private PappauthFragmentIntelligentDepEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 reserves the single observable slot that updateRegistration(0, ...) uses. Arguments
        // follow the superclass parameter order, not slot order; for example, tvAuthIdentify is
        // bindings[2] and tvChooseRoom is bindings[1].
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[18]
            , (android.view.View) bindings[16]
            , (com.lanbetix.mobile.widget.view.CollapsingTopBar) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // mapBindings has already used the binding tags to find these views, so clearing them
        // leaves each view's tag null for the app.
        this.rootLayout.setTag(null);
        this.tvAuthIdentify.setTag(null);
        this.tvBeginTime.setTag(null);
        this.tvChooseRoom.setTag(null);
        this.tvEndTime.setTag(null);
        this.tvNationCode.setTag(null);
        this.tvPhoneNumber.setTag(null);
        this.tvUserName.setTag(null);
        // Stores this binding on the root view so that it can be looked up again from that view
        // later.
        setRootTag(root);
        // Marks every bound value stale so the first binding pass fills all seven texts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Bit 0x200 (flag 9) is part of every mask in
                // executeBindings (0x3ff, 0x303, 0x283, 0x20b, 0x207, 0x243, 0x223, 0x213), so all
                // seven texts are rewritten.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a binding pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 25: viewModel
        if (25 == variableId) {
            setViewModel((com.lanbetix.mobile.modules.appauth.viewmodel.IntelligentCommunityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.lanbetix.mobile.modules.appauth.viewmodel.IntelligentCommunityViewModel ViewModel) {
        // The field is written before the flag is set, so the requested pass reads the new object.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 1 (0x2) is in every per-field mask, so swapping the view model refreshes all
            // seven texts and re-registers on its mViewData.
            mDirtyFlags |= 0x2L;
        }
        // Tells observers of this binding that its viewModel property changed.
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the mViewData slot registered in executeBindings; other local
                // ids are ignored and do not request a rebind.
                return onChangeViewModelMViewData((com.lanbetix.mobile.modules.appauth.bean.AuthOtherIntelligentDepViewData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMViewData(com.lanbetix.mobile.modules.appauth.bean.AuthOtherIntelligentDepViewData ViewModelMViewData, int fieldId) {
        // Each recognised fieldId sets one bit, as given in the flag mapping. fieldId 0 (a
        // whole-object change) sets 0x1, which every mask contains. fieldId 21 sets 0x4, which
        // only the roomFullName mask 0x207 contains, so only tvChooseRoom is rewritten. An unknown
        // fieldId returns false and triggers nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 21) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 3) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 4) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 5) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 16) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 1) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 2) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the mask in one locked step means a change that arrives during
            // this pass sets fresh bits for the next pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String roomFullName = null;
        java.lang.String authTypeName = null;
        com.lanbetix.mobile.modules.appauth.viewmodel.IntelligentCommunityViewModel viewModel = mViewModel;
        java.lang.String nationCode = null;
        java.lang.String authUserPhone = null;
        com.lanbetix.mobile.modules.appauth.bean.AuthOtherIntelligentDepViewData viewModelMViewData = null;
        java.lang.String authBeginDate = null;
        java.lang.String authEndDate = null;
        java.lang.String authUserName = null;

        if ((dirtyFlags & 0x3ffL) != 0) {
                    // With a null view model, viewModelMViewData stays null, every local string
                    // stays null, and each dirty text view is set to null.
                    if (viewModel != null) {
                        // read viewModel.mViewData
                        viewModelMViewData = viewModel.mViewData;
                    }
                // Moves the slot 0 listener to the current mViewData. Passing null removes the
                // listener, so a data object that is no longer in use stops triggering rebinds.
                updateRegistration(0, viewModelMViewData);


                // Each mask is the field's own bit plus flags 0, 1 and 9. For example, 0x303 is
                // 0x100 (authEndDate), 0x200, 0x2 and 0x1. If only authBeginDate changes, the
                // dirty mask is 0x80, which hits 0x283 and misses 0x303, so only that field is
                // read.
                if ((dirtyFlags & 0x303L) != 0) {
                    if (viewModelMViewData != null) {
                        // read viewModel.mViewData.authEndDate
                        authEndDate = viewModelMViewData.authEndDate;
                    }
                }
                if ((dirtyFlags & 0x283L) != 0) {
                    if (viewModelMViewData != null) {
                        // read viewModel.mViewData.authBeginDate
                        authBeginDate = viewModelMViewData.authBeginDate;
                    }
                }
                if ((dirtyFlags & 0x20bL) != 0) {
                    if (viewModelMViewData != null) {
                        // read viewModel.mViewData.authTypeName
                        authTypeName = viewModelMViewData.authTypeName;
                    }
                }
                if ((dirtyFlags & 0x207L) != 0) {
                    if (viewModelMViewData != null) {
                        // read viewModel.mViewData.roomFullName
                        roomFullName = viewModelMViewData.roomFullName;
                    }
                }
                if ((dirtyFlags & 0x243L) != 0) {
                    if (viewModelMViewData != null) {
                        // read viewModel.mViewData.nationCode
                        nationCode = viewModelMViewData.nationCode;
                    }
                }
                if ((dirtyFlags & 0x223L) != 0) {
                    if (viewModelMViewData != null) {
                        // read viewModel.mViewData.authUserPhone
                        authUserPhone = viewModelMViewData.authUserPhone;
                    }
                }
                if ((dirtyFlags & 0x213L) != 0) {
                    if (viewModelMViewData != null) {
                        // read viewModel.mViewData.authUserName
                        authUserName = viewModelMViewData.authUserName;
                    }
                }
        }
        // The same masks gate the writes as gate the reads, so a view is set only in a pass where
        // its value was fetched; a view whose mask is clean keeps its current text.
        if ((dirtyFlags & 0x3ffL) != 0) {

            if ((dirtyFlags & 0x20bL) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAuthIdentify, authTypeName);
            }
            if ((dirtyFlags & 0x283L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBeginTime, authBeginDate);
            }
            if ((dirtyFlags & 0x207L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvChooseRoom, roomFullName);
            }
            if ((dirtyFlags & 0x303L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvEndTime, authEndDate);
            }
            if ((dirtyFlags & 0x243L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNationCode, nationCode);
            }
            if ((dirtyFlags & 0x223L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPhoneNumber, authUserPhone);
            }
            if ((dirtyFlags & 0x213L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUserName, authUserName);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.mViewData.all
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): viewModel.mViewData.roomFullName
        flag 3 (0x8L): viewModel.mViewData.authTypeName
        flag 4 (0x10L): viewModel.mViewData.authUserName
        flag 5 (0x20L): viewModel.mViewData.authUserPhone
        flag 6 (0x40L): viewModel.mViewData.nationCode
        flag 7 (0x80L): viewModel.mViewData.authBeginDate
        flag 8 (0x100L): viewModel.mViewData.authEndDate
        flag 9 (0x200L): null
    flag mapping end*/
}
