/*
 * Builds the "mine" tab: the logged-in user's nickname and avatar, an edit-profile button, and a
 * list of three function entries. ButterKnife binds the views once the async layout is inflated.
 * lazyLoadData then builds the Glide avatar options, fills in the user info and builds the list.
 * An UpdataInfoBean event on EventBus rereads the user info through executeCodeAfterLoadData.
 * Clicks on the button and on list items first pass a fast-double-click check, then open other
 * screens.
 */
package com.lanbetix.mobile.modules.mine.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanbetix.mobile.BSHConfig;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.app.BaseAsyncFragment;
import com.lanbetix.mobile.business.user.UserBusiness;
import com.lanbetix.mobile.domain.model.user.BshUser;
import com.lanbetix.mobile.modules.mine.model.UpdataInfoBean;
import com.lanbetix.mobile.modules.mine.utils.MineRouteUtils;
import com.lanbetix.mobile.modules.smartcontroller.SmlRouterUtils;
import com.lanbetix.mobile.utils.ButtonUtils;
import com.lanbetix.mobile.utils.GlideUtils;
import com.lanbetix.mobile.widget.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

@Route(path = "/main/mine")
public class MyFragment extends BaseAsyncFragment {

    @BindView(R.id.civ_icon)
    CircleImageView civIcon;
    @BindView(R.id.ry_funs)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    /**
     * Avatar load options, built in lazyLoadData; getIconByGlide needs them to exist first.
     */
    RequestOptions mRequestOptions;


    /**
     * Holds whether the user's gender value is 0; updateUserInfo updates it each time it runs.
     */
    boolean genderIsFemale = true;

    @Override
    public int getAsyncLayoutId() {
        return R.layout.my_frag_mine;
    }

    @Override
    public void onAsyncViewCreated(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    public void lazyLoadData() {
        // The same default avatar serves as placeholder, as error image, and as the fallback in
        // updateUserInfo when there is no URL.
        Drawable drawable = GlideUtils.loadDrawable(BSHConfig.getApplication(), R.mipmap.user_img_circle_large);
        // Avatars are resized to dp_128 and center-cropped. Nothing is read from or written to the
        // disk cache, while the memory cache stays in use.
        mRequestOptions = new RequestOptions().placeholder(drawable)
                .error(drawable)
                .override(getResources().getDimensionPixelSize(R.dimen.dp_128))
                .centerCrop()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        // User info comes before the list; intiView returns early if the list view is not bound.
        updateUserInfo();
        intiView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }


    private void updateUserInfo() {
        BshUser loginInfo = UserBusiness.getInstance().getUserInfo();
        final String nickname = loginInfo.getNiceName();
        final String userNo = loginInfo.getUserNo();
        final String portraitUrl = loginInfo.getPortraitUrl();

        // Falls back to the user number when the nickname is null or empty.
        if (!TextUtils.isEmpty(nickname)) {
            tvNickname.setText(nickname);
        } else {
            tvNickname.setText(userNo);
        }

        // Without a portrait URL, the default drawable is set directly and no Glide request is
        // made.
        if (!TextUtils.isEmpty(portraitUrl)) {
            getIconByGlide(portraitUrl);
        } else {
            Drawable drawable = GlideUtils.loadDrawable(BSHConfig.getApplication(), R.mipmap.user_img_circle_large);
            civIcon.setImageDrawable(drawable);
        }

        // Example: gender 0 gives true; if the field is false, XOR with true flips it to true, and
        // if they already match nothing changes, so the field always ends equal to gIsFemale.
        boolean gIsFemale = loginInfo.getGender() == 0;
        if (genderIsFemale != gIsFemale) {
            genderIsFemale ^= true;
        }
    }

    /**
     * EventBus handler; the event's content is ignored, and the user info is reread through the
     * base class's executeCodeAfterLoadData.
     */
    @Subscribe
    public void updateUserInfoEvent(UpdataInfoBean updataInfoBean) {
        executeCodeAfterLoadData(this::updateUserInfo);
    }

    /**
     * Uses mRequestOptions, so it must run after lazyLoadData.
     */
    private void getIconByGlide(String iconUri) {
        Glide.with(this)
                .load(iconUri)
                .apply(mRequestOptions)
                .into(civIcon);
    }

    @OnClick(R.id.iv_edit_info)
    public void onViewClicked(View view) {
        // Drops rapid repeat taps so the edit screen is not opened twice.
        if (ButtonUtils.isFastDoubleClick()) {
            return;
        }
        if (view.getId() == R.id.iv_edit_info) {
            MineRouteUtils.gotoMineInfoAct();
        }
    }

    private void intiView() {
        if (mRecyclerView == null) {
            return;
        }
        List<FunItem> items = new ArrayList<>();
        // Every entry uses the three-argument constructor, which leaves markId at 0, so no mark
        // icon is drawn.
        items.add(new FunItem(R.mipmap.mine_ic_ziying, getResources().getString(R.string.mine_card_package), ""));
        items.add(new FunItem(R.mipmap.mine_ic_zaixian, getResources().getString(R.string.mine_feedback), ""));
        items.add(new FunItem(R.mipmap.mine_ic_settings, getResources().getString(R.string.mine_set), ""));

        ItemAdapter adapter = new ItemAdapter(items);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            if (ButtonUtils.isFastDoubleClick()) {
                return;
            }
            // Positions follow the order the items were added above (0 card package, 1 feedback, 2
            // settings); reordering the items means updating these cases.
            switch (position) {
                case 0: {
                    // 卡包管理页面
                    SmlRouterUtils.gotoKeyManager();
                    break;
                }
                case 1: {
                    // 在线客服
                    MineRouteUtils.gotoMineAdviceAct();
                    break;
                }
                case 2: {
                    // 设置中心
                    MineRouteUtils.gotoMineSetAct();
                    break;
                }
            }
        });
    }




    /**
     * Fills each mine_recycler_fun_item row with the item's name and icon, plus the mark icon when
     * one is set.
     */
    private static class ItemAdapter extends BaseQuickAdapter<FunItem, BaseViewHolder> {
        public ItemAdapter(List<FunItem> data) {
            super(R.layout.mine_recycler_fun_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, FunItem item) {
            helper.setText(R.id.tv_fun_name, item.name);
            helper.setImageResource(R.id.iv_icon, item.itemId);
            // markId 0 means no mark, and the mark view is then left as it is.
            if (item.markId != 0) {
                helper.setImageResource(R.id.iv_icon_mark, item.markId);
            }
        }
    }


    /**
     * Row data: icon resource, label, a url the adapter never reads, and a mark resource where 0
     * means none.
     */
    static class FunItem {
        int itemId;
        String name;
        String url;
        int markId;

        public FunItem(int itemId, String name, String url) {
            this.itemId = itemId;
            this.name = name;
            this.url = url;
        }

        public FunItem(int itemId, String name, String url, int markId) {
            this.itemId = itemId;
            this.name = name;
            this.url = url;
            this.markId = markId;
        }
    }
}
