/*
 * Binds a self-authentication edit screen to a SelfAuthViewModel. It pushes the owner name, phone
 * and SMS code into three EditTexts, shows or hides three card images with their delete icons and
 * error labels, and passes the view model to an included bind-info layout. Change notices from the
 * view model's cardFiles and viewData objects, and from the included binding, arrive through
 * onFieldChange, which sets bits in mDirtyFlags. executeBindings later snapshots those bits and
 * updates only the views whose masks they hit. Typed text flows back into viewData through three
 * inverse listeners, and taps on the delete icons reach _internalCallbackOnClick, which clears the
 * matching card file in the view model.
 */
package com.lanbetix.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.modules.selfauth.model.SelfAuthViewData;
import com.lanbetix.mobile.modules.selfauth.viewmodel.SelfAuthViewModel;

/**
 * Implementing the OnClickListener.Listener interface lets the three click listeners created in
 * the constructor route taps back here by a numeric source id of 1, 2 or 3.
 */
public class PselfauthFragmentEditStartupBindingImpl extends PselfauthFragmentEditStartupBinding implements com.lanbetix.mobile.generated.callback.OnClickListener.Listener {

    /**
     * sIncludes describes one included layout inside slot 13, whose binding lands in slot 14.
     * sViewsWithIds maps view ids to slots 15 to 45, so mapBindings can place views it finds by id
     * rather than by binding tag.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 46 is the size of the bindings array filled by mapBindings and must match the count
        // passed in the public constructor. Slot 0 is the root, slots 1 to 12 are views found by
        // binding tag, and slots 13 and 14 hold the include container and its binding.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(46);
        sIncludes.setIncludes(13, 
            new String[] {"pselfauth_view_already_bind_info"},
            new int[] {14},
            new int[] {com.lanbetix.mobile.R.layout.pselfauth_view_already_bind_info});
        // Each entry puts a view found only by its id into a fixed slot of the bindings array. The
        // private constructor casts those slots back by number, so renumbering an entry here
        // without matching the cast there would hand the wrong view to the base class.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 15);
        sViewsWithIds.put(R.id.scrollView, 16);
        sViewsWithIds.put(R.id.tvSelectBuilding, 17);
        sViewsWithIds.put(R.id.viewLineUnit, 18);
        sViewsWithIds.put(R.id.tvSelectUnit, 19);
        sViewsWithIds.put(R.id.viewLineRoom, 20);
        sViewsWithIds.put(R.id.tvSelectRoom, 21);
        sViewsWithIds.put(R.id.tvSelectAuthType, 22);
        sViewsWithIds.put(R.id.viewOwnerInfo, 23);
        sViewsWithIds.put(R.id.tvSafeHint1, 24);
        sViewsWithIds.put(R.id.tvOwnerNameLabel, 25);
        sViewsWithIds.put(R.id.tvOwnerPhoneLabel, 26);
        sViewsWithIds.put(R.id.tvSendSmsCode, 27);
        sViewsWithIds.put(R.id.tvOwnerSMSCodeLabel, 28);
        sViewsWithIds.put(R.id.viewIntelligentCommunity, 29);
        sViewsWithIds.put(R.id.tvWitDepPersonNameLabel, 30);
        sViewsWithIds.put(R.id.tvWitDepPersonName, 31);
        sViewsWithIds.put(R.id.viewLinePhone, 32);
        sViewsWithIds.put(R.id.tvWitDepPhoneLabel, 33);
        sViewsWithIds.put(R.id.tvWitDepPhone, 34);
        sViewsWithIds.put(R.id.viewSafeCommunity, 35);
        sViewsWithIds.put(R.id.tvPersonIdInfo, 36);
        sViewsWithIds.put(R.id.tvIdSafePromise, 37);
        sViewsWithIds.put(R.id.flIdCardFace, 38);
        sViewsWithIds.put(R.id.tvIdCardFace, 39);
        sViewsWithIds.put(R.id.flIdCardNationalEmblem, 40);
        sViewsWithIds.put(R.id.tvIdCardNationalEmblem, 41);
        sViewsWithIds.put(R.id.flIdCardGroup, 42);
        sViewsWithIds.put(R.id.tvIdCardGroup, 43);
        sViewsWithIds.put(R.id.viewSpace, 44);
        sViewsWithIds.put(R.id.btnNextStep, 45);
    }
    /**
     * Root CoordinatorLayout taken from slot 0; it is kept here so its tag can be cleared in the
     * constructor.
     */
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    /**
     * Click listeners for the three delete icons. The numbers 2, 1 and 3 given to them at creation
     * are the source ids that _internalCallbackOnClick switches on.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    // Inverse Binding Event Handlers
    private InverseBindingListener etOwnerNameandroidTextAttrChanged = new InverseBindingListener() {
        // Runs when etOwnerName's text changes and stores the text straight into
        // viewData.ownerName. If the view model or its viewData is null, the text is dropped, so
        // typing before a view model is set is not kept. The store is a plain field write, so no
        // change notice is sent from here.
        @Override
        public void onChange() {
            // write etOwnerName's text back to viewModel.viewData.ownerName
            java.lang.String textString = TextViewBindingAdapter.getTextString(etOwnerName);
            SelfAuthViewModel viewModel = mViewModel;
            if (viewModel != null) {
                SelfAuthViewData viewModelViewData = viewModel.getViewData();
                if (viewModelViewData != null) {
                    viewModelViewData.ownerName = textString;
                }
            }
        }
    };
    /**
     * Same write-back as for the name, into viewData.ownerPhone, with the same silent skip when
     * the view model or viewData is null.
     */
    private InverseBindingListener etOwnerPhoneandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // write etOwnerPhone's text back to viewModel.viewData.ownerPhone
            java.lang.String textString = TextViewBindingAdapter.getTextString(etOwnerPhone);
            SelfAuthViewModel viewModel = mViewModel;
            if (viewModel != null) {
                SelfAuthViewData viewModelViewData = viewModel.getViewData();
                if (viewModelViewData != null) {
                    viewModelViewData.ownerPhone = textString;
                }
            }
        }
    };
    /**
     * Same write-back into viewData.ownerSMSCode, skipped when the view model or viewData is null.
     */
    private InverseBindingListener etOwnerSMSCodeandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // write etOwnerSMSCode's text back to viewModel.viewData.ownerSMSCode
            java.lang.String textString = TextViewBindingAdapter.getTextString(etOwnerSMSCode);
            SelfAuthViewModel viewModel = mViewModel;
            if (viewModel != null) {
                SelfAuthViewData viewModelViewData = viewModel.getViewData();
                if (viewModelViewData != null) {
                    viewModelViewData.ownerSMSCode = textString;
                }
            }
        }
    };

    /**
     * mapBindings walks the inflated view tree once and fills a 46-slot array using binding tags
     * and sViewsWithIds; the private constructor then unpacks that array.
     */
    public PselfauthFragmentEditStartupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 46, sIncludes, sViewsWithIds));
    }
    private PselfauthFragmentEditStartupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 tells the base class how many observed objects this binding tracks. They are local
        // field ids 0 (included binding), 1 (cardFiles) and 2 (viewData), matching the cases in
        // onFieldChange and the updateRegistration calls in executeBindings.
        super(bindingComponent, root, 3
            , (android.widget.Button) bindings[45]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (android.widget.FrameLayout) bindings[38]
            , (android.widget.FrameLayout) bindings[42]
            , (android.widget.FrameLayout) bindings[40]
            , (com.lanbetix.mobile.databinding.PselfauthViewAlreadyBindInfoBinding) bindings[14]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[7]
            , (androidx.core.widget.NestedScrollView) bindings[16]
            , (com.lanbetix.mobile.widget.view.SubCollapsingTopBar) bindings[15]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[33]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[29]
            , (android.view.View) bindings[32]
            , (android.view.View) bindings[20]
            , (android.view.View) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[35]
            , (android.view.View) bindings[44]
            );
        // Views located by binding tag have their tags cleared once found, which frees the tag for
        // other use. Views found only by id, in slots 15 onward, are not touched here.
        this.etOwnerName.setTag(null);
        this.etOwnerPhone.setTag(null);
        this.etOwnerSMSCode.setTag(null);
        // Registers the included layout's binding as a child of this one, so its invalidation and
        // execution are driven from here.
        setContainedBinding(this.includeBindInfo);
        this.ivDelFace.setTag(null);
        this.ivDelGroup.setTag(null);
        this.ivDelNationalEmblem.setTag(null);
        this.ivIdCardFace.setTag(null);
        this.ivIdCardGroup.setTag(null);
        this.ivIdCardNationalEmblem.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvFaceError.setTag(null);
        this.tvGroupError.setTag(null);
        this.tvNationalEmblemError.setTag(null);
        this.viewAlreadyBindInfo.setTag(null);
        // Ties the root view to this binding so the binding can later be looked up from that view.
        setRootTag(root);
        // listeners
        mCallback2 = new com.lanbetix.mobile.generated.callback.OnClickListener(this, 2);
        mCallback1 = new com.lanbetix.mobile.generated.callback.OnClickListener(this, 1);
        mCallback3 = new com.lanbetix.mobile.generated.callback.OnClickListener(this, 3);
        // Replaces the all-ones starting value of mDirtyFlags with the single full-refresh bit.
        // This forces the first executeBindings to set every value and to attach the text watchers
        // and click listeners.
        invalidateAll();
    }

    /**
     * Bit 0x2000 is part of every mask tested in executeBindings and is the only bit that attaches
     * watchers and listeners, so setting it alone redoes all bindings. It is assigned rather than
     * OR-ed because it covers any other pending bit. The included binding is invalidated too
     * before a rebind is requested.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2000L;
        }
        includeBindInfo.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work when any dirty bit is set here or when the included binding has pending
     * work of its own, so one check covers both layouts.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeBindInfo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only variable id 25 (viewModel) is accepted. Any other id returns false and changes nothing,
     * while an object of another type under id 25 would fail the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 25: viewModel
        if (25 == variableId) {
            setViewModel((com.lanbetix.mobile.modules.selfauth.viewmodel.SelfAuthViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the view model, then sets bit 0x8 under the lock. Bit 0x8 is in every value mask in
     * executeBindings, so a new view model refreshes the texts, card views and the included
     * layout's view model. A null view model leaves the texts null, the error labels GONE and the
     * delete icons GONE, since every read falls back to null or false.
     */
    @Override
    public void setViewModel(@Nullable com.lanbetix.mobile.modules.selfauth.viewmodel.SelfAuthViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    /**
     * Forwards the lifecycle owner to the included binding so both layouts observe under the same
     * owner.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includeBindInfo.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Dispatches a change notice by local field id, using the ids registered in executeBindings.
     * Returning true means a bit was set and a rebind should follow; false means the change is
     * ignored.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeBindInfo((com.lanbetix.mobile.databinding.PselfauthViewAlreadyBindInfoBinding) object, fieldId);
            case 1 :
                return onChangeViewModelCardFiles((com.lanbetix.mobile.modules.selfauth.viewmodel.SelfAuthViewModel.GroupCard) object, fieldId);
            case 2 :
                return onChangeViewModelViewData((com.lanbetix.mobile.modules.selfauth.model.SelfAuthViewData) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0, a change to the whole included binding, is tracked. It sets bit 0x1, which
     * no mask in executeBindings tests, so its effect here is to make hasPendingBindings report
     * true.
     */
    private boolean onChangeIncludeBindInfo(com.lanbetix.mobile.databinding.PselfauthViewAlreadyBindInfoBinding IncludeBindInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Each cardFiles property maps to its own bit. Id 0, the whole object, sets 0x2, which every
     * card mask contains, so all card views refresh. For example, faceError (id 11) sets 0x20,
     * which only the card mask 0x202a contains, so executeBindings re-reads faceError and updates
     * tvFaceError alone. Unknown ids return false.
     */
    private boolean onChangeViewModelCardFiles(com.lanbetix.mobile.modules.selfauth.viewmodel.SelfAuthViewModel.GroupCard ViewModelCardFiles, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 8) {
            // cardFaceFile
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 11) {
            // faceError
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 10) {
            // cardNationalEmblemFile
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 17) {
            // nationalEmblemError
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 9) {
            // cardGroupFile
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 13) {
            // groupError
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Uses the same scheme for viewData. Id 0 sets 0x4, which all three text masks contain.
     * ownerName, ownerPhone and ownerSMSCode set 0x400, 0x800 and 0x1000, and each of those is
     * tested by just one text mask.
     */
    private boolean onChangeViewModelViewData(com.lanbetix.mobile.modules.selfauth.model.SelfAuthViewData ViewModelViewData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 18) {
            // ownerName
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 19) {
            // ownerPhone
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == 20) {
            // ownerSMSCode
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Snapshots and clears mDirtyFlags under the lock, so notices arriving during this pass set
     * fresh bits for the next pass instead of being lost. Values are read into locals first, with
     * null parents giving null strings and false flags. They are then written to views in a second
     * phase guarded by the same masks.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelViewDataOwnerSMSCode = null;
        java.lang.String viewModelCardFilesCardFaceFile = null;
        java.lang.String viewModelViewDataOwnerPhone = null;
        int viewModelCardFilesNationalEmblemErrorViewVISIBLEViewGONE = 0;
        boolean viewModelCardFilesNationalEmblemError = false;
        int viewModelCardFilesFaceErrorViewVISIBLEViewGONE = 0;
        int viewModelCardFilesCardFaceFileViewGONEViewVISIBLE = 0;
        java.lang.String viewModelCardFilesCardGroupFile = null;
        boolean viewModelCardFilesFaceError = false;
        int viewModelCardFilesGroupErrorViewVISIBLEViewGONE = 0;
        int viewModelCardFilesCardGroupFileViewGONEViewVISIBLE = 0;
        boolean viewModelCardFilesGroupError = false;
        java.lang.String viewModelViewDataOwnerName = null;
        com.lanbetix.mobile.modules.selfauth.model.SelfAuthViewData viewModelViewData = null;
        int viewModelCardFilesCardNationalEmblemFileViewGONEViewVISIBLE = 0;
        // mViewModel is read once into a local, so a concurrent setViewModel cannot swap it
        // between the null checks and the reads below.
        com.lanbetix.mobile.modules.selfauth.viewmodel.SelfAuthViewModel viewModel = mViewModel;
        java.lang.String viewModelCardFilesCardNationalEmblemFile = null;
        com.lanbetix.mobile.modules.selfauth.viewmodel.SelfAuthViewModel.GroupCard viewModelCardFiles = null;

        // 0x23fa joins the full-refresh bit, the view-model bit, the whole-cardFiles bit and the
        // six card property bits; any of them means cardFiles must be read again.
        if ((dirtyFlags & 0x23faL) != 0) {


                if (viewModel != null) {
                    // read viewModel.cardFiles
                    viewModelCardFiles = viewModel.cardFiles;
                }
                // Registers local field 1 on whichever cardFiles object is current, so later
                // notices come from it rather than from an earlier one.
                updateRegistration(1, viewModelCardFiles);


                // Each card sub-mask is 0x2000, 0x8 and 0x2 plus one property bit, here 0x80 for
                // nationalEmblemError, so a change to any other card property skips this read.
                if ((dirtyFlags & 0x208aL) != 0) {

                        if (viewModelCardFiles != null) {
                            // read viewModel.cardFiles.nationalEmblemError
                            viewModelCardFilesNationalEmblemError = viewModelCardFiles.nationalEmblemError;
                        }
                    // The bits set in this if/else go only into the local snapshot, never into
                    // mDirtyFlags.
                    if((dirtyFlags & 0x208aL) != 0) {
                        if(viewModelCardFilesNationalEmblemError) {
                                dirtyFlags |= 0x200000L;
                        }
                        else {
                                dirtyFlags |= 0x100000L;
                        }
                    }


                        // read viewModel.cardFiles.nationalEmblemError ? View.VISIBLE : View.GONE
                        viewModelCardFilesNationalEmblemErrorViewVISIBLEViewGONE = ((viewModelCardFilesNationalEmblemError) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }


                if ((dirtyFlags & 0x202aL) != 0) {

                        if (viewModelCardFiles != null) {
                            // read viewModel.cardFiles.faceError
                            viewModelCardFilesFaceError = viewModelCardFiles.faceError;
                        }
                    if((dirtyFlags & 0x202aL) != 0) {
                        if(viewModelCardFilesFaceError) {
                                dirtyFlags |= 0x80000L;
                        }
                        else {
                                dirtyFlags |= 0x40000L;
                        }
                    }


                        // read viewModel.cardFiles.faceError ? View.VISIBLE : View.GONE
                        viewModelCardFilesFaceErrorViewVISIBLEViewGONE = ((viewModelCardFilesFaceError) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }


                // A card file counts as present whenever it is non-null. Null hides the delete
                // icon, while an empty string still shows it, since no emptiness check is made.
                if ((dirtyFlags & 0x210aL) != 0) {

                        if (viewModelCardFiles != null) {
                            // read viewModel.cardFiles.cardGroupFile
                            viewModelCardFilesCardGroupFile = viewModelCardFiles.cardGroupFile;
                        }


                        // read (viewModel.cardFiles.cardGroupFile) == (null)
                        boolean viewModelCardFilesCardGroupFileAndroidDatabindingInverseBindingAdapterEmptyToNull = (((viewModelCardFilesCardGroupFile) == (null)));
                    if((dirtyFlags & 0x210aL) != 0) {
                        if(viewModelCardFilesCardGroupFileAndroidDatabindingInverseBindingAdapterEmptyToNull) {
                                dirtyFlags |= 0x20000L;
                        }
                        else {
                                dirtyFlags |= 0x10000L;
                        }
                    }


                        // read (viewModel.cardFiles.cardGroupFile) == (null) ? View.GONE : View.VISIBLE
                        viewModelCardFilesCardGroupFileViewGONEViewVISIBLE = ((viewModelCardFilesCardGroupFileAndroidDatabindingInverseBindingAdapterEmptyToNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }


                if ((dirtyFlags & 0x220aL) != 0) {

                        if (viewModelCardFiles != null) {
                            // read viewModel.cardFiles.groupError
                            viewModelCardFilesGroupError = viewModelCardFiles.groupError;
                        }
                    if((dirtyFlags & 0x220aL) != 0) {
                        if(viewModelCardFilesGroupError) {
                                dirtyFlags |= 0x8000L;
                        }
                        else {
                                dirtyFlags |= 0x4000L;
                        }
                    }


                        // read viewModel.cardFiles.groupError ? View.VISIBLE : View.GONE
                        viewModelCardFilesGroupErrorViewVISIBLEViewGONE = ((viewModelCardFilesGroupError) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }


                if ((dirtyFlags & 0x201aL) != 0) {

                        if (viewModelCardFiles != null) {
                            // read viewModel.cardFiles.cardFaceFile
                            viewModelCardFilesCardFaceFile = viewModelCardFiles.cardFaceFile;
                        }


                        // read (viewModel.cardFiles.cardFaceFile) == (null)
                        boolean viewModelCardFilesCardFaceFileAndroidDatabindingInverseBindingAdapterEmptyToNull = (((viewModelCardFilesCardFaceFile) == (null)));
                    if((dirtyFlags & 0x201aL) != 0) {
                        if(viewModelCardFilesCardFaceFileAndroidDatabindingInverseBindingAdapterEmptyToNull) {
                                dirtyFlags |= 0x2000000L;
                        }
                        else {
                                dirtyFlags |= 0x1000000L;
                        }
                    }


                        // read (viewModel.cardFiles.cardFaceFile) == (null) ? View.GONE : View.VISIBLE
                        viewModelCardFilesCardFaceFileViewGONEViewVISIBLE = ((viewModelCardFilesCardFaceFileAndroidDatabindingInverseBindingAdapterEmptyToNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }


                if ((dirtyFlags & 0x204aL) != 0) {

                        if (viewModelCardFiles != null) {
                            // read viewModel.cardFiles.cardNationalEmblemFile
                            viewModelCardFilesCardNationalEmblemFile = viewModelCardFiles.cardNationalEmblemFile;
                        }


                        // read (viewModel.cardFiles.cardNationalEmblemFile) == (null)
                        boolean viewModelCardFilesCardNationalEmblemFileAndroidDatabindingInverseBindingAdapterEmptyToNull = (((viewModelCardFilesCardNationalEmblemFile) == (null)));
                    if((dirtyFlags & 0x204aL) != 0) {
                        if(viewModelCardFilesCardNationalEmblemFileAndroidDatabindingInverseBindingAdapterEmptyToNull) {
                                dirtyFlags |= 0x800000L;
                        }
                        else {
                                dirtyFlags |= 0x400000L;
                        }
                    }


                        // read (viewModel.cardFiles.cardNationalEmblemFile) == (null) ? View.GONE : View.VISIBLE
                        viewModelCardFilesCardNationalEmblemFileViewGONEViewVISIBLE = ((viewModelCardFilesCardNationalEmblemFileAndroidDatabindingInverseBindingAdapterEmptyToNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }
        }
        // 0x3c0c covers full refresh, view model, whole viewData and the three owner-field bits.
        // viewData is fetched through getViewData() and registered as local field 2, the same way
        // cardFiles is.
        if ((dirtyFlags & 0x3c0cL) != 0) {


                if (viewModel != null) {
                    // read viewModel.viewData
                    viewModelViewData = viewModel.getViewData();
                }
                updateRegistration(2, viewModelViewData);


                // For example, if ownerSMSCode changes it sets 0x1000. Since 0x1000 & 0x3c0c is
                // non-zero, viewData is read again, and 0x1000 & 0x300c is non-zero, so the code
                // is read. 0x280c and 0x240c give zero, leaving the phone and name fields
                // untouched.
                if ((dirtyFlags & 0x300cL) != 0) {

                        if (viewModelViewData != null) {
                            // read viewModel.viewData.ownerSMSCode
                            viewModelViewDataOwnerSMSCode = viewModelViewData.ownerSMSCode;
                        }
                }


                if ((dirtyFlags & 0x280cL) != 0) {

                        if (viewModelViewData != null) {
                            // read viewModel.viewData.ownerPhone
                            viewModelViewDataOwnerPhone = viewModelViewData.ownerPhone;
                        }
                }


                if ((dirtyFlags & 0x240cL) != 0) {

                        if (viewModelViewData != null) {
                            // read viewModel.viewData.ownerName
                            viewModelViewDataOwnerName = viewModelViewData.ownerName;
                        }
                }
        }
        // TextViewBindingAdapter.setText skips the write when the new text equals the shown text.
        // This keeps the cursor in place and stops an inverse write-back from echoing into the
        // field.
        if ((dirtyFlags & 0x240cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etOwnerName, viewModelViewDataOwnerName);
        }
        // Runs only on a full refresh, so watchers and listeners are attached once after
        // construction or invalidateAll rather than on every pass. The callbacks read mViewModel
        // when they fire, so a new view model needs no reattaching.
        if ((dirtyFlags & 0x2000L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etOwnerName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)etOwnerNameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etOwnerPhone, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)etOwnerPhoneandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etOwnerSMSCode, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)etOwnerSMSCodeandroidTextAttrChanged);
            // ivDelFace, ivDelGroup and ivDelNationalEmblem get source ids 1, 3 and 2, which
            // _internalCallbackOnClick maps to clearing the face, group and national emblem file.
            this.ivDelFace.setOnClickListener(mCallback1);
            this.ivDelGroup.setOnClickListener(mCallback3);
            this.ivDelNationalEmblem.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x280cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etOwnerPhone, viewModelViewDataOwnerPhone);
        }
        if ((dirtyFlags & 0x300cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etOwnerSMSCode, viewModelViewDataOwnerSMSCode);
        }
        // The included layout gets the same view model on a full refresh or after setViewModel
        // sets 0x8.
        if ((dirtyFlags & 0x2008L) != 0) {

            this.includeBindInfo.setViewModel(viewModel);
        }
        // The face delete icon and image are updated together from one cardFaceFile value, so the
        // icon is visible exactly when setLocalImage receives a non-null path.
        if ((dirtyFlags & 0x201aL) != 0) {

            this.ivDelFace.setVisibility(viewModelCardFilesCardFaceFileViewGONEViewVISIBLE);
            com.lanbetix.mobile.modules.authmgr.util.AuthManagerStringUtil.setLocalImage(this.ivIdCardFace, viewModelCardFilesCardFaceFile);
        }
        if ((dirtyFlags & 0x210aL) != 0) {

            this.ivDelGroup.setVisibility(viewModelCardFilesCardGroupFileViewGONEViewVISIBLE);
            com.lanbetix.mobile.modules.authmgr.util.AuthManagerStringUtil.setLocalImage(this.ivIdCardGroup, viewModelCardFilesCardGroupFile);
        }
        if ((dirtyFlags & 0x204aL) != 0) {

            this.ivDelNationalEmblem.setVisibility(viewModelCardFilesCardNationalEmblemFileViewGONEViewVISIBLE);
            com.lanbetix.mobile.modules.authmgr.util.AuthManagerStringUtil.setLocalImage(this.ivIdCardNationalEmblem, viewModelCardFilesCardNationalEmblemFile);
        }
        if ((dirtyFlags & 0x202aL) != 0) {

            this.tvFaceError.setVisibility(viewModelCardFilesFaceErrorViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x220aL) != 0) {

            this.tvGroupError.setVisibility(viewModelCardFilesGroupErrorViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x208aL) != 0) {

            this.tvNationalEmblemError.setVisibility(viewModelCardFilesNationalEmblemErrorViewVISIBLEViewGONE);
        }
        // Runs the included binding's own pending work at the end of every pass, even when none of
        // this binding's masks matched.
        executeBindingsOn(includeBindInfo);
    }
    /**
     * Routes a delete-icon tap by source id to the view model's matching clear method. The view
     * model is read once into a local, and a tap while no view model is set does nothing. Ids
     * other than 1, 2 and 3 pass through the switch with no effect.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.lanbetix.mobile.modules.selfauth.viewmodel.SelfAuthViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        switch(sourceId) {
            // Id 2 comes from mCallback2, the listener on ivDelNationalEmblem.
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.setNationalEmblemFileEmpty();
                }
                break;
            }
            // Id 1 comes from mCallback1 on ivDelFace.
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.setFaceFileEmpty();
                }
                break;
            }
            // Id 3 comes from mCallback3 on ivDelGroup.
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.setGroupFileEmpty();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
