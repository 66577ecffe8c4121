/*
 * Shows the call do-not-disturb and forwarding settings for the current room: a RecyclerView lists
 * per-room DisturbInfo rows under a header with contact-saving, forwarding-number and two one-key
 * switch sections. initData builds the adapter and header, reads the current room from
 * RoomService, then asks the presenter for disturb state and forwarding info. The presenter
 * answers through the render callbacks, which reveal header sections and set switch states. Switch
 * changes and row taps go back to the presenter. The flags shieldDismiss and phoneShieldDismiss
 * let a confirmation dialog tell its dismiss listener whether to roll a switch back.
 */
package com.lanbetix.mobile.modules.callsetting;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalnelix.sdk.model.DisturbInfo;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.app.BaseMVPActivity;
import com.lanbetix.mobile.business.contact.ContactBusiness;
import com.lanbetix.mobile.business.user.UserBusiness;
import com.lanbetix.mobile.common.SimpleDiffCallback;
import com.lanbetix.mobile.common.tip.TopHintManager;
import com.lanbetix.mobile.exception.BshCustomException;
import com.lanbetix.mobile.exception.ExceptionHandler;
import com.lanbetix.mobile.model.JalneLixRoom;
import com.lanbetix.mobile.modules.callsetting.adapter.CallSettingAdapter;
import com.lanbetix.mobile.modules.callsetting.interfaces.CallNotDisturbContact;
import com.lanbetix.mobile.modules.callsetting.mvp.CallNotDisturbPresenter;
import com.lanbetix.mobile.services.door.RoomService;
import com.lanbetix.mobile.utils.ButtonUtils;
import com.lanbetix.mobile.utils.PermissionSettingPage;
import com.lanbetix.mobile.utils.RxLifecycleUtils;
import com.lanbetix.mobile.utils.RxUtils;
import com.lanbetix.mobile.utils.StringUtils;
import com.lanbetix.mobile.utils.ViewTouchAlphaAdjustUtils;
import com.lanbetix.mobile.widget.dialog.BottomSelectDialog;
import com.lanbetix.mobile.widget.dialog.IPromptDialog;
import com.lanbetix.mobile.widget.dialog.OnDialogClickListener;
import com.lanbetix.mobile.widget.dialog.PromptDialog2;
import com.lanbetix.mobile.widget.dialog.PromptDialogFragment;
import com.lanbetix.mobile.widget.itemdecoration.LastSpaceItemDecoration;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

/**
 * Registered under this route path so it can be opened through ARouter by path string.
 */
@Route(path = "/callsetting/disturb/onekey")
public class CallSettingActivity extends BaseMVPActivity<CallNotDisturbPresenter> implements CallNotDisturbContact.View {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    CallSettingAdapter mRoomNotDisturbAdapter;
    HeaderHolder mHeaderHolder;
    View headerView;
    /**
     * Current room from RoomService; it stays null when initData returns early, and
     * setTransferNumberRoomAddress reads its fields.
     */
    JalneLixRoom mRoom;
    /**
     * Set when the app one-key dialog is confirmed so its dismiss listener keeps the switch on
     * instead of rolling it back; reset to false after every dismiss.
     */
    boolean shieldDismiss;
    boolean phoneShieldDismiss;

    /**
     * Empty when there is no presenter, otherwise the presenter decides; the same presenter check
     * also gates showing the contact section in the render callbacks.
     */
    @Override
    public boolean isEmpty() {
        return mPresenter == null || mPresenter.isEmpty();
    }

    @Override
    public boolean useFragment() {
        return false;
    }

    @Override
    public boolean useEventBus() {
        return false;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Empty and error states are shown in place of the RecyclerView, and the reload button
        // re-issues both presenter requests.
        mAbnormalController.setContentView(mRecyclerView);
        mAbnormalController.setOnReloadClickListener(v -> {
            if (mPresenter != null) {
                mPresenter.requestNotDisturbState();
                mPresenter.requestTransformInfo();
            }
        });
        // RecyclerView
        mRoomNotDisturbAdapter = new CallSettingAdapter(ARouter.getInstance().navigation(RoomService.class));
        mRecyclerView.setAdapter(mRoomNotDisturbAdapter);
        // Adapter positions exclude the header, so the header count is added before the position
        // is passed on; with one header, data item 0 becomes position 1.
        mRoomNotDisturbAdapter.setOnItemClickListener((adapter, view, position) -> {
            DisturbInfo info = mRoomNotDisturbAdapter.getItem(position);
            showSelectDisturbDialog(info, position + adapter.getHeaderLayoutCount());
        });
        mRecyclerView.setAdapter(mRoomNotDisturbAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new LastSpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.dp_128)));
        // Header
        headerView = getActivity().getLayoutInflater().inflate(R.layout.callsetting_view_setting_header, mRecyclerView, false);
        mHeaderHolder = new HeaderHolder();
        // Fills the holder's fields from headerView; every later use of mHeaderHolder depends on
        // this having run.
        ButterKnife.bind(mHeaderHolder, headerView);
        mRoomNotDisturbAdapter.setHeaderView(headerView);
        // 状态栏
        setStatusBarStyle(R.color.white);
        // 房间信息
        RoomService roomService = ARouter.getInstance().navigation(RoomService.class);
        // Without a room service, a room list or a current room there is nothing to configure. The
        // empty view is shown, and no requests, switch listeners or contact click are set up.
        if (roomService == null || roomService.getRoomList() == null || roomService.getRoom() == null) {
            showEmptyView();
            return;
        }
        mRoom = roomService.getRoom();
        /* ================= 数据 ================= */
        if (mPresenter != null) {
            mPresenter.setRoomId(mRoom.roomId);
            mPresenter.requestNotDisturbState();
            mPresenter.requestTransformInfo();
        }
        // 一键免打扰
        initOnKey();
        // 一键通讯录
        mHeaderHolder.mViewContact.setOnClickListener(v -> writeContact());
    }

    private void writeContact() {
        // Disabled while the contact write is in flight to block repeat taps; both the success and
        // the error path enable it again.
        mHeaderHolder.mViewContact.setEnabled(false);
        // Results arrive on the main thread and are dropped once the activity reaches DESTROY.
        ContactBusiness.writeContact(this).observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycleUtils.bindUntilEvent(CallSettingActivity.this, ActivityEvent.DESTROY)).subscribe(result -> {
            TopHintManager.showShort(getActivity(), R.string.call_save_to_contact);
            mHeaderHolder.mViewContact.setEnabled(true);
        }, e -> {
            mHeaderHolder.mViewContact.setEnabled(true);
            // A denied permission opens a dialog leading to the settings page; any other error is
            // mapped to a user-facing message.
            if (e instanceof ContactBusiness.PermissionDeniedException) {
                showRequestPermissionDialog();
            } else {
                BshCustomException exception = ExceptionHandler.handleErrorMessage(e);
                showErrorMessage(exception.getMessage());
            }
        });
    }

    /**
     * Cancel has no listener, and the right button opens the app's permission settings page.
     */
    void showRequestPermissionDialog() {
        new PromptDialog2(this).setDialogTitle(R.string.callsetting_permission_title)
                .setContent(R.string.callsetting_permission_content)
                .setLeftButton(R.string.common_cancel, null)
                .setRightTextColor(getResources().getColor(R.color.common_brand_color))
                .setRightButton(R.string.goto_setting, new OnDialogClickListener() {
                    @Override
                    public void onClick(IPromptDialog dialog, View view) {
                        PermissionSettingPage.start(getActivity(), true);
                    }
                })
                .show();
    }

    /**
     * Both switches work the same way. A change that already matches the presenter's value is
     * ignored, which covers the setChecked calls from the render callbacks and from rollback.
     * Turning a switch on asks for confirmation first; turning it off goes straight to the
     * presenter.
     */
    void initOnKey() {
        // app - 一键免打扰
        mHeaderHolder.mSwitchOnekey.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> {
            // Clears the confirm flag on this path as well, so a leftover true cannot suppress a
            // later rollback.
            if (isChecked == mPresenter.isOpenAppOneKey()) {
                shieldDismiss = false;
                return;
            }
            if (isChecked == true) {
                OnDialogClickListener listener = new OnDialogClickListener() {
                    @Override
                    public void onClick(IPromptDialog dialog, View view) {
                        // Set before the request so that, when the dialog is dismissed, the
                        // listener below leaves the switch checked.
                        shieldDismiss = true;
                        mPresenter.setAppAllDisturb(true);
                    }
                };
                PromptDialogFragment dialog = new PromptDialogFragment()
                        .setRightButton(R.string.callsetting_disturb_onekey_confirm, listener)
                        .setDialogTitle(R.string.callsetting_app_onekey_dialog_title)
                        .setContent(R.string.callsetting_app_onekey_dialog_content);
                // 还原 CheckBox
                dialog.setOnDismissListener(dialog1 -> {
                    if (!shieldDismiss) {
                        mHeaderHolder.mSwitchOnekey.setChecked(mPresenter.isOpenAppOneKey());
                    }
                    shieldDismiss = false;
                });
                dialog.show(getSupportFragmentManager(), "OneKeyDialog");
            } else {
                mPresenter.setAppAllDisturb(false);
            }
        });
        // phone - 一键免打扰
        mHeaderHolder.mSwitchPhoneOnekey.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> {
            if (isChecked == mPresenter.isOpenPhoneOneKey()) {
                phoneShieldDismiss = false;
                return;
            }
            if (isChecked == true) {
                OnDialogClickListener listener = new OnDialogClickListener() {
                    @Override
                    public void onClick(IPromptDialog dialog, View view) {
                        phoneShieldDismiss = true;
                        mPresenter.setPhoneDisturb(true);
                    }
                };
                PromptDialogFragment dialog = new PromptDialogFragment()
                        .setRightButton(R.string.callsetting_disturb_onekey_confirm, listener)
                        .setDialogTitle(R.string.callsetting_phone_onekey_dialog_title)
                        .setContent(R.string.callsetting_phone_onekey_dialog_content);
                // 还原 CheckBox
                dialog.setOnDismissListener(dialog1 -> {
                    if (!phoneShieldDismiss) {
                        mHeaderHolder.mSwitchPhoneOnekey.setChecked(mPresenter.isOpenPhoneOneKey());
                    }
                    phoneShieldDismiss = false;
                });
                dialog.show(getSupportFragmentManager(), "OneKeyDialog");
            } else {
                mPresenter.setPhoneDisturb(false);
            }
        });
    }

    /* ================ MVP ================ */
    @Override
    public void renderAppOneKeyButton(boolean isOpen) {
        // Reveals the app one-key section every time; the contact section appears only once the
        // presenter is not empty.
        mHeaderHolder.setAppOneKey(true);
        if (!mPresenter.isEmpty()) {
            mHeaderHolder.setContact(true);
        }
        mHeaderHolder.mSwitchOnekey.setChecked(isOpen);
    }

    @Override
    public void renderPhoneOneKeyButton(boolean isOpen) {
        mHeaderHolder.setPhoneOneKey(true);
        mHeaderHolder.mSwitchPhoneOnekey.setChecked(isOpen);
    }

    @Override
    public void renderTransformButton(boolean isVisible, String nation, String phone) {
        // isSelf holds only when both the forwarding number and its nation code equal the
        // logged-in user's name and nation code. A matching phone with a different nation code
        // gives false.
        String userName = UserBusiness.getInstance().getUserName();
        String currentNationCode = UserBusiness.getInstance().getNationCode();
        boolean isSelf = TextUtils.equals(userName, phone)
                && TextUtils.equals(nation, currentNationCode);
        setTransferNumberRoomAddress(isVisible, TextUtils.isEmpty(phone));
        // Editable case: tapping the row opens the number editor, the arrow shows, and the unbind
        // button is hidden with its listener removed.
        if (isVisible) {
            mHeaderHolder.mViewTransform.setOnClickListener(this::gotoEditTransformPhone);
            mHeaderHolder.mIvTransformArrow.setVisibility(View.VISIBLE);
            mHeaderHolder.mTvUnbind.setVisibility(View.GONE);
            mHeaderHolder.mTvUnbind.setOnClickListener(null);
        } else {
            // Not editable but the number is the user's own: the row stops reacting to taps and an
            // enabled unbind button replaces the arrow.
            if (isSelf) {
                mHeaderHolder.mViewTransform.setOnClickListener(null);
                mHeaderHolder.mIvTransformArrow.setVisibility(View.GONE);
                mHeaderHolder.mTvUnbind.setVisibility(View.VISIBLE);
                mHeaderHolder.mTvUnbind.setEnabled(true);
                ViewTouchAlphaAdjustUtils.setTouchAlpha(mHeaderHolder.mTvUnbind);
                mHeaderHolder.mTvUnbind.setOnClickListener(this::unbindSelfMobileNumber);
            } else {
                // Neither editable nor the user's own number: arrow and unbind are hidden, and the
                // row's click listener is left as it was.
                mHeaderHolder.mIvTransformArrow.setVisibility(View.GONE);
                mHeaderHolder.mTvUnbind.setVisibility(View.GONE);
            }
        }

        mHeaderHolder.setTransform(true);
        if (!mPresenter.isEmpty()) {
            mHeaderHolder.setContact(true);
        }

        mHeaderHolder.mTvPhoneNumber.setText(CallSettingConstant.updateTextDisplay(phone, nation));
        // When the formatted number is empty and the row is not editable, a "not set" placeholder
        // is shown; an editable row keeps the empty text.
        if (mHeaderHolder.mTvPhoneNumber.getText().length() == 0 && !isVisible) {
            mHeaderHolder.mTvPhoneNumber.setText(R.string.callsetting_no_set);
        }
    }

    /**
     * The address joins the department name and the room full name. An editable row shows the
     * address alone, or a "Forwarding number for" line quoting it when no number is set. A
     * non-editable row gets the no-permission message with the address filled in. Needs mRoom to
     * be set.
     */
    public void setTransferNumberRoomAddress(boolean isVisible, boolean isEmpty) {
        String roomAddress = StringUtils.valueOf(mRoom.depName) + StringUtils.valueOf(mRoom.roomFullName);
        if (isVisible) {
            if (isEmpty) {
                mHeaderHolder.mTvRoomAddress.setText(String.format("Forwarding number for “%s”", roomAddress));
            } else {
                mHeaderHolder.mTvRoomAddress.setText(roomAddress);
            }
        } else {
            String format = getString(R.string.callsetting_no_set_permission, roomAddress);
            mHeaderHolder.mTvRoomAddress.setText(format);
        }
    }

    void unbindSelfMobileNumber(View view) {
        // The tap is dropped on a fast repeat click or while the presenter reports an unbind
        // already in progress.
        if (ButtonUtils.isFastDoubleClick()) {
            return;
        }
        if (mPresenter.isUnbinding()) {
            return;
        }
        String userName = UserBusiness.getInstance().getUserName();
        // The confirm text is a format string filled with the user name and rendered as HTML.
        String format = String.format(getString(R.string.callsetting_unbind_confirm_content), userName);
        PromptDialog2 dialog = new PromptDialog2(this);
        dialog.setDialogTitle(R.string.common_warm_tip)
                .setContent(Html.fromHtml(format))
                .setLeftButton(R.string.cancel, null)
                .setRightButton(R.string.callsetting_confirm_unbind, (dialog1, view1) -> {
                    // The unbind button stays disabled until renderTransformButton takes the
                    // own-number path again, which enables it.
                    mPresenter.unbindUserPhone();
                    mHeaderHolder.mTvUnbind.setEnabled(false);
                }).setRightTextColor(getResources().getColor(R.color.common_brand_color)).show();
    }

    void gotoEditTransformPhone(View view) {
        // Opens the forwarding editor with request code 1011. On RESULT_OK with data, its number
        // and nation extras update the shown number and room address directly, and errors go to an
        // empty consumer.
        routerNavigationForResult("/callsetting/transfer/phone", 1011, null).subscribe(activityForResultEvent -> {
            if (activityForResultEvent.resultCode == RESULT_OK) {
                if (activityForResultEvent.data != null) {
                    String phone = activityForResultEvent.data.getStringExtra("number");
                    String nation = activityForResultEvent.data.getStringExtra("nation");
                    mHeaderHolder.mTvPhoneNumber.setText(CallSettingConstant.updateTextDisplay(phone, nation));
                    setTransferNumberRoomAddress(true, TextUtils.isEmpty(phone));
                }
            }
        }, RxUtils.emptyConsumer());
    }

    @Override
    public void renderRoomList(List<DisturbInfo> infoList) {
        // 免打扰的模式改变
        mHeaderHolder.mViewDisturb.setVisibility(View.VISIBLE);
        mRoomNotDisturbAdapter.setNewData(infoList);
        // DiffUtil
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffCallBack(mRoomNotDisturbAdapter.getData(), infoList));
        diffResult.dispatchUpdatesTo(mRecyclerView.getAdapter());
    }

    void showSelectDisturbDialog(DisturbInfo info, final int position) {
        BottomSelectDialog dialog = new BottomSelectDialog(this);
        dialog.setItems(getResources().getStringArray(R.array.callsetting_disturb_array));
        dialog.setItemTextColor(getResources().getColor(R.color.black_333));
        dialog.setOnClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Index 3 only closes the dialog. Any other index is mapped to a state by the
                // presenter and sent only when it differs from the row's current app status, so
                // picking the option already in effect sends nothing.
                if (which == 3) {
                    return;
                }
                if (!mPresenter.indexToState(which).equals(info.getAppStatus())) {
                    mPresenter.setRoomDisturb(info, position, mPresenter.indexToState(which));
                }
            }
        });
        dialog.show();
    }

    @Override
    public void renderRoomOne(int index) {
        // Refreshes a single row after the presenter changes it; does nothing before initData has
        // created the adapter.
        if (mRoomNotDisturbAdapter != null) {
            mRoomNotDisturbAdapter.notifyItemChanged(index);
        }
    }

    @Override
    public void hideRoomList() {
        // Hides the disturb section and clears every row.
        mHeaderHolder.mViewDisturb.setVisibility(View.GONE);
        mRoomNotDisturbAdapter.setNewData(null);
    }

    @Override
    public void showLoading(boolean isLoading) {
        showLoading(null, true);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.callsetting_activity_setting;
    }

    @Override
    public void unbindSuccess() {
        // After a successful unbind the forwarding row is re-rendered as not editable with no
        // number.
        renderTransformButton(false, null, null);
        TopHintManager.showShort(this, R.string.unbind_success);
    }

    /* ================= HeaderHolder ================= */
    static class HeaderHolder {
        @BindView(R.id.view_write_contact)
        View mViewContact;
        @BindView(R.id.tv_contact_desc)
        View mViewContactDesc;
        @BindView(R.id.view_transform)
        View mViewTransform;
        @BindView(R.id.tv_room_address)
        TextView mTvRoomAddress;
        @BindView(R.id.tv_transform_number)
        TextView mTvPhoneNumber;

        @BindView(R.id.iv_transform_arrow)
        ImageView mIvTransformArrow;
        @BindView(R.id.tv_unbind)
        TextView mTvUnbind;
        @BindView(R.id.tv_transfer_desc)
        View mViewTransformDesc;

        @BindView(R.id.view_phone_onekey)
        View mViewPhoneOneKey;
        @BindView(R.id.switch_phone_onekey)
        SwitchCompat mSwitchPhoneOnekey;
        @BindView(R.id.tv_phone_onekey_desc)
        View mViewPhoneOneKeyDesc;

        @BindView(R.id.view_onekey)
        View mViewOneKey;
        @BindView(R.id.switch_onekey)
        SwitchCompat mSwitchOnekey;
        @BindView(R.id.tv_onekey_desc)
        View mViewOneKeyDesc;

        @BindView(R.id.view_disturb)
        View mViewDisturb;

        /**
         * Each section setter shows or hides a row together with its description view, so the two
         * always change as a pair.
         */
        private void setContact(boolean visible) {
            mViewContact.setVisibility(visible ? View.VISIBLE : View.GONE);
            mViewContactDesc.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        private void setTransform(boolean visible) {
            mViewTransform.setVisibility(visible ? View.VISIBLE : View.GONE);
            mViewTransformDesc.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        private void setPhoneOneKey(boolean visible) {
            mViewPhoneOneKey.setVisibility(visible ? View.VISIBLE : View.GONE);
            mViewPhoneOneKeyDesc.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        private void setAppOneKey(boolean visible) {
            mViewOneKey.setVisibility(visible ? View.VISIBLE : View.GONE);
            mViewOneKeyDesc.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /* ================= DiffUtil Callback 比较 ================= */
    static class DiffCallBack extends SimpleDiffCallback<DisturbInfo> {
        public DiffCallBack(List<DisturbInfo> mOldList, List<DisturbInfo> mNewList) {
            super(mOldList, mNewList);
        }

        /**
         * Two rows count as the same content when room id, app status and call status are all
         * equal; changes to other DisturbInfo fields do not mark a row as changed.
         */
        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            final DisturbInfo newData = news.get(newItemPosition);
            final DisturbInfo oldData = olds.get(oldItemPosition);
            return newData.getRoomId().equals(oldData.getRoomId()) && newData.getAppStatus().equals(oldData.getAppStatus()) && newData.getCallStatus().equals(oldData.getCallStatus());
        }
    }
}
