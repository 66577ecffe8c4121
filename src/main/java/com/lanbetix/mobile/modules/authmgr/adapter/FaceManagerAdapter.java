/*
 * Binds the face-management list, where each row type is a distinct bit value (64 header, 1, 2, 4,
 * 8, 16, 128) mapped to its own layout. The constructor pre-inflates layouts in the background
 * against the header RecyclerView. It picks them from the room list and from the static lastMark
 * left by earlier bindings, and parks each finished view in a cache keyed by type. getItemView
 * hands each cached view out once, then falls back to normal inflation. convert fills each row and
 * ORs its type into lastMark, so the next adapter instance can pre-inflate the same kinds of rows.
 */
package com.lanbetix.mobile.modules.authmgr.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.business.doordusdk.glideoss.OssGlide;
import com.lanbetix.mobile.domain.model.facemanager.FaceSupportRoomData;
import com.lanbetix.mobile.domain.model.facemanager.UserFaceInfo;
import com.lanbetix.mobile.model.JalneLixRoom;
import com.lanbetix.mobile.modules.authmgr.bean.FaceBean;
import com.lanbetix.mobile.modules.authmgr.util.AuthManagerStringUtil;
import com.lanbetix.mobile.services.door.RoomService;
import com.lanbetix.mobile.utils.ListUtil;

import java.util.Collections;
import java.util.List;

/**
 * 人脸管理列表适配器
 *
 */
public class FaceManagerAdapter extends BaseMultiItemQuickAdapter<FaceBean, BaseViewHolder>
        implements AsyncLayoutInflater.OnInflateFinishedListener {
    /** 记录上次的mark */
    public static int lastMark = -1;
    /** 记录预先inflate */
    private SparseArray<View> mSparseArray = new SparseArray<>(6);

    /**
     * @param context  上下文
     * @param rvHeader 头布局的RecyclerView
     */
    public FaceManagerAdapter(Context context, RecyclerView rvHeader) {
        // The adapter starts empty; rows come from data set on the adapter afterwards.
        super(Collections.<FaceBean>emptyList());
        // Every type is a single bit, so several row types seen in one pass can be combined in
        // lastMark and tested with isContain. getTypeFromLayoutId must map back to these same
        // values.
        addItemType(64, R.layout.authmgr_recycler_header_user_info);
        addItemType(1, R.layout.authmgr_recycler_item_emtpy);
        addItemType(8, R.layout.authmgr_recycler_item_entering);
        addItemType(4, R.layout.authmgr_recycler_item_free);
        addItemType(2, R.layout.authmgr_recycler_item_no_auth);
        addItemType(16, R.layout.authmgr_recycler_item_pay);
        addItemType(128, R.layout.authmgr_recycler_item_overdue);

        // Inflation runs off the UI thread, and each view arrives through onInflateFinished. A row
        // bound before its view arrives simply inflates normally in getItemView.
        AsyncLayoutInflater asyncLayoutInflater = new AsyncLayoutInflater(context);
        // The header layout is pre-inflated in every case, whatever the room data is.
        asyncLayoutInflater.inflate(R.layout.authmgr_recycler_header_user_info, rvHeader, this);
        RoomService roomService = ARouter.getInstance().navigation(RoomService.class);
        List<JalneLixRoom> list = roomService.getRoomList();
        // With no rooms, the no-auth layout is pre-inflated instead of anything chosen from
        // lastMark.
        if (list == null || list.isEmpty()) {
            // 无认证房间
            asyncLayoutInflater.inflate(R.layout.authmgr_recycler_item_no_auth, rvHeader, this);
        } else if (lastMark == 1) {
            // 如果认证同步失败
            asyncLayoutInflater.inflate(R.layout.authmgr_recycler_item_emtpy, rvHeader, this);
        } else {
            // Each test passes when every bit of the target is set in lastMark. For example, 8|16
            // = 24 pre-inflates the entering and pay layouts but not the free one. The initial -1
            // has all bits set, so all three pass.
            if (isContain(lastMark, 8)) {
                asyncLayoutInflater.inflate(R.layout.authmgr_recycler_item_entering, rvHeader, this);
            }
            if (isContain(lastMark, 16)) {
                asyncLayoutInflater.inflate(R.layout.authmgr_recycler_item_pay, rvHeader, this);
            }
            if (isContain(lastMark, 4)) {
                asyncLayoutInflater.inflate(R.layout.authmgr_recycler_item_free, rvHeader, this);
            }

            // 过期条目不预先加载
            isContain(lastMark, 128);
        }
        // This is reset after the pre-inflation choice is made; convert then ORs each bound type
        // into this value.
        lastMark = -1;
    }

    @Override
    public void onInflateFinished(View view, int resid, ViewGroup parent) {
        // The layout id is turned into its row type, so getItemView can find the view under the
        // same key. Layouts that map to -1 are dropped.
        int type = getTypeFromLayoutId(resid);
        if (type != -1) {
            // A second finished view of the same type replaces the first one in the cache.
            mSparseArray.put(type, view);
        }
    }

    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        // Despite its name, this variable holds the row type, not a layout id.
        int layoutId = getTypeFromLayoutId(layoutResId);
        if (layoutId != -1) {
            View view = mSparseArray.get(layoutId);
            if (view != null) {
                // The view is removed on first use so that one pre-inflated view is never given to
                // two holders. Later rows of the same type inflate normally.
                mSparseArray.remove(layoutId);
                return view;
            }
        }

        return super.getItemView(layoutResId, parent);
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return new BaseViewHolder(view);
    }

    /**
     * 绑定条目数据
     *
     * @param holder The ViewHolder
     * @param item   条目数据
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder holder, final FaceBean item) {
        // Rows whose item type differs from the holder's view type are left unbound.
        int mask = item.getItemType();

        if (mask != holder.getItemViewType()) {
            return;
        }

        Resources resources = holder.itemView.getResources();
        switch (mask) {
            case 64: // 用户信息
                // The header row expects a UserFaceInfo in faceInfo; this cast relies on that
                // pairing.
                UserFaceInfo data = (UserFaceInfo) item.faceInfo;
                // 姓名
                holder.setText(R.id.tv_name,
                        TextUtils.isEmpty(data.userName) ? resources.getString(R.string.appauth_name) : data.userName);
                // 手机号
                holder.setText(R.id.tv_phone_number, AuthManagerStringUtil.formatPhone(data.mobileNo));
                // 头像
                ImageView imageView = (ImageView) holder.getView(R.id.iv_avatar);
                // 是否允许更换头像
                holder.setGone(R.id.iv_camera, data.isAllowCamera);
                // setGone above shows the camera icon when the value is true and sets it to GONE
                // when false. Clearing the avatar listener stops clicks from reaching the adapter
                // when a change is not allowed, even if onCreateDefViewHolder registered one.
                if (data.isAllowCamera) {
                    // 允许更换头像则配置头像监听
                    holder.addOnClickListener(R.id.iv_avatar);
                } else {
                    holder.getView(R.id.iv_avatar).setOnClickListener(null);
                }
                // An empty URL shows the default avatar directly. Otherwise the same image is
                // shown while loading and on error.
                if (TextUtils.isEmpty(data.faceimgUrl)) {
                    imageView.setImageResource(R.mipmap.authmgr_ic_avatar_def);
                } else {
                    OssGlide.load(holder.itemView, data.faceimgUrl)
                            .placeholder(R.mipmap.authmgr_ic_avatar_def)
                            .error(R.mipmap.authmgr_ic_avatar_def)
                            .into(imageView);
                }
                holder.addOnClickListener(R.id.tv_face_desc);
                break;
            case 1: // 认证同步失败
                // A sync failure replaces the mark instead of ORing into it. A following
                // constructor then sees 1 and pre-inflates only the empty layout.
                lastMark = 1;
                break;
            case 16: // 付费
                lastMark = lastMark | 16;
                holder.addOnClickListener(R.id.tv_buy);
                // Pay rows expect roomData to be a FaceSupportRoomData.
                FaceSupportRoomData buyFaceSupportRoomData = (FaceSupportRoomData) item.roomData;

                setPublicProperty(holder, buyFaceSupportRoomData);
                // An empty faceAuthTime shows the not-opened text. Otherwise the start-time label
                // is placed before the time as given.
                if (TextUtils.isEmpty(buyFaceSupportRoomData.faceAuthTime)) {
                    holder.setText(R.id.tv_face_time, R.string.auth_face_no_open);
                } else {
                    holder.setText(R.id.tv_face_time,
                            resources.getString(R.string.auth_face_time_start) + buyFaceSupportRoomData.faceAuthTime);
                }
                // 单价描述
                String unitPrice = buyFaceSupportRoomData.faceUnitAmount;
                // The formatted unit price is put into a string resource and rendered with
                // Html.fromHtml, so that resource may carry markup.
                String priceDesc = resources.getString(R.string.auth_price_desc,
                        AuthManagerStringUtil.formatAmount(unitPrice));
                holder.setText(R.id.tv_price_desc, Html.fromHtml(priceDesc));


                // 有权限、但未付费（指免费使用用完、有付费按钮的情况）
                if (buyFaceSupportRoomData.currentRoomState == FaceSupportRoomData.STATE_FREE_PAY) {
                    // In the free-pay state the buy button is labelled with the free-use day
                    // count.
                    holder.setText(R.id.tv_buy,
                            resources.getString(R.string.auth_free_pay_open_day, buyFaceSupportRoomData.freeUseDay));
                    holder.setGone(R.id.tv_buy, true);

                } else if (buyFaceSupportRoomData.currentRoomState == FaceSupportRoomData.STATE_PAY) {
                    //未开通（指从来没有开通过、有立即开通按钮的情况）
                    holder.setText(R.id.tv_buy, R.string.auth_pay_open);
                    holder.setGone(R.id.tv_buy, true);
                } else if (buyFaceSupportRoomData.currentRoomState == FaceSupportRoomData.STATE_RENEW) {
                    //续费
                    holder.setText(R.id.tv_buy, R.string.auth_face_renew);
                    holder.setGone(R.id.tv_buy, true);
                } else {
                    // Any room state not matched above hides the buy button.
                    holder.setGone(R.id.tv_buy, false);
                }
                break;
            case 4: // 免费使用
                // setPublicProperty reads fields of roomData, so free rows need a non-null
                // roomData here.
                setPublicProperty(holder, item.roomData);
                lastMark = lastMark | 4;

                FaceSupportRoomData currentFreePayFaceSupportRoomData = (FaceSupportRoomData) item.roomData;
                // The face-time line shows only when a start time exists. Otherwise it is hidden,
                // whereas pay and expired rows show the not-opened text in that case.
                if (currentFreePayFaceSupportRoomData != null && !TextUtils.isEmpty(currentFreePayFaceSupportRoomData.faceAuthTime)) {
                    holder.setGone(R.id.tv_face_time, true);
                    holder.setText(R.id.tv_face_time,
                            resources.getString(R.string.auth_face_time_start) + currentFreePayFaceSupportRoomData.faceAuthTime);
                } else {
                    holder.setGone(R.id.tv_face_time, false);
                }
                break;

            case 8: // 录入中
                // Entering rows register tv_face_entering as a child click handled by the
                // adapter's listener.
                holder.addOnClickListener(R.id.tv_face_entering);
                setPublicProperty(holder, item.roomData);
                lastMark = lastMark | 8;

                break;

            case 128: // 已过期
                lastMark = lastMark | 128;

                // Expired rows set the community and room text themselves rather than through
                // setPublicProperty, so no opening-method text is written.
                holder.setText(R.id.tv_dep_name, item.roomData.depName);
                holder.setText(R.id.tv_room_name, item.roomData.location);
                holder.addOnClickListener(R.id.iv_mark);
                if (TextUtils.isEmpty(item.roomData.faceAuthTime)) {
                    holder.setText(R.id.tv_face_time, R.string.auth_face_no_open);
                } else {
                    holder.setText(R.id.tv_face_time,
                            resources.getString(R.string.auth_face_time_start) + item.roomData.faceAuthTime);
                }


                break;

            default:

                break;
        }
    }

    /**
     * 设置公共部分
     *
     * @param holder Holder
     * @param item   房间信息
     */
    private void setPublicProperty(BaseViewHolder holder, FaceSupportRoomData item) {
        Resources resources = holder.itemView.getResources();
        // 小区
        holder.setText(R.id.tv_dep_name, item.depName);
        // 开通方式
        holder.setText(R.id.tv_auth_type, getAuthType(item, resources));
        // 房间地址
        holder.setText(R.id.tv_room_name, item.location);
    }

    /**
     * 开通方式
     *
     * @param item 房间信息
     * @return 开通方式
     */
    private String getAuthType(FaceSupportRoomData item, Resources resources) {
        String authType = item.authType;
        // Codes are compared as strings. "0" to "3" map to owner, family, tenant and guest, and
        // any other value, including null, falls through to the proxy text.
        if ("0".equals(authType)) {
            return resources.getString(R.string.auth_type_owner);
        } else if ("1".equals(authType)) {
            return resources.getString(R.string.auth_type_family);
        }else if ("2".equals(authType)) {
            return resources.getString(R.string.auth_type_tenant);
        }else if ("3".equals(authType)) {
            return resources.getString(R.string.auth_type_guest);
        }else {
            return resources.getString(R.string.auth_type_proxy);
        }
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // This runs once per created holder, unlike convert, which runs on each bind, so one-time
        // setup lives here.
        BaseViewHolder holder = super.onCreateDefViewHolder(parent, viewType);
        switch (viewType) {
            case 64: // 用户信息
                TextView tvFaceDesc = (TextView) holder.getView(R.id.tv_face_desc);
                SpannableString spannableString = new SpannableString(tvFaceDesc.getResources().getString(R.string.auth_face_open_link));
                // The whole link text is underlined. INCLUSIVE_EXCLUSIVE lets text inserted at the
                // start pick up the underline, but not text appended at the end.
                spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tvFaceDesc.setText(spannableString);
                // The room list is read again for each header holder. With no rooms the camera
                // icon is hidden and no avatar click is registered; convert later decides both
                // again from isAllowCamera.
                List<JalneLixRoom> list = ARouter.getInstance().navigation(RoomService.class).getRoomList();
                if (ListUtil.isEmpty(list)) {
                    holder.setGone(R.id.iv_camera, false);
                } else {
                    holder.addOnClickListener(R.id.iv_avatar);
                }

                break;
            case 2: // 无认证
                // The no-auth row's button reaches the adapter's child-click listener.
                holder.addOnClickListener(R.id.btn_goto_selfauth);
                break;

            default:
                break;
        }

        return holder;
    }

    /**
     * 列表布局文件获取type
     *
     * @param resId 布局
     * @return type
     */
    private int getTypeFromLayoutId(int resId) {
        // This is the inverse of the addItemType pairs in the constructor. Any other layout gives
        // -1, which both callers treat as not cached.
        return resId == R.layout.authmgr_recycler_header_user_info ? 64 :
                resId == R.layout.authmgr_recycler_item_emtpy ? 1 :
                        resId == R.layout.authmgr_recycler_item_pay ? 16 :
                                resId == R.layout.authmgr_recycler_item_free ? 4 :
                                        resId == R.layout.authmgr_recycler_item_no_auth ? 2 :
                                                resId == R.layout.authmgr_recycler_item_entering ? 8 :
                                                        resId == R.layout.authmgr_recycler_item_overdue ? 128 : -1;
    }

    /**
     * 判断二进制是否包含
     *
     * @param base   二进制
     * @param target 目标
     * @return 是否包含
     */
    private boolean isContain(int base, int target) {
        // This is true only when all bits of target are set. For example, isContain(12, 4) is true
        // and isContain(12, 16) is false, and a target of 0 always passes.
        return (base & target) == target;
    }
}
