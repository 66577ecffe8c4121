/*
 * Drives the self-authentication room edit screen: it handles its taps, fills its picker dialogs
 * and reacts to its view model's results. Tapping a unit, building or room field first asks the
 * view model for the list, and the observers registered in initObservable build and show the
 * matching picker when the list arrives. Picking a room only records it in mChooseRoom and starts
 * a room check; the check observer either shows a blocking dialog or commits the room, stores
 * mRoomCheckResult and decides which authentication types can be chosen. SMS sending goes through
 * an image captcha dialog kept in mVerifyCodeDialog, and ID card photos go from camera to crop to
 * the view model.
 */
package com.lanbetix.mobile.modules.selfauth.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;

import com.jalnelix.sdk.model.CardType;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.business.user.UserBusiness;
import com.lanbetix.mobile.common.tip.TopHintManager;
import com.lanbetix.mobile.domain.model.selfauth.SelfAuthBuilding;
import com.lanbetix.mobile.domain.model.selfauth.SelfAuthIdCard;
import com.lanbetix.mobile.domain.model.selfauth.SelfAuthRoom;
import com.lanbetix.mobile.domain.model.selfauth.SelfAuthRoomCheck;
import com.lanbetix.mobile.domain.model.selfauth.SelfAuthUnit;
import com.lanbetix.mobile.domain.model.selfauth.SelfAuthVerifyCode;
import com.lanbetix.mobile.events.ActivityForResultEvent;
import com.lanbetix.mobile.modules.selfauth.model.SelfAuthViewData;
import com.lanbetix.mobile.modules.selfauth.utils.SelfAuthDialogCollect;
import com.lanbetix.mobile.modules.selfauth.widget.VerifyCodeDialog;
import com.lanbetix.mobile.utils.AppUtils;
import com.lanbetix.mobile.utils.ButtonUtils;
import com.lanbetix.mobile.utils.CameraTakeUtils;
import com.lanbetix.mobile.utils.RxUtils;
import com.lanbetix.mobile.widget.dialog.BottomSelectDialog;
import com.lanbetix.mobile.widget.dialog.IPromptDialog;
import com.lanbetix.mobile.widget.dialog.OnDialogClickListener;
import com.lanbetix.mobile.widget.dialog.OptionsPickerDialog;
import com.lanbetix.mobile.widget.dialog.PromptEditDialog;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.reactivestreams.Publisher;

/**
 * One instance serves every clickable view of the fragment and also owns the dialogs those clicks
 * open, so the dialog fields below outlive a single click.
 */
class SelfAuthEditOnClickListener implements View.OnClickListener {
    private static final String TAG = "SelfAuthEditOnClick";
    final SelfAuthEditRoomFragment mFragment;
    /**
     * Built anew by createUnitPickerDialog on each unit list emission; null until the first list
     * arrives, which makes a tap request the list instead of showing a picker.
     */
    OptionsPickerDialog mUnitPickerDialog;
    OptionsPickerDialog mBuildingPickerDialog;
    OptionsPickerDialog mRoomPickerDialog;
    BottomSelectDialog mAuthTypePickerDialog;
    PromptEditDialog mNameEditDialog;
    /**
     * Set only after a room check passes every blocking condition; showAuthTypeChooseDialog does
     * nothing while it is null, so the type picker needs a confirmed room.
     */
    SelfAuthRoomCheck mRoomCheckResult;
    /**
     * Cached type labels, 4 entries when owner authentication is allowed and 3 otherwise; the
     * entry count also drives the index-to-type mapping in the picker listener.
     */
    String[] authTypes;
    /**
     * Card type of the latest camera request, read inside the camera result chain to choose the
     * crop size.
     */
    CardType mTakePicCardType;
    /**
     * Room picked in the room picker but not yet confirmed; it reaches the view model only once
     * the room check observer accepts it.
     */
    SelfAuthRoom mChooseRoom;

    SelfAuthEditOnClickListener(SelfAuthEditRoomFragment fragment) {
        this.mFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Drops rapid repeat taps and taps that arrive while the fragment is finishing, so a
        // double tap cannot open two dialogs or send two requests.
        if (ButtonUtils.isFastDoubleClick() || mFragment.isFinishing()) return;
        switch (v.getId()) {
            case R.id.tvSelectUnit: {
                // No picker yet or no cached list: ask for the list and return, because the unit
                // observer creates and shows the picker once the list arrives.
                if (mUnitPickerDialog == null || mFragment.mViewModel.getUnitList() == null) {
                    mFragment.mViewModel.requestUnitList();
                    return;
                }
                showDialog(mUnitPickerDialog);
            }
            break;
            case R.id.tvSelectBuilding: {
                if (mBuildingPickerDialog == null || mFragment.mViewModel.getBuildingList() == null) {
                    mFragment.mViewModel.requestBuildingList();
                    return;
                }
                showDialog(mBuildingPickerDialog);
            }
            break;
            case R.id.tvSelectRoom: {
                if (mRoomPickerDialog == null || mFragment.mViewModel.getRoomList() == null) {
                    mFragment.mViewModel.requestRoomList();
                    return;
                }
                showDialog(mRoomPickerDialog);
            }
            break;
            case R.id.tvSelectAuthType:
                showAuthTypeChooseDialog();
                break;
            case R.id.ivIdCardFace:
                // 拍照-正面
                onClickCamera(CardType.front);
                break;
            case R.id.ivIdCardNationalEmblem:
                // 拍照-反面
                onClickCamera(CardType.back);
                break;
            case R.id.ivIdCardGroup:
                onClickCamera(CardType.group);
                // 合照
                break;
            case R.id.btnNextStep:
                // The second argument is true only when the chosen auth type is "0", the owner
                // type set by the picker or forced by the room check.
                mFragment.mViewModel.nextStep(mFragment.isSafeCommunity, "0"
                        .equals(mFragment.mViewModel.getViewData().authType), mFragment.mViewModel.getViewData().isBindCard);
                break;
            case R.id.tvSendSmsCode: {
                // Phone is checked locally before sending: empty shows the phone hint, and any
                // length other than 11 characters shows the "enter right phone" error without a
                // request.
                String phone = mFragment.mViewBinding.etOwnerPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    TopHintManager.showErrorShort(mFragment.getActivity(), R.string.selfauth_owner_phone_hint);
                    return;
                }
                if (phone.length() != 11) {
                    TopHintManager.showErrorShort(mFragment.getActivity(), R.string.auth_edit_right_phone);
                    return;
                }
                // Passing a null image code with true starts a fresh send; the captcha dialog
                // later resends with the typed code and false.
                mFragment.mViewModel.sendSMSCode(phone, null, true);
            }
            break;
            case R.id.tvWitDepPersonNameLabel: {
                //取消拦截
                if (mFragment.mLayoutListener != null) mFragment.mLayoutListener.setInterceptor(false);
                // The current dialog is passed in and the returned one is stored, so the same
                // field is reused across taps; the confirm button writes the name to both view
                // data and the label, then rechecks the next-step button.
                mNameEditDialog = SelfAuthDialogCollect.nameEditDialog(
                        mFragment.getActivity(),
                        mNameEditDialog,
                        mFragment.mViewBinding.tvWitDepPersonName.getText(),
                        new OnDialogClickListener() {
                            @Override
                            public void onClick(IPromptDialog dialog, View v) {
                                String witDepPersonName = mNameEditDialog.getEditText().getText().toString();
                                mFragment.mViewModel.getViewData().setUserName(witDepPersonName);
                                mFragment.mViewBinding.tvWitDepPersonName.setText(witDepPersonName);
                                dialog.dismiss();
                                mFragment.checkNextStepButton();
                            }
                        });
                // Interception is turned back on 200 ms after any dismissal, confirmed or
                // cancelled, posted on the root view rather than run at once.
                mNameEditDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        //重新恢复拦截
                        if (mFragment.mLayoutListener != null)
                            mFragment.mViewBinding.getRoot().postDelayed(() -> mFragment.mLayoutListener.setInterceptor(true), 200);
                    }
                });
            }
            break;
        }
    }

    /**
     * Each call replaces the room picker with a new one; the selection listener reads the view
     * model's room list at tap time, so the index must match the labels set on the dialog.
     */
    void createRoomPickerDialog() {
        mRoomPickerDialog = new OptionsPickerDialog(mFragment.getActivity());
        mRoomPickerDialog.setListener(new OptionsPickerDialog.OnSelectedClickListener() {
            @Override
            public void onSelected(Dialog dialog, int index) {
                dialog.dismiss();
                List<SelfAuthRoom> chooseRoomList = mFragment.mViewModel.getRoomList();
                // The index is checked against the current list size, so a list that shrank after
                // the labels were set cannot cause an out-of-range read.
                if (chooseRoomList != null && index < chooseRoomList.size()) {
                    SelfAuthRoom chooseRoom = chooseRoomList.get(index);
                    mChooseRoom = chooseRoom;
                    String phone = UserBusiness.getInstance().getUserName();
                    // The check uses the logged-in user's name as the phone; the result arrives
                    // through the room check observer, which alone commits the room.
                    mFragment.mViewModel.checkRoom(chooseRoom.roomId, phone);
                }
            }
        });
    }

    void createUnitPickerDialog() {
        mUnitPickerDialog = new OptionsPickerDialog(mFragment.getActivity());
        mUnitPickerDialog.setListener(new OptionsPickerDialog.OnSelectedClickListener() {
            @Override
            public void onSelected(Dialog dialog, int index) {
                dialog.dismiss();
                List<SelfAuthUnit> unitList = mFragment.mViewModel.getUnitList();
                if (unitList != null && index < unitList.size()) {
                    SelfAuthUnit chooseKey = unitList.get(index);
                    SelfAuthUnit previousUnit = mFragment.mViewModel.getUnit();
                    mFragment.mViewBinding.tvSelectUnit.setText(chooseKey.unitName);
                    mFragment.mViewModel.setUnit(chooseKey);
                    // Steps 2 and 3 are reset only when the unit really changes; picking the same
                    // unit id again keeps what was already filled in.
                    if (previousUnit == null || !TextUtils.equals(previousUnit.unitId, chooseKey.unitId)) {
                        mFragment.renderStep(2, false);
                        mFragment.renderStep(3, false);
                    }
                }
            }
        });
    }

    void createBuildingPickerDialog() {
        mBuildingPickerDialog = new OptionsPickerDialog(mFragment.getActivity());
        mBuildingPickerDialog.setListener(new OptionsPickerDialog.OnSelectedClickListener() {
            @Override
            public void onSelected(Dialog dialog, int index) {
                dialog.dismiss();
                List<SelfAuthBuilding> buildingList = mFragment.mViewModel.getBuildingList();
                if (buildingList != null && index < buildingList.size()) {
                    SelfAuthBuilding building = buildingList.get(index);
                    SelfAuthBuilding previousBuilding = mFragment.mViewModel.getBuilding();
                    mFragment.mViewBinding.tvSelectBuilding.setText(building.buildingName);
                    mFragment.mViewModel.setBuilding(building);
                    // Same rule as for units, but a building change resets steps 1 and 2;
                    // re-picking the same building id keeps them.
                    if (previousBuilding == null || !TextUtils.equals(previousBuilding.buildingId, building.buildingId)) {
                        mFragment.renderStep(1, false);
                        mFragment.renderStep(2, false);
                    }
                }
            }
        });
    }

    /**
     * Shows the auth type picker for the confirmed room; with no room check result yet the tap is
     * ignored.
     */
    void showAuthTypeChooseDialog() {
        SelfAuthRoomCheck roomCheckResult = mRoomCheckResult;
        if (roomCheckResult == null) return;
        boolean supportOwnerAuth = roomCheckResult.isSupportOwnerAuth;

        //展示可选的认证类型
        if (authTypes == null || authTypes.length != ((supportOwnerAuth) ? 4 : 3)) {
            String[] array = mFragment.getResources().getStringArray(R.array.autho_roles);
            if (!supportOwnerAuth) {
                authTypes = Arrays.copyOfRange(array, 1, 4);
            } else {
                authTypes = array;
            }
        }
        // The picker and its listener are made once; the listener reads authTypes and
        // mRoomCheckResult at click time, so later rooms with different options still map
        // correctly.
        if (mAuthTypePickerDialog == null) {
            mAuthTypePickerDialog = new BottomSelectDialog(mFragment.getActivity());
            mAuthTypePickerDialog.setOnClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // A tapped index past the current labels is ignored after dismissing.
                    if (authTypes == null || which >= authTypes.length) return;
                    SelfAuthRoomCheck checkResult = mRoomCheckResult;
                    // With 3 labels the owner entry was removed, so positions shift by one: for
                    // example which = 0 becomes type 1, which = 2 becomes type 3; with 4 labels
                    // the position is the type.
                    int authType = (authTypes.length == 3) ? (which + 1) : which;
                    mFragment.mViewModel.getViewData().authTypeName = authTypes[which];
                    mFragment.mViewBinding.tvSelectAuthType.setText(mFragment.getString(R.string.selfauth_auth_type_start) + authTypes[which]);
                    mFragment.mViewModel.getViewData().authType = String.valueOf(authType);
                    // Owner (0) renders step 7 in a safe community and 5 otherwise; types 1, 2 and
                    // 3 all render step 8 or 6; the flag says whether an ID card is already bound.
                    if (authType == 0) {
                        //业主
                        if (checkResult.isSafeCommunity) {
                            //社区安服
                            mFragment.renderStep(7, checkResult.idCard != null);
                        } else {
                            mFragment.renderStep(5, checkResult.idCard != null);
                        }

                    } else if (authType == 3) {
                        if (checkResult.isSafeCommunity) {
                            //社区安服
                            mFragment.renderStep(8, checkResult.idCard != null);
                        } else {
                            mFragment.renderStep(6, checkResult.idCard != null);
                        }
                    } else if (authType == 1) {
                        //家人
                        if (checkResult.isSafeCommunity) {
                            //社区安服
                            mFragment.renderStep(8, checkResult.idCard != null);
                        } else {
                            mFragment.renderStep(6, checkResult.idCard != null);
                        }
                    } else if (authType == 2) {
                        if (checkResult.isSafeCommunity) {
                            //社区安服
                            mFragment.renderStep(8, checkResult.idCard != null);
                        } else {
                            mFragment.renderStep(6, checkResult.idCard != null);
                        }
                    }
                }
            });
        }
        // Items are set on every show, so the picker always lists the labels just rebuilt above.
        mAuthTypePickerDialog.setItems(authTypes);
        showDialog(mAuthTypePickerDialog);
    }

    /**
     * Opens the camera with the default file, then on success opens the crop screen and waits for
     * its result before handing the cropped image to the view model.
     */
    void onClickCamera(CardType cardType) {
        mTakePicCardType = cardType;
        File cameraFile = CameraTakeUtils.getDefaultCameraFile();
        CameraTakeUtils.takePicture(mFragment.getBaseActivity(), cameraFile, "Take ID card photo")
                .flatMap(new Function<ActivityForResultEvent, Publisher<ActivityForResultEvent>>() {
                    @Override
                    public Publisher<ActivityForResultEvent> apply(ActivityForResultEvent event) throws Exception {
                        if (event.resultCode == Activity.RESULT_OK) {
                            Uri uri = Uri.fromFile(cameraFile);
                            // Front sides crop to 500 x 250 and back and group photos to 400 x
                            // 200, all with ratio 0.5; the branches below only restate these
                            // values.
                            int width = mTakePicCardType.equals(CardType.front) ? 500 : 400;
                            int height = mTakePicCardType.equals(CardType.front) ? 250 : 200;
                            float ratio = 0.5f;
                            if (mTakePicCardType.equals(CardType.front)) {
                                ratio = 0.5f;
                                width = 500;
                                height = 250;
                            } else if (mTakePicCardType.equals(CardType.back)) {
                                ratio = 0.5f;
                                width = 400;
                                height = 200;
                            } else if (mTakePicCardType.equals(CardType.group)) {
                                ratio = 0.5f;
                                width = 400;
                                height = 200;
                            }
                            AppUtils.cropPictureUri(mFragment.getActivity(), uri, ratio, width, height);
                            // Switches to waiting on the result for request code 5, which the crop
                            // step is expected to deliver, so the subscriber below sees the crop
                            // result, not the camera one.
                            return mFragment.getBaseActivity().getRequestCodeObservable(5);
                        }
                        // A cancelled or failed camera result becomes an error, which the empty
                        // error consumer swallows, so nothing is saved.
                        return Flowable.error(new Exception(""));
                    }
                })
                .subscribe(new Consumer<ActivityForResultEvent>() {
                    @Override
                    public void accept(ActivityForResultEvent event) {
                        Intent intent = event.data;
                        // Only an OK crop result with data is used; a missing "bitmap" extra fails
                        // while decoding and lands in the catch, so no picture is saved.
                        if (event.resultCode == Activity.RESULT_OK && intent != null) {
                            try {
                                byte[] bytes = intent.getByteArrayExtra("bitmap");
                                Bitmap photo = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                                // Saves with the cardType parameter captured at the call, while
                                // the crop size came from the field; the bitmap is recycled right
                                // after savePic returns.
                                SelfAuthEditOnClickListener.this.mFragment.mViewModel.savePic(photo, cardType);
                                photo.recycle();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, RxUtils.emptyConsumer());
    }

    /**
     * Given to every blocking room check dialog so its button reopens the existing room picker for
     * another choice.
     */
    OnDialogClickListener changeRoomListener = new OnDialogClickListener() {
        @Override
        public void onClick(IPromptDialog dialog, View v) {
            showDialog(mRoomPickerDialog);
        }
    };

    /**
     * Each call registers a new set of observers tied to the fragment's lifecycle; the tap
     * handlers above rely on these observers to show pickers and handle results.
     */
    void initObservable() {
        mFragment.mViewModel.getBuildingLiveData().observe(mFragment, new Observer<List<String>>() {
            @Override
            public void onChanged(List<String> buildings) {
                // Labels are copied into an array, a fresh picker is built and shown; each
                // emission therefore replaces the previous picker instead of updating it.
                String[] array = new String[buildings.size()];
                buildings.toArray(array);
                createBuildingPickerDialog();
                mBuildingPickerDialog.setItems(array);
                showDialog(mBuildingPickerDialog);
            }
        });

        mFragment.mViewModel.getUnitLiveData().observe(mFragment, new Observer<List<String>>() {
            @Override
            public void onChanged(List<String> units) {
                String[] array = new String[units.size()];
                units.toArray(array);
                createUnitPickerDialog();
                mUnitPickerDialog.setItems(array);
                showDialog(mUnitPickerDialog);
            }
        });

        mFragment.mViewModel.getRoomLiveData().observe(mFragment, new Observer<List<String>>() {
            @Override
            public void onChanged(List<String> rooms) {
                String[] array = new String[rooms.size()];
                rooms.toArray(array);
                createRoomPickerDialog();
                mRoomPickerDialog.setItems(array);
                showDialog(mRoomPickerDialog);
            }
        });

        mFragment.mViewModel.getVerifyCodeLiveData().observe(mFragment, new Observer<SelfAuthVerifyCode>() {
            @Override
            public void onChanged(SelfAuthVerifyCode smsCode) {

                // A captcha dialog the user already closed is dropped, so the next image code
                // opens a new one instead of refreshing a hidden one.
                if (mVerifyCodeDialog != null && !mVerifyCodeDialog.isShowing()) {
                    mVerifyCodeDialog = null;
                }
                // On a successful send the fragment is marked as having sent, the captcha dialog
                // closed and cleared; the showDialog call below then does nothing because the
                // field is null.
                if (smsCode.smsCodeSendSuccess) {
                    //短信验证码发送成功
                    mFragment.isAlreadySendSMS = true;
                    dismissDialog(mVerifyCodeDialog);
                    mFragment.checkNextStepButton();
                    mVerifyCodeDialog = null;
                } else if (mVerifyCodeDialog == null) {
                    //图形验证码
                    mVerifyCodeDialog = new VerifyCodeDialog(mFragment.getActivity(), smsCode.imgCode);
                    mVerifyCodeDialog.setGraphListener(new VerifyCodeDialog.VerifyDialogListener() {
                        @Override
                        public void onReset() {
                            mFragment.mViewModel.refreshImageCode(mFragment.mViewModel.getViewData().ownerPhone);
                        }

                        @Override
                        public void onOver(String imgCode) {
                            mFragment.mViewModel.sendSMSCode(mFragment.mViewModel.getViewData().ownerPhone, imgCode, false);
                        }

                        @Override
                        public void onClose() {
                        }
                    });
                } else {
                    // A captcha dialog is still open, so it is reset and given the new image
                    // instead of being rebuilt.
                    mVerifyCodeDialog.initUI();
                    mVerifyCodeDialog.updatePicUrl(smsCode.imgCode);
                }
                showDialog(mVerifyCodeDialog);
            }
        });

        mFragment.mViewModel.getVerifyCodeErrorLiveData().observe(mFragment, new Observer<String>() {
            @Override
            public void onChanged(String errorMsg) {
                // Errors go to the current captcha dialog, so this observer relies on one having
                // been created by a failed send first.
                mVerifyCodeDialog.updataError(errorMsg);
            }
        });

        mFragment.mViewModel.getRoomCheckLiveData().observe(mFragment, new Observer<SelfAuthRoomCheck>() {
            @Override
            public void onChanged(SelfAuthRoomCheck checkResult) {
                // Blocking conditions are tested in this order and the first match shows its
                // dialog and returns, leaving mChooseRoom unconfirmed and the previous room and
                // check result unchanged.
                if (checkResult.isNotOpenEntryCard) {
                    SelfAuthDialogCollect.roomNotOpenEntryCardDialog(mFragment.getActivity(), changeRoomListener);
                    return;
                }
                if (checkResult.isUpperLimit) {
                    SelfAuthDialogCollect.authCountUpperLimitDialog(mFragment.getActivity(), changeRoomListener);
                    return;
                }
                if (checkResult.alreadyBindPhone) {
                    //已认证
                    SelfAuthDialogCollect.duplicationApplyForPhoneDialog(mFragment.getActivity(), changeRoomListener);
                    return;
                }
                if (checkResult.alreadyApplyPhone) {
                    //已申请
                    SelfAuthDialogCollect.duplicationApplyForPhoneDialog2(mFragment.getActivity(), changeRoomListener);
                    return;
                }
                // Only blocks when self auth is unsupported and neither owner nor family-only
                // authentication is available; the unsupported flag alone is handled further down
                // as owner-only.
                if (checkResult.isNotSupportSelfAuth && !checkResult.isSupportOwnerAuth && !checkResult.onlySupportFamily) {
                    //不能自助认证
                    SelfAuthDialogCollect.roomUnsupportSelfAuthDialog(mFragment.getActivity(), changeRoomListener);
                    return;
                }
                // Past every block, the check result and the chosen room are committed; the view
                // model's former room is kept to tell whether the room really changed.
                mRoomCheckResult = checkResult;
                SelfAuthRoom room = mChooseRoom;
                SelfAuthRoom previousRoom = mFragment.mViewModel.getRoom();
                mFragment.mViewBinding.tvSelectRoom.setText(room.roomName);
                mFragment.mViewModel.setRoom(room);

                boolean change = true;
                // A different room id (or no earlier room) resets steps 3 and 4 and clears name,
                // SMS code and phone, including the stored owner phone; re-picking the same room
                // keeps them.
                if (previousRoom == null || !TextUtils.equals(previousRoom.roomId, room.roomId)) {
                    change = true;
                    mFragment.renderStep(3, false);
                    mFragment.renderStep(4, false);
                } else {
                    change = false;
                }
                if (change) {
                    mFragment.mViewBinding.tvWitDepPersonName.setText(null);
                    mFragment.mViewBinding.etOwnerName.setText(null);
                    mFragment.mViewBinding.etOwnerSMSCode.setText(null);
                    mFragment.mViewBinding.etOwnerPhone.setText(null);
                    mFragment.mViewModel.getViewData().ownerPhone = null;
                }
                // A bound card marks the view data as bound and copies its fields into it; in a
                // safe community a second copy also goes into bindingIDCardData, where an empty
                // validity date shows as a dash and notifyChange is called.
                if (checkResult.idCard != null) {//已经绑定过证件
                    mFragment.mViewModel.getViewData().isBindCard = true;

                    //设置已有身份证信息
                    if (checkResult.isSafeCommunity) {
                        SelfAuthIdCard idCard = checkResult.idCard;
                        SelfAuthViewData data = mFragment.mViewModel.bindingIDCardData;
                        data.userName = idCard.cardName;
                        data.birthday = idCard.birthday;
                        data.idNumber = idCard.cardNo;
                        data.cardAddress = idCard.cardAddress;
                        data.nation = idCard.nation;
                        data.gender = idCard.gender;
                        data.validityDate = TextUtils.isEmpty(idCard.validityDate) ? "—" : idCard.validityDate;
                        data.phone = UserBusiness.getInstance().getUserName();
                        data.notifyChange();
                    } else {
                        mFragment.mViewBinding.tvWitDepPersonName.setText(checkResult.idCard.cardName);
                    }

                    SelfAuthIdCard idCard = checkResult.idCard;
                    SelfAuthViewData data = mFragment.mViewModel.getViewData();
                    data.userName = idCard.cardName;
                    data.birthday = idCard.birthday;
                    data.idNumber = idCard.cardNo;
                    data.cardAddress = idCard.cardAddress;
                    data.nation = idCard.nation;
                    data.gender = idCard.gender;
                    // Unlike the safe community copy, the raw validity date is kept here, even
                    // when empty.
                    data.validityDate = idCard.validityDate;
                    data.phone = UserBusiness.getInstance().getUserName();
                } else {
                    mFragment.mViewModel.getViewData().isBindCard = false;
                }
                // Family-only wins over the unsupported flag: it forces type "1", renders step 8
                // or 6, and removes the arrow and click listener so the type cannot be changed.
                if (checkResult.onlySupportFamily) {
                    mFragment.mViewModel.getViewData().authType = "1";
                    mFragment.mViewModel.getViewData().authTypeName = mFragment.getString(R.string.auth_type_family);
                    mFragment.renderStep(checkResult.isSafeCommunity ? 8 : 6, checkResult.idCard != null);
                    mFragment.mViewBinding.tvSelectAuthType.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    mFragment.mViewBinding.tvSelectAuthType.setOnClickListener(null);
                    mFragment.mViewBinding.tvSelectAuthType.setText(mFragment.getString(R.string.selfauth_auth_type_start));
                    mFragment.mViewBinding.tvSelectAuthType.append(mFragment.getString(R.string.auth_type_family));
                } else if (checkResult.isNotSupportSelfAuth) {
                    mFragment.mViewModel.getViewData().authType = "0";
                    mFragment.mViewModel.getViewData().authTypeName = mFragment.getString(R.string.auth_type_owner);
                    mFragment.renderStep(checkResult.isSafeCommunity ? 7 : 5, checkResult.idCard != null);
                    mFragment.mViewBinding.tvSelectAuthType.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    mFragment.mViewBinding.tvSelectAuthType.setOnClickListener(null);
                    mFragment.mViewBinding.tvSelectAuthType.setText(mFragment.getString(R.string.selfauth_auth_type_start));
                    mFragment.mViewBinding.tvSelectAuthType.append(mFragment.getString(R.string.auth_type_owner));
                } else {
                    mFragment.mViewBinding.tvSelectAuthType.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_arrow_small, 0);
                    mFragment.mViewBinding.tvSelectAuthType.setOnClickListener(SelfAuthEditOnClickListener.this);
                }
            }
        });

        mFragment.mViewModel.getErrorDialogLiveData().observe(mFragment, new Observer<Integer>() {
            @Override
            public void onChanged(Integer errorCode) {
                //身份证信息识别失败弹窗
                SelfAuthDialogCollect.idcardOcrErrorDialog(mFragment.getActivity());
            }
        });
    }

    /**
     * Does nothing when the fragment has no activity, the dialog is null or it is already showing,
     * which keeps repeat emissions from stacking the same dialog.
     */
    void showDialog(Dialog dialog) {
        if (mFragment.getActivity() == null || dialog == null) return;
        if (dialog.isShowing()) return;
        dialog.show();
    }

    /**
     * Same guards as showDialog; only a showing dialog is dismissed.
     */
    void dismissDialog(Dialog dialog) {
        if (mFragment.getActivity() == null || dialog == null) return;
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Current captcha dialog; null when none is open, set and cleared by the verify code observer.
     */
    VerifyCodeDialog mVerifyCodeDialog;
}
