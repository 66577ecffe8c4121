/*
 * Shows the signed-in user's profile from UserBusiness: the nickname (or the user number when it
 * is empty), the avatar, gender, birthday with its constellation, and the phone or email. It lets
 * the user change gender, birthday and avatar through dialogs, and unbind QQ or WeChat. Each edit
 * is staged in the mTep* fields and sent through the presenter. A success callback writes the
 * staged value into the stored user info, persists it and refreshes the view, while a failure
 * callback shows the message and clears the staged fields. The avatar path runs from camera or
 * gallery, through a crop (request codes 1 and 5), a saved file and an upload, to an info update
 * of type 4. The activity registers on EventBus in initData and unregisters in onDestroy.
 */
package com.lanbetix.mobile.modules.mine.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lanbetix.mobile.BSHConfig;
import com.lanbetix.mobile.GlobalConfig;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.app.BaseMVPActivity;
import com.lanbetix.mobile.business.user.UserBusiness;
import com.lanbetix.mobile.common.tip.TopHintManager;
import com.lanbetix.mobile.component.CheckPermissionUtils;
import com.lanbetix.mobile.component.PermissionCheckDialog;
import com.lanbetix.mobile.domain.model.user.LoginData;
import com.lanbetix.mobile.modules.mine.model.UpdataInfoBean;
import com.lanbetix.mobile.modules.mine.mvp.MineInfoContract;
import com.lanbetix.mobile.modules.mine.mvp.MineInfoPresenter;
import com.lanbetix.mobile.modules.mine.utils.MineRouteUtils;
import com.lanbetix.mobile.utils.AppUtils;
import com.lanbetix.mobile.utils.CameraTakeUtils;
import com.lanbetix.mobile.utils.GlideUtils;
import com.lanbetix.mobile.utils.PermissionUtil;
import com.lanbetix.mobile.utils.RxUtils;
import com.lanbetix.mobile.utils.StringUtils;
import com.lanbetix.mobile.utils.TimeUtils;
import com.lanbetix.mobile.widget.dialog.ChangeBirthdayDialog;
import com.lanbetix.mobile.widget.dialog.ChooseTwoDialog;
import com.lanbetix.mobile.widget.dialog.CustomDialogListener;
import com.lanbetix.mobile.widget.dialog.PromptDialog;
import com.lanbetix.mobile.widget.view.CircleImageView;
import com.cytebex.smarthome.utils.LogUtil;

import io.reactivex.functions.Consumer;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 个人详情界面
 */
@Route(path = "/main/mineinfoact")
public class MineInfoAct extends BaseMVPActivity<MineInfoPresenter> implements MineInfoContract.View {

    @BindView(R.id.tv_nickname_right)
    TextView tvNicknameRight;
    @BindView(R.id.civ_icon)
    CircleImageView civIcon;
    @BindView(R.id.tv_sex_right)
    TextView tvSexRight;
    @BindView(R.id.tv_birthday_right)
    TextView tvBirthdayRight;
    @BindView(R.id.tv_constellation_right)
    TextView tvConstellationRight;
    @BindView(R.id.tv_phone_right)
    TextView tvPhoneRight;
    @BindView(R.id.cl_phone)
    ConstraintLayout clPhone;
    @BindView(R.id.tv_email_right)
    TextView tvEmailRight;
    @BindView(R.id.cl_email)
    ConstraintLayout clEmail;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;

    /** 修改资料弹窗相关 */
    ChooseTwoDialog mSexDialog;
    /**
     * Photo source dialog: its first item opens the camera and its second opens the album, as
     * wired in initDialog.
     */
    ChooseTwoDialog mPhotoDialog;
    ChangeBirthdayDialog mChangeDateDialog;


    /** 临时存储修改数据相关 */
    String mTepNickName = null;
    /**
     * Staged edits. Only the field for the current update type is set before the presenter call.
     * clearTemData resets all of them after each success or failure, so a later call does not
     * resend old values.
     */
    String mTepBirthday = null;
    String mTepPortraitUrl = null;
    String mTepGender = null;
    /**
     * Staged bind state for QQ and WeChat. It is set to unbound in showTip and copied into the
     * user info by saveSPUserData types 5 and 6.
     */
    boolean mTepQQBind = false;
    String mTepQQBindId = null;
    boolean mTepWXBind = false;
    String mTepWXBindId = null;
    /**
     * Built in initData before initUI runs, because getIconByGlide applies it and would pass null
     * if called earlier.
     */
    RequestOptions mRequestOptions;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.mine_act_mine_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // EventBus throws if the same subscriber is registered twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Drawable userDrawable = GlideUtils.loadDrawable(BSHConfig.getApplication(), R.mipmap.user_img_circle_large);
        // The default avatar is used both while loading and on error. Disk caching is disabled, so
        // each avatar load misses Glide's disk cache and can only be served from memory or the
        // network.
        mRequestOptions = new RequestOptions()
                .placeholder(userDrawable)
                .error(userDrawable)
                .centerCrop()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        // initDialog must come first. initUI calls updataSexDialogItemColor, which dereferences
        // mSexDialog and would throw if the dialog were not yet created.
        initDialog();
        initUI();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * With EventBus's default thread mode, this runs on the posting thread and touches views, so
     * posts must come from the main thread. successUpdataUserInfo posts this event after nickname
     * or avatar changes, and this activity receives its own post.
     */
    @Subscribe
    public void updataInfoEvent(UpdataInfoBean updataInfoBean) {
        // With no nickname, the user number is shown instead, as in initUI.
        String niceName = UserBusiness.getInstance().getUserInfo().getNiceName();
        if (TextUtils.isEmpty(niceName)) {
            niceName = UserBusiness.getInstance().getUserInfo().getUserNo();
        }
        tvNicknameRight.setText(niceName);
        tvNickname.setText(niceName);
    }

    /**
     * 初始化个人信息UI
     */
    private void initUI() {
        String niceName = UserBusiness.getInstance().getUserInfo().getNiceName();
        String userNo = UserBusiness.getInstance().getUserInfo().getUserNo();
        String portraitUrl = UserBusiness.getInstance().getUserInfo().getPortraitUrl();
        // Gender 1 maps to male and to the first sex dialog item, and gender 0 maps to female and
        // to the second item. Any other value leaves both the label and the dialog highlight
        // untouched.
        int gender = UserBusiness.getInstance().getUserInfo().getGender();
        String userName = UserBusiness.getInstance().getUserInfo().getUserName();
        String userEmail = UserBusiness.getInstance().getUserInfo().getEmail();
        String userBirthday = UserBusiness.getInstance().getUserInfo().getBirthday();
        if (!TextUtils.isEmpty(niceName)) {
            tvNickname.setText(niceName);
            tvNicknameRight.setText(niceName);
        } else {
            tvNickname.setText(userNo);
            tvNicknameRight.setText(userNo);
        }
        if (!TextUtils.isEmpty(portraitUrl)) {
            getIconByGlide(portraitUrl);
        } else {
            Drawable userDrawable = GlideUtils.loadDrawable(BSHConfig.getApplication(), R.mipmap.user_img_circle_large);
            civIcon.setImageDrawable(userDrawable);
        }
        if (gender == 1) {
            tvSexRight.setText(R.string.mine_gender_male);
            updataSexDialogItemColor(1);
        } else if (gender == 0) {
            tvSexRight.setText(R.string.mine_gender_female);
            updataSexDialogItemColor(2);
        }

        // The constellation is derived from the same birthday string by StringUtils. When the
        // birthday is empty, neither label is set.
        if (!TextUtils.isEmpty(userBirthday)){
            tvBirthdayRight.setText(userBirthday);
            tvConstellationRight.setText(StringUtils.getUserConstellation(userBirthday));
        }

        // The phone row wins when userName is non-empty. The email row is made visible only when
        // there is no userName, and if both are empty neither row is made visible here.
        if (!TextUtils.isEmpty(userName)){//显示手机号
            clPhone.setVisibility(View.VISIBLE);
            tvPhoneRight.setText(userName);
        } else if (!TextUtils.isEmpty(userEmail)) {//显示邮箱
            clEmail.setVisibility(View.VISIBLE);
            tvEmailRight.setText(userEmail);
        }
        LogUtil.INSTANCE.d("email:" + userEmail);

    }

    /**
     * 获取头像
     *
     * @param portraitUrl 头像地址
     */
    private void getIconByGlide(String portraitUrl) {
        // Glide.with(this) ties the request to the activity's lifecycle, so the load is cancelled
        // when the activity is destroyed.
        Glide.with(this).load(portraitUrl).apply(mRequestOptions).into(civIcon);
    }

    /**
     * 初始化修改弹窗
     */
    private void initDialog() {
        //修改生日
        mChangeDateDialog = new ChangeBirthdayDialog(this);
        mChangeDateDialog.setOnBtnOkonClick(new ChangeBirthdayDialog.onBtnOkonClick() {
            @Override
            public void onClickData(String date) {
                long currentTimeMillis = System.currentTimeMillis();
                // The picked date is parsed with the pattern yyyy-MM-dd and compared with the
                // current time. A future date only shows an error and nothing is sent, while today
                // or earlier goes to updateUserData as type 2.
                if (TimeUtils.getTimeMillis(date, "yyyy-MM-dd") > currentTimeMillis) {
                    TopHintManager.showErrorShort(MineInfoAct.this, R.string.mine_birth_erro_pmt);
                } else {
                    updateUserData(2, date);
                }
            }
        });

        //修改性别
        mSexDialog = new ChooseTwoDialog(this, null);
        mSexDialog.setSmartDialogListener(new CustomDialogListener() {
            @Override
            public void onDialogSelect(Dialog dialog, String choose) {
                // The choice is matched with contains. Item "1" sends gender "1" (male) and item
                // "2" sends gender "0" (female). The highlight changes at once, before the server
                // replies.
                if (choose.contains("1")) {
                    updateUserData(1, "1");
                    updataSexDialogItemColor(1);
                } else if (choose.contains("2")) {
                    updateUserData(1, "0");
                    updataSexDialogItemColor(2);
                }
            }
        });

        //选择相片
        mPhotoDialog = new ChooseTwoDialog(this, null)
                .setItemFirst(R.string.mine_info_take_photo)
                .setItemSecond(R.string.mine_info_album);
        mPhotoDialog.setSmartDialogListener(new CustomDialogListener() {
            @Override
            public void onDialogSelect(Dialog dialog, String choose) {

                // Item "1" is the camera and item "2" is the album. When the permission is not yet
                // held, a PermissionCheckDialog is shown first, and the action runs only from its
                // confirm click.
                if (choose.contains("1")) {
                    /**
                     * 检查拍照权限
                     */
                    if (!CheckPermissionUtils.isGetTakePhotoPermission(MineInfoAct.this)) {
                        new PermissionCheckDialog().checkHeadIconTakePhotoPermission(MineInfoAct.this, new PermissionCheckDialog.OnDialogClickListener() {
                            @Override
                            public void onSureClick() {
                                onClickTakePicture();
                            }
                        });
                    } else {
                        onClickTakePicture();
                    }
                } else if (choose.contains("2")) {
                    /**
                     * 检查相册权限
                     */

                    if (!CheckPermissionUtils.isGetAlbumPermission(MineInfoAct.this)) {
                        new PermissionCheckDialog().checkHeadIconAlbumPermission(MineInfoAct.this, new PermissionCheckDialog.OnDialogClickListener() {
                            @Override
                            public void onSureClick() {
                                onClickAlbum();
                            }
                        });
                    } else {
                        onClickAlbum();
                    }
                }

            }
        });
    }

    private void onClickAlbum() {
        // requestStorage emits a Boolean. When it is granted, the gallery opens, and
        // onActivityResult treats request code 1 as the gallery result. When it is denied, a
        // rejection dialog is shown. Errors go to the empty consumer and are dropped.
        PermissionUtil.requestStorage(this).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (granted) {
                    AppUtils.takeLocalPhoto(MineInfoAct.this);
                } else {
                    new PermissionCheckDialog().rejectStoragePermission(MineInfoAct.this, "your avatar");
                }
            }
        }, RxUtils.emptyConsumer());
    }

    /**
     * Holds the URI last handed to the crop step, from either the camera file or the gallery pick.
     */
    Uri preCropUri;

    private void onClickTakePicture() {
        File cameraFile = CameraTakeUtils.getDefaultCameraFile();
        // Only RESULT_OK crops the captured file, at 100 by 100. Any other result code leaves
        // preCropUri unchanged and does nothing.
        CameraTakeUtils.takePicture(this, cameraFile, "Set avatar")
                .subscribe(event -> {
                    if (event.resultCode == RESULT_OK) {
                        Uri uri = Uri.fromFile(cameraFile);
                        preCropUri = uri;
                        AppUtils.cropPictureUri(MineInfoAct.this, uri, 100, 100);
                    }
                }, RxUtils.emptyConsumer());
    }

    /**
     * 更新性别弹窗中选中项的颜色
     *
     * @param sex 1：第一项；2：第二项
     */
    private void updataSexDialogItemColor(int sex) {
        // Both items are reset to the default color before one is highlighted. A value other than
        // 1 or 2 leaves both items in the default color.
        mSexDialog.setItemFirstColor(R.color.black_333);
        mSexDialog.setItemSecondColor(R.color.black_333);
        switch (sex) {
            case 1:
                mSexDialog.setItemFirstColor(R.color.common_brand_color);
                break;
            case 2:
                mSexDialog.setItemSecondColor(R.color.common_brand_color);
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.cl_nickname, R.id.cl_sex, R.id.cl_birthday, R.id.cl_wx_band, R.id.cl_qq_band, R.id.civ_icon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cl_nickname:
                MineRouteUtils.gotoMineModifyNickNameAct(this);
                break;
            case R.id.cl_sex:
                mSexDialog.show();
                break;
            case R.id.cl_birthday:
                // The picker is preset to the same date every time, whatever birthday is stored.
                mChangeDateDialog.setCurrentDate("1990-1-1");
                mChangeDateDialog.show();
                break;
            case R.id.cl_wx_band:
                // A bound WeChat account leads to the unbind prompt (type 6). An unbound one only
                // shows the mine_wx_uninstall hint.
                if (UserBusiness.getInstance().isWexinBind()) {
                    showTip(6);
                } else {
                    TopHintManager.showErrorShort(this, getString(R.string.mine_wx_uninstall));
                }
                break;
            case R.id.cl_qq_band:
                // When QQ is not bound, tapping the row does nothing.
                if (UserBusiness.getInstance().isQqBind()) {
                    showTip(5);
                }
                break;
            case R.id.civ_icon:
                mPhotoDialog.show();
                break;
            default:
                break;
        }
    }


    /**
     * 显示解绑提示框
     *
     * @param type 解绑类型 5：QQ；6：微信
     */
    private void showTip(final int type) {

        final PromptDialog promptDialog = new PromptDialog(this);
        promptDialog.setTitle(R.string.common_warm_tip);
        // The mine_unbind text is formatted with the platform's display name. For example, type 5
        // fills in the QQ button label.
        promptDialog.setContent(String.format(getString(R.string.mine_unbind), getString(type == 5 ? R.string.login_btn_qq_text : R.string.login_btn_wx_text)));
        // The cancel button is hidden, although a dismiss listener is still attached to it.
        promptDialog.setNegativeVisible(View.GONE);
        promptDialog.setNegativeButton(R.string.common_cancel, new PromptDialog.OnClickListener() {
            @Override
            public void onClick(Dialog dialog, View v) {
                promptDialog.dismiss();
            }
        });
        promptDialog.setPositiveButton(R.string.common_confirm, new PromptDialog.OnClickListener() {
            @Override
            public void onClick(Dialog dialog, View v) {
                // The unbound state (false, null) is staged before the request. The platform
                // string passed here is what successUnbindQuick matches with contains to pick save
                // type 5 or 6.
                if (type == 5) {
                    mTepQQBind = false;
                    mTepQQBindId = null;
                    String userId = UserBusiness.getInstance().getUserInfo().getQqBindId();
                    mPresenter.unbindQuick(userId, "qq", MineInfoAct.this);
                } else if (type == 6) {
                    mTepWXBind = false;
                    mTepWXBindId = null;
                    String userId = UserBusiness.getInstance().getUserInfo().getWexinBindId();
                    mPresenter.unbindQuick(userId, "wechat", MineInfoAct.this);
                }
                promptDialog.dismiss();
            }
        });
        promptDialog.show();
    }

    boolean isClickWX;

    @Override
    protected void onResume() {
        super.onResume();
        // When isClickWX is set, returning to this screen hides the loading indicator and clears
        // the flag, so this happens once.
        if (isClickWX) {
            hideLoading();
            isClickWX = false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the gallery pick, which is sent on to the crop step. Request code 5 is
        // the crop result. Other codes fall through to super.
        if (requestCode == 1 && resultCode == RESULT_OK) { //相册选图返回，进入裁剪
            if (data != null) {
                try {
                    Uri uri = data.getData();
                    preCropUri = uri;
                    AppUtils.cropPictureUri(this, uri, 100, 100);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 5) { //裁剪返回
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    try {
                        // The cropped image arrives as a byte array in the "bitmap" extra. If the
                        // extra is missing, bytes is null and bytes.length throws; the catch below
                        // swallows this and nothing is uploaded.
                        byte[] bytes = data.getByteArrayExtra("bitmap");
                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        //照片压缩用的
                        savePicForUpload(bitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

        }
        // super is called last for every request code, including the codes handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 上传照片,从Bitmap
     *
     * @param bitmap
     */
    private String savePicForUpload(Bitmap bitmap) {
        // The bitmap is saved under GlobalConfig.PATH_CAMERA with a unique name, and the upload
        // starts only when the save succeeds. The method returns the saved path, or null when
        // saving fails.
        String temPicName = AppUtils.getUniqueFileName();
        String temPicPath = null;
        boolean saved = AppUtils.saveToPathCamera(bitmap, temPicName);
        if (saved) {
            temPicPath = GlobalConfig.PATH_CAMERA + temPicName;
            mPresenter.uploadPortraitUrl(temPicPath, this);
        }
        return temPicPath;
    }

    /**
     * 更新个人数据
     *
     * @param type 类型 1：性别；2：生日；3：名字；4：头像
     */
    private void updateUserData(int type, String... string) {
        // Type 4 passes no value, because successUploadPortraitUrl has already staged
        // mTepPortraitUrl. For example, choosing male stages mTepGender as "1" and sends type 1.
        switch (type) {
            case 1:
                mTepGender = string[0];
                break;
            case 2:
                mTepBirthday = string[0];
                break;
            case 3:
                mTepNickName = string[0];
                break;
            default:
                break;
        }
        // All four staged values are sent on every call, and those not being edited are normally
        // null. The type is echoed back to successUpdataUserInfo so that only that field is saved
        // and shown.
        mPresenter.updataUserInfo(mTepNickName, mTepBirthday, mTepPortraitUrl, mTepGender, type, this);
    }

    /**
     * 更新UI
     *
     * @param type 1：性别；2：生日；3：昵称；4：头像
     */
    private void updataUI(int type) {
        // Types 5 and 6 reach the default branch, so unbinding changes no labels here.
        switch (type) {
            case 1:
                // A staged gender containing "1" shows male, and anything else, such as "0", shows
                // female.
                tvSexRight.setText(mTepGender.contains("1") ? R.string.mine_gender_male : R.string.mine_gender_female);
                break;
            case 2:
                tvBirthdayRight.setText(mTepBirthday);
                tvConstellationRight.setText(StringUtils.getUserConstellation(mTepBirthday));
                break;
            case 3:
                tvNicknameRight.setText(mTepNickName);
                tvNickname.setText(mTepNickName);
                break;
            case 4:
                getIconByGlide(mTepPortraitUrl);
                break;
            default:
                break;
        }
    }

    /**
     * 保存到本地
     *
     * @param type 类型
     */
    private void saveSPUserData(int type) {
        // The whole switch is inside the try. If mTepGender is not numeric, Integer.valueOf
        // throws, the error is printed, and updataUserInfo is skipped.
        try {
            switch (type) {
                case 1:
                    if (!TextUtils.isEmpty(mTepGender)) {
                        int gender = Integer.valueOf(mTepGender);
                        UserBusiness.getInstance().getUserInfo().setGender(gender);
                    }
                    break;
                case 2:
                    UserBusiness.getInstance().getUserInfo().setBirthday(mTepBirthday);
                    break;
                case 3:
                    UserBusiness.getInstance().getUserInfo().setNiceName(mTepNickName);
                    break;
                case 4:
                    UserBusiness.getInstance().getUserInfo().setPortraitUrl(mTepPortraitUrl);
                    break;
                case 5:
                    UserBusiness.getInstance().getUserInfo().setQqBind(mTepQQBind);
                    UserBusiness.getInstance().getUserInfo().setQqBindId(mTepQQBindId);
                    break;
                case 6:
                    UserBusiness.getInstance().getUserInfo().setWeixinBind(mTepWXBind);
                    UserBusiness.getInstance().getUserInfo().setWexinBindId(mTepWXBindId);
                    break;
                default:
                    break;
            }
            // Persists the user info after whichever field the switch changed. Types 1 to 6 each
            // set one field group, and other types persist it unchanged.
            UserBusiness.getInstance().updataUserInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 清除临时数据
     */
    private void clearTemData() {
        // Resets every staged field to its initial value, so each update round trip starts from
        // nothing.
        mTepNickName = null;
        mTepBirthday = null;
        mTepPortraitUrl = null;
        mTepGender = null;
        mTepQQBind = false;
        mTepQQBindId = null;
        mTepWXBind = false;
        mTepWXBindId = null;
    }


    @Override
    public void showLoading() {
        super.showLoading();
        // The no-argument showLoading is routed to the overload with an empty message.
        showLoading("");
    }

    @Override
    public void successUpdataUserInfo(Object object, int code, String msg, int types) {
        hideLoading();
        try {
            // For an avatar update, the stored URL comes from the returned LoginData rather than
            // the uploaded path. When the object is null, an error is shown, yet the event is
            // still posted and the staged data is still cleared.
            if (types == 4) {
                if (object != null) {
                    mTepPortraitUrl = ((LoginData) object).getPortraitUrl();
                    saveSPUserData(types);
                    UserBusiness.getInstance().updataUserInfo();
                    updataUI(types);
                } else {
                    TopHintManager.showErrorShort(MineInfoAct.this, getString(R.string.common_net_unknow_error));
                }
            } else {
                saveSPUserData(types);
                UserBusiness.getInstance().updataUserInfo();
                updataUI(types);
            }

            // Nickname and avatar changes are announced on EventBus, and updataInfoEvent in this
            // activity refreshes the nickname labels from the stored info.
            if (types == 4 || types == 3) {
                EventBus.getDefault().post(new UpdataInfoBean());
            }
            clearTemData();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void failedUpdataUserInfo(Object object, int code, String msg) {
        hideLoading();
        TopHintManager.showErrorShort(MineInfoAct.this, msg);
        clearTemData();
    }

    @Override
    public void successUploadPortraitUrl(String path) {
        // Upload success is the second step of the avatar chain. The uploaded path is staged and
        // an info update of type 4 follows, so the loading indicator stays until that update
        // returns.
        mTepPortraitUrl = path;
        updateUserData(4);
    }

    @Override
    public void failedUploadPortraitUrl(Object object, int code, String msg) {
        hideLoading();
        TopHintManager.showErrorShort(MineInfoAct.this, msg);
        clearTemData();
    }

    @Override
    public void successUnbindQuick(String platformType) {
        hideLoading();
        // Applies the staged unbind values from showTip by platform string, "qq" for type 5 and
        // "wechat" for type 6. The staged fields are not cleared afterwards.
        if (platformType.contains("qq")) {
            saveSPUserData(5);
            updataUI(5);
        } else if (platformType.contains("wechat")) {
            saveSPUserData(6);
            updataUI(6);
        }
    }

    @Override
    public void failedUnbindQuick(int code, String msg) {
        hideLoading();
        TopHintManager.showErrorShort(MineInfoAct.this, msg);
        clearTemData();
    }

    @Override
    public void successBindQuick(String openType) {
        hideLoading();
        // Uses the same matching as the unbind path and saves whatever bind values are currently
        // staged in the mTep fields.
        if (openType.contains("qq")) {
            saveSPUserData(5);
            updataUI(5);
        } else if (openType.contains("wechat")) {
            saveSPUserData(6);
            updataUI(6);
        }
    }

    @Override
    public void failedBindQuick(int code, String msg) {
        hideLoading();
        TopHintManager.showErrorShort(MineInfoAct.this, msg);
        clearTemData();
    }
}
