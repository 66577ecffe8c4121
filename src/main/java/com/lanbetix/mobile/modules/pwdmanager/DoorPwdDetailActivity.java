/*
 * Shows one door password, with its code, validity time and covered doors, and lets the user share
 * it. The screen gets either a history entry (pwdData) or a newly issued password (pwdOpenData)
 * through ARouter injection, and initData checks pwdData first. For a history entry it fetches
 * per-door detail from the SDK and falls back to the room's stored doors on error. For a new
 * password it matches the returned door GUIDs to stored door models.
 */
package com.lanbetix.mobile.modules.pwdmanager;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalnelix.sdk.model.DoorStatus;
import com.jalnelix.sdk.model.PasswordOpenData;
import com.jalnelix.sdk.model.PasswordOpenInfo;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.app.BaseActivity;
import com.lanbetix.mobile.business.doordusdk.JalnelixSDKBusiness;
import com.lanbetix.mobile.common.tip.TopHintManager;
import com.lanbetix.mobile.model.JalneLixRoom;
import com.lanbetix.mobile.model.DoorKeyList;
import com.lanbetix.mobile.model.DoorKeyModel;
import com.lanbetix.mobile.modules.pwdmanager.adapter.DoorListAdapter;
import com.lanbetix.mobile.modules.pwdmanager.bean.DoorBean;
import com.lanbetix.mobile.modules.pwdmanager.widget.ShareBoardDialog;
import com.lanbetix.mobile.services.door.DoorService;
import com.lanbetix.mobile.services.door.RoomService;
import com.lanbetix.mobile.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/pwdmanager/detail")
public class DoorPwdDetailActivity extends BaseActivity {
    @BindView(R.id.tv_pwd_code)
    TextView mTvCode;
    @BindView(R.id.tv_time_desc)
    TextView mTvTime;
    @BindView(R.id.ry_door_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.btn_shared)
    Button mBtnShared;

    PasswordOpenInfo pwdData;

    PasswordOpenData pwdOpenData;

    /**
     * Both are looked up during inject and are needed for every door-name lookup.
     */
    RoomService mRoomService;
    DoorService mDoorService;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.pwd_manager_activity_pwd_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTranslucentStatus();
        // Must run before the fields below are read; otherwise both data fields stay null and the
        // list stays empty.
        ARouter.getInstance().inject(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setNestedScrollingEnabled(true);

        // One adapter serves every branch and is attached at the end; data set later in the
        // callback still reaches it.
        final DoorListAdapter adapter = new DoorListAdapter();
        if (pwdData != null) {
            if ("2".equals(pwdData.getStatus())) {
                //过期了
                mBtnShared.setEnabled(false);
                mBtnShared.setText(R.string.pwd_manager_pwd_invalid);
                mTvCode.setTextColor(getResources().getColor(R.color.color_A9A9A9));
                adapter.setOutOfTime(true);
            }

            mTvCode.setText(pwdData.getPassword());
            // Shows the known expiry at once; a successful detail call replaces it.
            mTvTime.setText(getString(R.string.pwd_manager_pwd_valid_date, formatDestroyTime(pwdData.getExpiredAt())));

            // singleOrError turns an empty stream, or one with several items, into an error, so
            // the callback gets exactly one of data or throwable.
            JalnelixSDKBusiness.getInstance().getRxApi().getPasswordOpenDetail(mRoomService.getRoomId(), pwdData.getPasswordId())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycleUtils.bindToLifecycle(this))
                    .singleOrError().subscribe((data, throwable) -> {
                if (throwable == null) {
                    mTvTime.setText(getString(R.string.pwd_manager_pwd_valid_date, formatDestroyTime(data.getExpiredAt())));
                    if (data.getList() != null) {
                        List<com.jalnelix.sdk.model.PasswordOpenDetail> detailList = data.getList();
                        final List<DoorBean> list = new ArrayList<>();

                        for (int i = 0; i < detailList.size(); i++) {
                            com.jalnelix.sdk.model.PasswordOpenDetail detail = detailList.get(i);
                            // Status and support count as true only when they equal the string
                            // "1".
                            DoorBean doorBean = new DoorBean(getNameFromId(detail)
                                    , "1".equals(detail.getStatus())
                                    , "1".equals(detail.getSupport()));
                            list.add(doorBean);
                        }

                        adapter.setData(list);
                    }
                } else {
                    // On failure the list shows every stored door of the room instead.
                    setDefaultDoorList(adapter);
                    TopHintManager.showErrorShort(this, throwable.getMessage());
                }
            });
        } else if (pwdOpenData != null) {
            mTvCode.setText(pwdOpenData.getPassword());
            mTvTime.setText(getString(R.string.pwd_manager_pwd_valid_date, formatDestroyTime(pwdOpenData.getDestroy_time())));
            if (pwdOpenData.getList() != null) {
                final List<DoorBean> list = new ArrayList<>();
                List<DoorStatus> oldList = pwdOpenData.getList();
                // Door GUIDs without a stored model in this room are left out of the list.
                String roomId = mRoomService.getRoomId();
                for (int i = 0; i < oldList.size(); i++) {
                    DoorStatus doorStatus = oldList.get(i);
                    boolean success = false;
                    try {
                        // parseBoolean gives true only for "true" in any letter case; null or
                        // other text gives false.
                        success = Boolean.parseBoolean(doorStatus.getSuccess());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    DoorKeyModel model = mDoorService.findDoorByGuid(roomId, doorStatus.getDoor_guid());
                    if (model != null) {
                        DoorBean doorBean = new DoorBean(getName(model), false, success);
                        list.add(doorBean);
                    }
                }
                adapter.setData(list);
            }
        }
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Prefers the stored door's alias or name; when the GUID has no stored model, getName returns
     * "" and the detail's own door name is used.
     */
    public String getNameFromId(com.jalnelix.sdk.model.PasswordOpenDetail detail){
        String name = getName(mDoorService.findDoorByGuid(mRoomService.getRoomId(), detail.getDoorGuid()));
        if(TextUtils.isEmpty(name)){
            name = detail.getDoorName();
        }
        return name;
    }

    /**
     * Returns "" for null. Otherwise it returns the alias, or the plain name when the alias is
     * empty; for example, alias "" with name "Gate" gives "Gate".
     */
    public static String getName(DoorKeyModel doorKeyBean) {
        if(doorKeyBean == null)
            return "";
        return TextUtils.isEmpty(doorKeyBean.doorAlias) ? doorKeyBean.doorName : doorKeyBean.doorAlias;
    }

    /**
     * Replaces every hyphen with a slash, so "x-y-z" becomes "x/y/z". Null gives "", so the format
     * string never receives null.
     */
    public static String formatDestroyTime(String destroyTime) {
        if (destroyTime != null) {
            return destroyTime.replaceAll("-", "/");
        }
        return "";
    }

    /**
     * Leaves the adapter unchanged when the key list or its keyList is null.
     */
    void setDefaultDoorList(DoorListAdapter adapter) {
        DoorKeyList doorKeyList = mDoorService.getDoorKeyList(mRoomService.getRoomId());
        if (doorKeyList != null && doorKeyList.keyList != null) {
            List<DoorKeyModel> models = doorKeyList.keyList;
            final List<DoorBean> list = new ArrayList<>();
            for (int i = 0; i < models.size(); i++) {
                DoorKeyModel model = models.get(i);
                DoorBean doorBean = new DoorBean(getName(model), false);
                list.add(doorBean);
            }
            adapter.setData(list);
        }
    }

    /**
     * Fills the share template with the password, the room's depName ("" without a room) and the
     * raw, unformatted expiry. Here pwdOpenData is checked first, the reverse of initData. If both
     * are null, the dialog opens with no content set.
     */
    @OnClick(R.id.btn_shared)
    void onClickSend() {
        ShareBoardDialog dialog = new ShareBoardDialog(this);
        JalneLixRoom jalneLixRoom = mRoomService.getRoom();

        if (pwdOpenData != null) {
            dialog.setShareContent(getString(R.string.pwd_manager_share_text_template, pwdOpenData.getPassword(), jalneLixRoom != null ? jalneLixRoom.depName : "", pwdOpenData.getDestroy_time()));
        } else if (pwdData != null) {
            dialog.setShareContent(getString(R.string.pwd_manager_share_text_template, pwdData.getPassword(), jalneLixRoom != null ? jalneLixRoom.depName : "", pwdData.getExpiredAt()));
        }

        dialog.show();
    }

}
