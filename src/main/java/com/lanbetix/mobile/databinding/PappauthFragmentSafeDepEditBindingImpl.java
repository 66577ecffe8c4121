/*
 * Binds one SafeCommunityEditViewModel to an inflated layout. Text views show the room, auth type,
 * phone, nation code, begin and end times and six identity fields. Boolean and file-path
 * observables decide whether the upload panel, two error labels, two delete icons, a binding-info
 * panel and a time panel are visible. Changes are tracked in one long bit mask, guarded by a lock
 * on this: setViewModel, invalidateAll and observable callbacks routed through onFieldChange set
 * bits, and requestRebind leads to executeBindings, which takes and clears the mask, re-reads only
 * what the set bits cover and writes the affected views. Clicks on the two delete icons come back
 * through _internalCallbackOnClick, which clears the matching file on the view model.
 */
package com.lanbetix.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanbetix.mobile.R;

/**
 * Every view with a bound expression reaches the base class by its slot in the bindings array. The
 * class is also the target of the two click listeners made in the constructor, so it implements
 * the Listener interface that forwards a source id and the clicked view.
 */
public class PappauthFragmentSafeDepEditBindingImpl extends PappauthFragmentSafeDepEditBinding implements com.lanbetix.mobile.generated.callback.OnClickListener.Listener {

    /**
     * No include tags are resolved for this layout, so the table stays null and mapBindings has no
     * included layouts to expand.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that have an id but no bound expression. Each id maps to a slot from 23 to 44, after
     * slots 0 to 22, which hold views found through their binding tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Filled once when the class loads and shared by every instance; nothing writes to it
        // afterwards.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 23);
        sViewsWithIds.put(R.id.viewUserInfo, 24);
        sViewsWithIds.put(R.id.tvChooseRoomLabel, 25);
        sViewsWithIds.put(R.id.tvAuthIdentifyLabel, 26);
        sViewsWithIds.put(R.id.tvPhoneNumberLabel, 27);
        sViewsWithIds.put(R.id.tvPersonIdInfo, 28);
        sViewsWithIds.put(R.id.tvIdSafePromise, 29);
        sViewsWithIds.put(R.id.flIdCardFace, 30);
        sViewsWithIds.put(R.id.tvIdCardFace, 31);
        sViewsWithIds.put(R.id.flIdCardNationalEmblem, 32);
        sViewsWithIds.put(R.id.tvIdCardNationalEmblem, 33);
        sViewsWithIds.put(R.id.tvPersonIdInfo2, 34);
        sViewsWithIds.put(R.id.tvIdSafePromise2, 35);
        sViewsWithIds.put(R.id.tvUserNameLabel, 36);
        sViewsWithIds.put(R.id.tvIdNumberLabel, 37);
        sViewsWithIds.put(R.id.tvUserGenderLabel, 38);
        sViewsWithIds.put(R.id.tvUserNationLabel, 39);
        sViewsWithIds.put(R.id.tvUserBirthdayLabel, 40);
        sViewsWithIds.put(R.id.tvUserValidityLabel, 41);
        sViewsWithIds.put(R.id.tvSelectBeginTime, 42);
        sViewsWithIds.put(R.id.line2, 43);
        sViewsWithIds.put(R.id.tvSelectEndTime, 44);
    }
    // variables
    private long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Root FrameLayout in slot 0. No expression writes to it; it is kept so its tag can be
     * cleared.
     */
    private final android.widget.FrameLayout mboundView0;
    /**
     * Panel in slot 12 whose visibility follows isAlreadyBindingInfo. It has no field in the base
     * class, so it is held here.
     */
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView12;
    /**
     * Listener with source id 2. executeBindings attaches it to ivDelNationalEmblem, and clicks
     * arrive in _internalCallbackOnClick as case 2.
     */
    private final android.view.View.OnClickListener mCallback5;
    /**
     * Listener with source id 1. It is attached to ivDelFace and handled as case 1.
     */
    private final android.view.View.OnClickListener mCallback4;

    /**
     * Public entry point. It maps the views under root into an array and hands that array to the
     * private constructor.
     */
    public PappauthFragmentSafeDepEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and fills a 45-slot array. Tagged bound views
        // land in slots 0 to 22, and the ids listed in sViewsWithIds land in 23 to 44.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 45, sIncludes, sViewsWithIds));
    }
    private PappauthFragmentSafeDepEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 14 is the number of observable slots and matches the local field ids 0 to 13 used by
        // updateRegistration and onFieldChange. The casts follow the base class parameter order,
        // so changing the order on either side would give a view to the wrong field or fail a
        // cast.
        super(bindingComponent, root, 14
            , (android.widget.Button) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[30]
            , (android.widget.FrameLayout) bindings[32]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[9]
            , (android.view.View) bindings[43]
            , (com.lanbetix.mobile.widget.view.CollapsingTopBar) bindings[23]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[41]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
            );
        // Clears the layout tags that mapBindings used to find these views, now that each view
        // sits in its field.
        this.btnNext.setTag(null);
        this.clIdCardUpload.setTag(null);
        this.ivDelFace.setTag(null);
        this.ivDelNationalEmblem.setTag(null);
        this.ivIdCardFace.setTag(null);
        this.ivIdCardNationalEmblem.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView12 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[12];
        this.mboundView12.setTag(null);
        this.tvAuthIdentify.setTag(null);
        this.tvBeginTime.setTag(null);
        this.tvChooseRoom.setTag(null);
        this.tvEndTime.setTag(null);
        this.tvFaceError.setTag(null);
        this.tvIdNumber.setTag(null);
        this.tvNationCode.setTag(null);
        this.tvNationalEmblemError.setTag(null);
        this.tvPhoneNumber.setTag(null);
        this.tvUserBirthday.setTag(null);
        this.tvUserGender.setTag(null);
        this.tvUserNameType.setTag(null);
        this.tvUserNation.setTag(null);
        this.tvUserValidity.setTag(null);
        this.viewTimeInfo.setTag(null);
        // Stores this binding on the root view, so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // listeners
        mCallback5 = new com.lanbetix.mobile.generated.callback.OnClickListener(this, 2);
        // These numbers are the source ids that _internalCallbackOnClick switches on: 1 clears the
        // face image and 2 clears the national emblem image.
        mCallback4 = new com.lanbetix.mobile.generated.callback.OnClickListener(this, 1);
        // Leaves only bit 21 (0x200000) set and schedules a rebind. The first executeBindings pass
        // therefore redraws every view and attaches the click listeners, which depend on that bit
        // alone.
        invalidateAll();
    }

    /**
     * Overwrites the mask with bit 21 instead of OR-ing it in. Every view-writing block tests a
     * mask that contains 0x200000, so one pass refreshes everything.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x200000L;
        }
        // Asks the base class to schedule an executeBindings pass instead of writing views here.
        requestRebind();
    }

    /**
     * Returns true while any bit is set, including straight after construction. It returns false
     * once executeBindings has taken and zeroed the mask and nothing has changed since.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock that every writer of mDirtyFlags holds.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets a variable by numeric id. Only id 25, the same id setViewModel passes to
     * notifyPropertyChanged, is accepted. Any other id returns false and changes nothing. An
     * object of another type passed under id 25 fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (25 == variableId) {
            setViewModel((com.lanbetix.mobile.modules.appauth.viewmodel.SafeCommunityEditViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the new view model, which may be null. The next pass re-reads every observable from
     * it and moves each listener registration to it.
     */
    @Override
    public void setViewModel(@Nullable com.lanbetix.mobile.modules.appauth.viewmodel.SafeCommunityEditViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 14 (0x4000) is part of every block mask in executeBindings, so one set call
            // makes every view refresh. With a null model, views fall back to null text, false and
            // GONE.
            mDirtyFlags |= 0x4000L;
        }
        // Tells observers of this binding that variable 25 changed.
        notifyPropertyChanged(25);
        // Schedules the rebind that applies the new model.
        super.requestRebind();
    }

    /**
     * Called when the observable registered in slot localFieldId fires. The slot number selects
     * the cast and the handler, so these cases must match the updateRegistration slots in
     * executeBindings one to one. A true result means some view depends on the change and a rebind
     * follows. Unknown slots return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCardNationalEmblemError((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelBeginTime((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelNationCode((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelCardFaceError((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelBtnString((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelNeedUploadIdCard((androidx.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeViewModelEndTime((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelAuthTypeName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewModelPhoneNumber((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeViewModelBindingInfo((com.lanbetix.mobile.modules.appauth.bean.AlreadyBindingViewData) object, fieldId);
            case 10 :
                return onChangeViewModelIsAlreadyBindingInfo((androidx.databinding.ObservableBoolean) object, fieldId);
            case 11 :
                return onChangeViewModelBtnEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
            case 12 :
                return onChangeViewModelCardFaceFile((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 13 :
                return onChangeViewModelCardNationalEmblemFile((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 is how ObservableBoolean and ObservableField report that their value was set. Only
     * that id raises bit 0, which executeBindings tests for the national emblem error label.
     */
    private boolean onChangeViewModelCardNationalEmblemError(androidx.databinding.ObservableBoolean ViewModelCardNationalEmblemError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // Any other field id has no view depending on it, so returning false tells the caller no
        // rebind is needed.
        return false;
    }
    /**
     * Same pattern: a set on beginTime raises bit 1, which only the tvBeginTime read and write
     * blocks test.
     */
    private boolean onChangeViewModelBeginTime(androidx.databinding.ObservableField<java.lang.String> ViewModelBeginTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNationCode(androidx.databinding.ObservableField<java.lang.String> ViewModelNationCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCardFaceError(androidx.databinding.ObservableBoolean ViewModelCardFaceError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBtnString(androidx.databinding.ObservableField<java.lang.String> ViewModelBtnString, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 5 drives the upload panel visibility directly. Together with isAlreadyBindingInfo it
     * also drives the time panel visibility.
     */
    private boolean onChangeViewModelNeedUploadIdCard(androidx.databinding.ObservableBoolean ViewModelNeedUploadIdCard, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEndTime(androidx.databinding.ObservableField<java.lang.String> ViewModelEndTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAuthTypeName(androidx.databinding.ObservableField<java.lang.String> ViewModelAuthTypeName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPhoneNumber(androidx.databinding.ObservableField<java.lang.String> ViewModelPhoneNumber, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * bindingInfo reports changes per property. fieldId 0 marks the whole object with bit 9. Each
     * named property raises its own bit from 15 to 20, so only the matching text view is
     * rewritten.
     */
    private boolean onChangeViewModelBindingInfo(com.lanbetix.mobile.modules.appauth.bean.AlreadyBindingViewData ViewModelBindingInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        // userName
        else if (fieldId == 22) {
            // For example, a userName change (field 22) sets 0x8000. Of the text views, only
            // tvUserNameType tests a mask holding that bit, 0x20c200 = 0x200000 + 0x8000 + 0x4000
            // + 0x200.
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        // idNumber
        else if (fieldId == 14) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        // gender
        else if (fieldId == 12) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        // nation
        else if (fieldId == 15) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        // birthday
        else if (fieldId == 6) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        // validityDate
        else if (fieldId == 23) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        // Other property ids of bindingInfo are not shown by any view here, so false means no
        // rebind.
        return false;
    }
    /**
     * Bit 10 feeds the visibility of mboundView12 and, when needUploadIdCard is false, the time
     * panel visibility.
     */
    private boolean onChangeViewModelIsAlreadyBindingInfo(androidx.databinding.ObservableBoolean ViewModelIsAlreadyBindingInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 11 only toggles btnNext enabled state.
     */
    private boolean onChangeViewModelBtnEnabled(androidx.databinding.ObservableBoolean ViewModelBtnEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 12 drives both the face image and the visibility of its delete icon, since both come
     * from the same path.
     */
    private boolean onChangeViewModelCardFaceFile(androidx.databinding.ObservableField<java.lang.String> ViewModelCardFaceFile, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 13 plays the same role for the national emblem image and its delete icon.
     */
    private boolean onChangeViewModelCardNationalEmblemFile(androidx.databinding.ObservableField<java.lang.String> ViewModelCardNationalEmblemFile, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs in two phases. The first reads values: each observable whose bit, bit 14 or bit 21 is
     * set is fetched, re-registered and turned into text or a visibility, with branch bits
     * recorded in the local mask. The second writes each view under the same mask used to read its
     * value. Derived values such as the time panel visibility are combined between the two phases.
     */
    @Override
    protected void executeBindings() {
        // Local copy of the mask. Branch bits above bit 21 are added only to this copy, never to
        // the field.
        long dirtyFlags = 0;
        // Taking and zeroing the mask in one locked step means a change that arrives while views
        // are being written sets fresh bits and schedules another pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local, so the whole pass works on one object even if setViewModel runs
        // meanwhile. When it is null, every field read below is skipped and the defaults declared
        // next are used.
        com.lanbetix.mobile.modules.appauth.viewmodel.SafeCommunityEditViewModel viewModel = mViewModel;
        androidx.databinding.ObservableBoolean viewModelCardNationalEmblemError = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelBeginTime = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelNationCode = null;
        androidx.databinding.ObservableBoolean viewModelCardFaceError = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelBtnString = null;
        androidx.databinding.ObservableBoolean viewModelNeedUploadIdCard = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelEndTime = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelAuthTypeName = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelPhoneNumber = null;
        com.lanbetix.mobile.modules.appauth.bean.AlreadyBindingViewData viewModelBindingInfo = null;
        androidx.databinding.ObservableBoolean viewModelIsAlreadyBindingInfo = null;
        androidx.databinding.ObservableBoolean viewModelBtnEnabled = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelCardFaceFile = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelCardNationalEmblemFile = null;
        boolean cardNationalEmblemErrorGet = false;
        boolean cardFaceErrorGet = false;
        boolean needUploadIdCardGet = false;
        boolean viewModelIsAlreadyBindingInfoGet = false;
        boolean btnEnabledGet = false;
        boolean viewModelCardFaceFileJavaLangObjectNull = false;
        boolean viewModelCardNationalEmblemFileJavaLangObjectNull = false;
        boolean viewModelCardFaceFileGetEmpty = false;
        boolean viewModelCardNationalEmblemFileGetEmpty = false;
        boolean needUploadOrAlreadyBinding = false;
        boolean viewModelCardFaceFileEmpty = false;
        boolean viewModelCardNationalEmblemFileEmpty = false;
        java.lang.String viewModelBeginTimeGet = null;
        java.lang.String viewModelNationCodeGet = null;
        java.lang.String viewModelBtnStringGet = null;
        java.lang.String viewModelEndTimeGet = null;
        java.lang.String viewModelAuthTypeNameGet = null;
        java.lang.String viewModelPhoneNumberGet = null;
        java.lang.String viewModelRoomName = null;
        java.lang.String viewModelCardFaceFileGet = null;
        java.lang.String viewModelCardNationalEmblemFileGet = null;
        java.lang.String bindingInfoBirthday = null;
        java.lang.String bindingInfoValidityDate = null;
        java.lang.String bindingInfoNation = null;
        java.lang.String bindingInfoIdNumber = null;
        java.lang.String bindingInfoGender = null;
        java.lang.String bindingInfoUserName = null;
        int cardNationalEmblemErrorViewVISIBLEViewGONE = 0;
        int viewModelCardFaceErrorVisibility = 0;
        int clIdCardUploadVisibility = 0;
        int viewModelIsAlreadyBindingInfoVisibility = 0;
        int viewTimeInfoVisibility = 0;
        int viewModelCardFaceFileEmptyViewGONEViewVISIBLE = 0;
        int viewModelCardNationalEmblemFileEmptyViewGONEViewVISIBLE = 0;

        // 0x3fffff covers bits 0 to 21, the ones set by setViewModel, invalidateAll and
        // onFieldChange. If none of them is set, the whole read phase is skipped.
        if ((dirtyFlags & 0x3fffffL) != 0) {


            // Each block mask is its own bit plus 0x4000 (view model) and 0x200000 (invalidate
            // all). Here 0x204001 = 0x200000 + 0x4000 + 0x1, for cardNationalEmblemError.
            if ((dirtyFlags & 0x204001L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.cardNationalEmblemError
                        viewModelCardNationalEmblemError = viewModel.cardNationalEmblemError;
                    }
                    // Registering slot 0 with the current object, even null, moves the listener
                    // off any earlier object. Later sets then reach onFieldChange only from the
                    // observable the view model holds now.
                    updateRegistration(0, viewModelCardNationalEmblemError);


                    // A null observable leaves the flag false, so the national emblem error label
                    // becomes GONE.
                    if (viewModelCardNationalEmblemError != null) {
                        // read viewModel.cardNationalEmblemError.get()
                        cardNationalEmblemErrorGet = viewModelCardNationalEmblemError.get();
                    }
                    if((dirtyFlags & 0x204001L) != 0) {
                        if(cardNationalEmblemErrorGet) {
                                dirtyFlags |= 0x20000000L;
                        }
                        else {
                                dirtyFlags |= 0x10000000L;
                        }
                    }
                    // read viewModel.cardNationalEmblemError.get() ? View.VISIBLE : View.GONE
                    cardNationalEmblemErrorViewVISIBLEViewGONE = ((cardNationalEmblemErrorGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x204002 adds bit 1 (beginTime) to the common base 0x204000. A null model or
            // observable writes null text to tvBeginTime.
            if ((dirtyFlags & 0x204002L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.beginTime
                        viewModelBeginTime = viewModel.beginTime;
                    }
                    updateRegistration(1, viewModelBeginTime);


                    if (viewModelBeginTime != null) {
                        // read viewModel.beginTime.get()
                        viewModelBeginTimeGet = viewModelBeginTime.get();
                    }
            }
            // Nation code text, read under bit 2 plus the common base.
            if ((dirtyFlags & 0x204004L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.nationCode
                        viewModelNationCode = viewModel.nationCode;
                    }
                    updateRegistration(2, viewModelNationCode);


                    if (viewModelNationCode != null) {
                        // read viewModel.nationCode.get()
                        viewModelNationCodeGet = viewModelNationCode.get();
                    }
            }
            // Face error label visibility, read under bit 3. true gives VISIBLE; false or a
            // missing observable gives GONE.
            if ((dirtyFlags & 0x204008L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.cardFaceError
                        viewModelCardFaceError = viewModel.cardFaceError;
                    }
                    updateRegistration(3, viewModelCardFaceError);


                    if (viewModelCardFaceError != null) {
                        // read viewModel.cardFaceError.get()
                        cardFaceErrorGet = viewModelCardFaceError.get();
                    }
                    if((dirtyFlags & 0x204008L) != 0) {
                        if(cardFaceErrorGet) {
                                dirtyFlags |= 0x2000000L;
                        }
                        else {
                                dirtyFlags |= 0x1000000L;
                        }
                    }
                    // read viewModel.cardFaceError.get() ? View.VISIBLE : View.GONE
                    viewModelCardFaceErrorVisibility = ((cardFaceErrorGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Button caption, read under bit 4. It is written to btnNext as text in the second
            // phase.
            if ((dirtyFlags & 0x204010L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.btnString
                        viewModelBtnString = viewModel.btnString;
                    }
                    updateRegistration(4, viewModelBtnString);


                    if (viewModelBtnString != null) {
                        // read viewModel.btnString.get()
                        viewModelBtnStringGet = viewModelBtnString.get();
                    }
            }
            // The mask also holds bit 10 (0x400). The time panel needs needUploadIdCard again
            // whenever isAlreadyBindingInfo changes, even though the upload panel itself is only
            // rewritten under the narrower 0x204020.
            if ((dirtyFlags & 0x204420L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.needUploadIdCard
                        viewModelNeedUploadIdCard = viewModel.needUploadIdCard;
                    }
                    updateRegistration(5, viewModelNeedUploadIdCard);


                    if (viewModelNeedUploadIdCard != null) {
                        // read viewModel.needUploadIdCard.get()
                        needUploadIdCardGet = viewModelNeedUploadIdCard.get();
                    }
                    if((dirtyFlags & 0x204020L) != 0) {
                        if(needUploadIdCardGet) {
                                dirtyFlags |= 0x80000000L;
                        }
                        else {
                                dirtyFlags |= 0x40000000L;
                        }
                    }
                    // Bit 32 in the local copy marks needUploadIdCard as false. The block after
                    // the read phase tests that bit to decide whether isAlreadyBindingInfo must
                    // also be read.
                    if((dirtyFlags & 0x204420L) != 0) {
                        if(needUploadIdCardGet) {
                                dirtyFlags |= 0x200000000L;
                        }
                        else {
                                dirtyFlags |= 0x100000000L;
                        }
                    }

                    // Upload panel visibility is computed only when bit 5 or the common base is
                    // set. Example: needUploadIdCard true gives VISIBLE, false gives GONE.
                    if ((dirtyFlags & 0x204020L) != 0) {
                        // read viewModel.needUploadIdCard.get() ? View.VISIBLE : View.GONE
                        clIdCardUploadVisibility = ((needUploadIdCardGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    }
            }
            // End time text, read under bit 6 plus the common base.
            if ((dirtyFlags & 0x204040L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.endTime
                        viewModelEndTime = viewModel.endTime;
                    }
                    updateRegistration(6, viewModelEndTime);


                    if (viewModelEndTime != null) {
                        // read viewModel.endTime.get()
                        viewModelEndTimeGet = viewModelEndTime.get();
                    }
            }
            // Auth type text for tvAuthIdentify, read under bit 7.
            if ((dirtyFlags & 0x204080L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.authTypeName
                        viewModelAuthTypeName = viewModel.authTypeName;
                    }
                    updateRegistration(7, viewModelAuthTypeName);


                    if (viewModelAuthTypeName != null) {
                        // read viewModel.authTypeName.get()
                        viewModelAuthTypeNameGet = viewModelAuthTypeName.get();
                    }
            }
            // Phone number text, read under bit 8.
            if ((dirtyFlags & 0x204100L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.phoneNumber
                        viewModelPhoneNumber = viewModel.phoneNumber;
                    }
                    updateRegistration(8, viewModelPhoneNumber);


                    if (viewModelPhoneNumber != null) {
                        // read viewModel.phoneNumber.get()
                        viewModelPhoneNumberGet = viewModelPhoneNumber.get();
                    }
            }
            // roomName is read as a plain field with no registration. The room label therefore
            // refreshes only when bit 14 or bit 21 is set: a new view model or invalidateAll.
            if ((dirtyFlags & 0x204000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.roomName
                        viewModelRoomName = viewModel.roomName;
                    }
            }
            // 0x3fc200 joins bit 9 (whole bindingInfo), bits 15 to 20 (its named properties), bit
            // 14 and bit 21. Slot 9 is re-registered whenever any of these is set.
            if ((dirtyFlags & 0x3fc200L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.bindingInfo
                        viewModelBindingInfo = viewModel.bindingInfo;
                    }
                    updateRegistration(9, viewModelBindingInfo);


                    // Each property is read only when its own bit or the base 0x204200 (bit 9 plus
                    // the common base) is set. For example, 0x284200 adds bit 19, so a birthday
                    // change reads and writes birthday alone.
                    if ((dirtyFlags & 0x284200L) != 0) {

                            if (viewModelBindingInfo != null) {
                                // read viewModel.bindingInfo.birthday
                                bindingInfoBirthday = viewModelBindingInfo.birthday;
                            }
                    }
                    if ((dirtyFlags & 0x304200L) != 0) {

                            if (viewModelBindingInfo != null) {
                                // read viewModel.bindingInfo.validityDate
                                bindingInfoValidityDate = viewModelBindingInfo.validityDate;
                            }
                    }
                    if ((dirtyFlags & 0x244200L) != 0) {

                            if (viewModelBindingInfo != null) {
                                // read viewModel.bindingInfo.nation
                                bindingInfoNation = viewModelBindingInfo.nation;
                            }
                    }
                    if ((dirtyFlags & 0x214200L) != 0) {

                            if (viewModelBindingInfo != null) {
                                // read viewModel.bindingInfo.idNumber
                                bindingInfoIdNumber = viewModelBindingInfo.idNumber;
                            }
                    }
                    if ((dirtyFlags & 0x224200L) != 0) {

                            if (viewModelBindingInfo != null) {
                                // read viewModel.bindingInfo.gender
                                bindingInfoGender = viewModelBindingInfo.gender;
                            }
                    }
                    if ((dirtyFlags & 0x20c200L) != 0) {

                            if (viewModelBindingInfo != null) {
                                // read viewModel.bindingInfo.userName
                                bindingInfoUserName = viewModelBindingInfo.userName;
                            }
                    }
            }
            // Binding-info panel visibility, read under bit 10. true gives VISIBLE; false or a
            // missing observable gives GONE.
            if ((dirtyFlags & 0x204400L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isAlreadyBindingInfo
                        viewModelIsAlreadyBindingInfo = viewModel.isAlreadyBindingInfo;
                    }
                    updateRegistration(10, viewModelIsAlreadyBindingInfo);


                    if (viewModelIsAlreadyBindingInfo != null) {
                        // read viewModel.isAlreadyBindingInfo.get()
                        viewModelIsAlreadyBindingInfoGet = viewModelIsAlreadyBindingInfo.get();
                    }
                    if((dirtyFlags & 0x204400L) != 0) {
                        if(viewModelIsAlreadyBindingInfoGet) {
                                dirtyFlags |= 0x2000000000L;
                        }
                        else {
                                dirtyFlags |= 0x1000000000L;
                        }
                    }
                    // read viewModel.isAlreadyBindingInfo.get() ? View.VISIBLE : View.GONE
                    viewModelIsAlreadyBindingInfoVisibility = ((viewModelIsAlreadyBindingInfoGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Enabled state of btnNext, read under bit 11. A missing observable leaves it false,
            // so the button is disabled.
            if ((dirtyFlags & 0x204800L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.btnEnabled
                        viewModelBtnEnabled = viewModel.btnEnabled;
                    }
                    updateRegistration(11, viewModelBtnEnabled);


                    if (viewModelBtnEnabled != null) {
                        // read viewModel.btnEnabled.get()
                        btnEnabledGet = viewModelBtnEnabled.get();
                    }
            }
            // Face file path, read under bit 12. The null test below picks whether isEmpty may be
            // called.
            if ((dirtyFlags & 0x205000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.cardFaceFile
                        viewModelCardFaceFile = viewModel.cardFaceFile;
                    }
                    updateRegistration(12, viewModelCardFaceFile);


                    if (viewModelCardFaceFile != null) {
                        // read viewModel.cardFaceFile.get()
                        viewModelCardFaceFileGet = viewModelCardFaceFile.get();
                    }


                    // read viewModel.cardFaceFile.get() == null
                    viewModelCardFaceFileJavaLangObjectNull = (viewModelCardFaceFileGet) == (null);
                    // Bit 34 (path not null) lets the isEmpty call after the read phase run. A
                    // null path takes bit 35 instead and is treated as empty without calling
                    // isEmpty.
                    if((dirtyFlags & 0x205000L) != 0) {
                        if(viewModelCardFaceFileJavaLangObjectNull) {
                                dirtyFlags |= 0x800000000L;
                        }
                        else {
                                dirtyFlags |= 0x400000000L;
                        }
                    }
            }
            // National emblem file path, read under bit 13, following the same null then empty
            // steps as the face path.
            if ((dirtyFlags & 0x206000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.cardNationalEmblemFile
                        viewModelCardNationalEmblemFile = viewModel.cardNationalEmblemFile;
                    }
                    updateRegistration(13, viewModelCardNationalEmblemFile);


                    if (viewModelCardNationalEmblemFile != null) {
                        // read viewModel.cardNationalEmblemFile.get()
                        viewModelCardNationalEmblemFileGet = viewModelCardNationalEmblemFile.get();
                    }


                    // read viewModel.cardNationalEmblemFile.get() == null
                    viewModelCardNationalEmblemFileJavaLangObjectNull = (viewModelCardNationalEmblemFileGet) == (null);
                    // Bit 40 (path not null) enables the later isEmpty call for this path. Bit 41
                    // marks a null path.
                    if((dirtyFlags & 0x206000L) != 0) {
                        if(viewModelCardNationalEmblemFileJavaLangObjectNull) {
                                dirtyFlags |= 0x20000000000L;
                        }
                        else {
                                dirtyFlags |= 0x10000000000L;
                        }
                    }
            }
        }
        // batch finished

        if ((dirtyFlags & 0x400000000L) != 0) {

                // Reached only when the face path was non-null, so isEmpty is safe to call.
                if (viewModelCardFaceFileGet != null) {
                    // read viewModel.cardFaceFile.get().isEmpty()
                    viewModelCardFaceFileGetEmpty = viewModelCardFaceFileGet.isEmpty();
                }
        }
        // Runs when needUploadIdCard was false, because the time panel then depends on
        // isAlreadyBindingInfo. Example: only bit 5 set and needUploadIdCard false gives bit 32,
        // so isAlreadyBindingInfo is read here even though its own block was skipped.
        if ((dirtyFlags & 0x100000000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isAlreadyBindingInfo
                    viewModelIsAlreadyBindingInfo = viewModel.isAlreadyBindingInfo;
                }
                updateRegistration(10, viewModelIsAlreadyBindingInfo);


                if (viewModelIsAlreadyBindingInfo != null) {
                    // read viewModel.isAlreadyBindingInfo.get()
                    viewModelIsAlreadyBindingInfoGet = viewModelIsAlreadyBindingInfo.get();
                }
                // Same branch record as in the isAlreadyBindingInfo block, applied when the value
                // was fetched here instead.
                if((dirtyFlags & 0x204400L) != 0) {
                    if(viewModelIsAlreadyBindingInfoGet) {
                            dirtyFlags |= 0x2000000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000000L;
                    }
                }
        }
        // Reached only when the national emblem path was non-null.
        if ((dirtyFlags & 0x10000000000L) != 0) {

                if (viewModelCardNationalEmblemFileGet != null) {
                    // read viewModel.cardNationalEmblemFile.get().isEmpty()
                    viewModelCardNationalEmblemFileGetEmpty = viewModelCardNationalEmblemFileGet.isEmpty();
                }
        }

        // The time panel is VISIBLE when needUploadIdCard is true. Otherwise it follows
        // isAlreadyBindingInfo: false and true gives VISIBLE, false and false gives GONE.
        if ((dirtyFlags & 0x204420L) != 0) {

                // read viewModel.needUploadIdCard.get() ? true : viewModel.isAlreadyBindingInfo.get()
                needUploadOrAlreadyBinding = ((needUploadIdCardGet) ? (true) : (viewModelIsAlreadyBindingInfoGet));
                if((dirtyFlags & 0x204420L) != 0) {
                    if(needUploadOrAlreadyBinding) {
                            dirtyFlags |= 0x8000000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000000L;
                    }
                }


                // read (viewModel.needUploadIdCard.get() ? true : viewModel.isAlreadyBindingInfo.get()) ? View.VISIBLE : View.GONE
                viewTimeInfoVisibility = ((needUploadOrAlreadyBinding) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // The face delete icon is hidden when the path is null or empty. A null path gives GONE; a
        // non-empty path such as a.jpg gives VISIBLE.
        if ((dirtyFlags & 0x205000L) != 0) {

                // read viewModel.cardFaceFile.get() == null ? true : viewModel.cardFaceFile.get().isEmpty()
                viewModelCardFaceFileEmpty = ((viewModelCardFaceFileJavaLangObjectNull) ? (true) : (viewModelCardFaceFileGetEmpty));
                if((dirtyFlags & 0x205000L) != 0) {
                    if(viewModelCardFaceFileEmpty) {
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                }


                // read (viewModel.cardFaceFile.get() == null ? true : viewModel.cardFaceFile.get().isEmpty()) ? View.GONE : View.VISIBLE
                viewModelCardFaceFileEmptyViewGONEViewVISIBLE = ((viewModelCardFaceFileEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // The same rule for the national emblem delete icon: null or empty gives GONE, any other
        // path gives VISIBLE.
        if ((dirtyFlags & 0x206000L) != 0) {

                // read viewModel.cardNationalEmblemFile.get() == null ? true : viewModel.cardNationalEmblemFile.get().isEmpty()
                viewModelCardNationalEmblemFileEmpty = ((viewModelCardNationalEmblemFileJavaLangObjectNull) ? (true) : (viewModelCardNationalEmblemFileGetEmpty));
                if((dirtyFlags & 0x206000L) != 0) {
                    if(viewModelCardNationalEmblemFileEmpty) {
                            dirtyFlags |= 0x8000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000L;
                    }
                }


                // read (viewModel.cardNationalEmblemFile.get() == null ? true : viewModel.cardNationalEmblemFile.get().isEmpty()) ? View.GONE : View.VISIBLE
                viewModelCardNationalEmblemFileEmptyViewGONEViewVISIBLE = ((viewModelCardNationalEmblemFileEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }

        // Writes start only after every value is computed. Each view is written under the same
        // mask used to read its value, so it is touched only when something it depends on changed.
        if ((dirtyFlags & 0x204800L) != 0) {

            this.btnNext.setEnabled(btnEnabledGet);
        }
        if ((dirtyFlags & 0x204010L) != 0) {

            // The caption is written through TextViewBindingAdapter.setText, which skips the set
            // when the text already matches.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnNext, viewModelBtnStringGet);
        }
        if ((dirtyFlags & 0x204020L) != 0) {

            // Upload panel visibility is written under 0x204020, without bit 10, so a change to
            // isAlreadyBindingInfo alone leaves this panel alone.
            this.clIdCardUpload.setVisibility(clIdCardUploadVisibility);
        }
        if ((dirtyFlags & 0x205000L) != 0) {

            this.ivDelFace.setVisibility(viewModelCardFaceFileEmptyViewGONEViewVISIBLE);
            // The image view gets the same path that set the delete icon's visibility, null
            // included.
            com.lanbetix.mobile.modules.authmgr.util.AuthManagerStringUtil.setLocalImage(this.ivIdCardFace, viewModelCardFaceFileGet);
        }
        // The listeners depend on no data, so only bit 21 attaches them: once after construction
        // and again on any later invalidateAll. A new view model needs no reattachment, since the
        // callbacks read mViewModel at click time.
        if ((dirtyFlags & 0x200000L) != 0) {

            this.ivDelFace.setOnClickListener(mCallback4);
            this.ivDelNationalEmblem.setOnClickListener(mCallback5);
        }
        if ((dirtyFlags & 0x206000L) != 0) {

            this.ivDelNationalEmblem.setVisibility(viewModelCardNationalEmblemFileEmptyViewGONEViewVISIBLE);
            com.lanbetix.mobile.modules.authmgr.util.AuthManagerStringUtil.setLocalImage(this.ivIdCardNationalEmblem, viewModelCardNationalEmblemFileGet);
        }
        // Binding-info panel shown or hidden per isAlreadyBindingInfo.
        if ((dirtyFlags & 0x204400L) != 0) {

            this.mboundView12.setVisibility(viewModelIsAlreadyBindingInfoVisibility);
        }
        if ((dirtyFlags & 0x204080L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAuthIdentify, viewModelAuthTypeNameGet);
        }
        if ((dirtyFlags & 0x204002L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBeginTime, viewModelBeginTimeGet);
        }
        if ((dirtyFlags & 0x204000L) != 0) {

            // Room label, written only under bit 14 or bit 21, matching the plain-field read
            // above.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvChooseRoom, viewModelRoomName);
        }
        if ((dirtyFlags & 0x204040L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvEndTime, viewModelEndTimeGet);
        }
        if ((dirtyFlags & 0x204008L) != 0) {

            this.tvFaceError.setVisibility(viewModelCardFaceErrorVisibility);
        }
        // Each identity text view uses the same property-specific mask that read its value, here
        // 0x214200 for idNumber.
        if ((dirtyFlags & 0x214200L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvIdNumber, bindingInfoIdNumber);
        }
        if ((dirtyFlags & 0x204004L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNationCode, viewModelNationCodeGet);
        }
        if ((dirtyFlags & 0x204001L) != 0) {

            // National emblem error label, written under bit 0 plus the common base.
            this.tvNationalEmblemError.setVisibility(cardNationalEmblemErrorViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x204100L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPhoneNumber, viewModelPhoneNumberGet);
        }
        if ((dirtyFlags & 0x284200L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUserBirthday, bindingInfoBirthday);
        }
        if ((dirtyFlags & 0x224200L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUserGender, bindingInfoGender);
        }
        if ((dirtyFlags & 0x20c200L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUserNameType, bindingInfoUserName);
        }
        if ((dirtyFlags & 0x244200L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUserNation, bindingInfoNation);
        }
        if ((dirtyFlags & 0x304200L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUserValidity, bindingInfoValidityDate);
        }
        // Time panel, written under 0x204420 because its visibility combines needUploadIdCard and
        // isAlreadyBindingInfo.
        if ((dirtyFlags & 0x204420L) != 0) {

            this.viewTimeInfo.setVisibility(viewTimeInfoVisibility);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the number given to each OnClickListener in the constructor. The clicked
        // view argument is not used.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                com.lanbetix.mobile.modules.appauth.viewmodel.SafeCommunityEditViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                // The view model is read once into a local, and the click does nothing while it is
                // null.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    // Clears the face file on the view model. If that sets cardFaceFile, the slot
                    // 12 listener raises bit 12, and the next pass hides the delete icon and
                    // passes the new path to the image.
                    viewModel.setFaceFileEmpty();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                com.lanbetix.mobile.modules.appauth.viewmodel.SafeCommunityEditViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                // Same null guard as case 1, for the national emblem delete icon.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    // Clears the national emblem file. A resulting set on cardNationalEmblemFile
                    // raises bit 13, which refreshes this image and its delete icon.
                    viewModel.setNationalEmblemFileEmpty();
                }
                break;
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.cardNationalEmblemError
        flag 1 (0x2L): viewModel.beginTime
        flag 2 (0x4L): viewModel.nationCode
        flag 3 (0x8L): viewModel.cardFaceError
        flag 4 (0x10L): viewModel.btnString
        flag 5 (0x20L): viewModel.needUploadIdCard
        flag 6 (0x40L): viewModel.endTime
        flag 7 (0x80L): viewModel.authTypeName
        flag 8 (0x100L): viewModel.phoneNumber
        flag 9 (0x200L): viewModel.bindingInfo
        flag 10 (0x400L): viewModel.isAlreadyBindingInfo
        flag 11 (0x800L): viewModel.btnEnabled
        flag 12 (0x1000L): viewModel.cardFaceFile
        flag 13 (0x2000L): viewModel.cardNationalEmblemFile
        flag 14 (0x4000L): viewModel
        flag 15 (0x8000L): viewModel.bindingInfo.userName
        flag 16 (0x10000L): viewModel.bindingInfo.idNumber
        flag 17 (0x20000L): viewModel.bindingInfo.gender
        flag 18 (0x40000L): viewModel.bindingInfo.nation
        flag 19 (0x80000L): viewModel.bindingInfo.birthday
        flag 20 (0x100000L): viewModel.bindingInfo.validityDate
        flag 21 (0x200000L): null
        flag 22 (0x400000L): cardFaceFile empty == false
        flag 23 (0x800000L): cardFaceFile empty == true
        flag 24 (0x1000000L): viewModel.cardFaceError.get() == false
        flag 25 (0x2000000L): viewModel.cardFaceError.get() == true
        flag 26 (0x4000000L): cardNationalEmblemFile empty == false
        flag 27 (0x8000000L): cardNationalEmblemFile empty == true
        flag 28 (0x10000000L): viewModel.cardNationalEmblemError.get() == false
        flag 29 (0x20000000L): viewModel.cardNationalEmblemError.get() == true
        flag 30 (0x40000000L): viewModel.needUploadIdCard.get() == false
        flag 31 (0x80000000L): viewModel.needUploadIdCard.get() == true
        flag 32 (0x100000000L): viewModel.needUploadIdCard.get() == false, read isAlreadyBindingInfo
        flag 33 (0x200000000L): viewModel.needUploadIdCard.get() == true
        flag 34 (0x400000000L): viewModel.cardFaceFile.get() != null
        flag 35 (0x800000000L): viewModel.cardFaceFile.get() == null
        flag 36 (0x1000000000L): viewModel.isAlreadyBindingInfo.get() == false
        flag 37 (0x2000000000L): viewModel.isAlreadyBindingInfo.get() == true
        flag 38 (0x4000000000L): needUploadIdCard or isAlreadyBindingInfo == false
        flag 39 (0x8000000000L): needUploadIdCard or isAlreadyBindingInfo == true
        flag 40 (0x10000000000L): viewModel.cardNationalEmblemFile.get() != null
        flag 41 (0x20000000000L): viewModel.cardNationalEmblemFile.get() == null
    flag mapping end*/
}
