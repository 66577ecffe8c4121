/*
 * Shows a screen explaining how one kind of personal data is collected and used. The launching
 * Intent's extras choose the title, goal text, header style and the attribute whose usage counts
 * are fetched. initData prepares the list and image options, then initView starts the usage-count
 * request and sets up the header for the chosen style. Styles 5 and 6 also fetch the address or
 * device list, and their callbacks fill the style-three header. Results arrive in RxJava
 * BiConsumer callbacks that update views, the three request methods create the repository lazily
 * and share it, and onDestroy disposes all three subscriptions.
 */
package com.lanbetix.mobile.modules.mine.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lanbetix.mobile.BSHConfig;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.app.BaseActivity;
import com.lanbetix.mobile.common.tip.TopHintManager;
import com.lanbetix.mobile.data.repository.RepositoryFactory;
import com.lanbetix.mobile.databinding.PmineActCollectExplainBinding;
import com.lanbetix.mobile.domain.model.mineinfo.MineInfoAddressData;
import com.lanbetix.mobile.domain.model.mineinfo.MineInfoDeviceData;
import com.lanbetix.mobile.domain.model.mineinfo.MineInfoListData;
import com.lanbetix.mobile.domain.repository.IMineInfoRepository;
import com.lanbetix.mobile.exception.ExceptionHandler;
import com.lanbetix.mobile.modules.mine.adapter.MySceneAdapter;
import com.lanbetix.mobile.modules.mine.bean.CollectData;
import com.lanbetix.mobile.modules.mine.widget.TopSpaceItemDecoration;
import com.lanbetix.mobile.utils.GlideUtils;
import com.lanbetix.mobile.utils.RxUtils;
import com.lanbetix.mobile.widget.view.CircleImageView;
import com.lanbetix.mobile.widget.view.CollapsingTopBar;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiConsumer;

import java.util.ArrayList;
import java.util.List;

/**
 * ARouter path under which other screens can open this activity instead of naming the class.
 */
@Route(path = "/main/minecollectexplainact")
public class MineCollectExplainAct extends BaseActivity {

    @BindView(R.id.top_style_one)
    LinearLayout mTopStyleOne;
    @BindView(R.id.top_style_one_text)
    TextView mTopStyleOneText;
    @BindView(R.id.head_icon)
    CircleImageView mHeadIcon;
    @BindView(R.id.top_style_two)
    LinearLayout mTopStyleTwo;
    @BindView(R.id.top_style_two_text)
    TextView mTopStyleTwoText;
    @BindView(R.id.top_style_three)
    LinearLayout mTopStyleThree;
    @BindView(R.id.top_style_three_text)
    TextView mTopStyleThreeText;
    @BindView(R.id.goal_conten)
    TextView mGoalConten;
    @BindView(R.id.explain_scene_times)
    TextView mExplainSceneTimes;
    @BindView(R.id.explain_lately_day)
    TextView mExplainLatelyDay;
    private MySceneAdapter mySceneAdapter;

    /**
     * Created in initData before any request starts, and cleared and refilled on each collect-list
     * response, so it only holds the rows for the latest response.
     */
    List<CollectData> collectDataList;
    @BindView(R.id.title_bar)
    CollapsingTopBar mTitleBar;
    /**
     * Null until the first request; each of the three request methods creates it if needed, so
     * whichever runs first builds it and the others reuse it.
     */
    private IMineInfoRepository mMineInfoRepository;
    /**
     * Each holds the subscription of one request and is overwritten if that request runs again;
     * any that never started stays null when onDestroy passes it to RxUtils.dispose.
     */
    private Disposable mCollectListDisposable, mAddressListDisposable, mDeviceListDisposable;
    /**
     * Bound in initData and used here only to reach the scene-times RecyclerView.
     */
    PmineActCollectExplainBinding mineActCollectExplainBinding;
    /**
     * Built once in initData and reused by every Glide avatar load in header style 4.
     */
    RequestOptions mRequestOptions;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.pmine_act_collect_explain;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Binds to the explain_root view already in the layout from getLayoutId instead of
        // inflating a second copy, so that view must exist in the current content view.
        mineActCollectExplainBinding = PmineActCollectExplainBinding.bind(findViewById(R.id.explain_root));
        // Must exist before initView, because initView starts the collect request whose callback
        // clears this list.
        collectDataList = new ArrayList<>();
        mineActCollectExplainBinding.sceneTimesRc.setLayoutManager(new LinearLayoutManager(this));
        // Converts the dp_32 dimension to pixels for the decoration, so the list spacing follows
        // the resource value.
        mineActCollectExplainBinding.sceneTimesRc.addItemDecoration(new TopSpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.dp_32)));
        Drawable drawable = GlideUtils.loadDrawable(BSHConfig.getApplication(), R.mipmap.user_img_circle_large);
        // The default large circle avatar serves as both placeholder and error image, so a slow,
        // broken or unreachable URL still shows an avatar. With DiskCacheStrategy.NONE Glide keeps
        // no disk copy, but the memory cache stays enabled.
        mRequestOptions = new RequestOptions()
                .placeholder(drawable)
                .error(drawable)
                .centerCrop()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        Intent intent = getIntent();
        // Without an Intent nothing is read or requested, and the layout keeps its default
        // visibility.
        if (intent != null) {
            initView(intent);
        }
    }

    /**
     * Reads every extra, starts the usage-count request first, then sets the title, goal text and
     * the header that matches topStyle. A missing topStyle reads as 0 and reaches the default
     * branch.
     */
    private void initView(Intent intent) {
        int topStyle = intent.getIntExtra("topStyle", 0);
        String title = intent.getStringExtra("title");
        String contentText = intent.getStringExtra("contentText");
        String goalText = intent.getStringExtra("goalText");
        String collectAttr = intent.getStringExtra("collectAttr");
        // The request runs in the background; its rows appear later through the callback, after
        // the header below is already set.
        getMineInfoList(collectAttr);
        mTitleBar.setTitle(title);
        mGoalConten.setText(goalText);
        // Values 1, 2, 3 and 4 set the header straight from contentText. 201 is style 2 with other
        // scene labels. 5 and 6 fill the header only after their own request returns.
        switch (topStyle) {
            case 1:
                mTopStyleOne.setVisibility(View.VISIBLE);
                mTopStyleOneText.setText(contentText);
                mHeadIcon.setVisibility(View.GONE);
                mTopStyleTwo.setVisibility(View.GONE);
                break;
            // 201 swaps the scene-count label for the scene_use string and hides the recent-days
            // text. Having no break, it then runs the style-2 branch.
            case 201:
                mExplainSceneTimes.setText(getResources().getString(R.string.scene_use));
                mExplainLatelyDay.setVisibility(View.GONE);
                // falls through to the style-two layout
            case 2:
                mTopStyleOne.setVisibility(View.GONE);
                mTopStyleTwo.setVisibility(View.VISIBLE);
                mTopStyleTwoText.setText(contentText);
                mTopStyleThree.setVisibility(View.GONE);
                break;
            case 3:
                setTopStyleThree(contentText);
                break;
            // In style 4, contentText is an image source for the avatar. Empty or null shows the
            // default avatar drawable with no Glide request.
            case 4:
                mTopStyleOne.setVisibility(View.VISIBLE);
                mTopStyleOneText.setVisibility(View.GONE);
                mHeadIcon.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(contentText)) {
                    getIconByGlide(contentText);
                } else {
                    Drawable drawable = GlideUtils.loadDrawable(BSHConfig.getApplication(), R.mipmap.user_img_circle_large);
                    mHeadIcon.setImageDrawable(drawable);
                }
                mTopStyleTwo.setVisibility(View.GONE);
                break;
            // Style 5 makes the style-three row open the address screen. Its text is set only when
            // the address response arrives, with contentText as the fallback.
            case 5:
                mTopStyleThree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(MineCollectExplainAct.this, MyAddressAct.class));
                    }
                });
                getMineInfoAddressList(contentText);
                break;
            // Style 6 matches style 5, but the row opens the device screen and the text comes from
            // the device list.
            case 6:
                mTopStyleThree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(MineCollectExplainAct.this, MineDeviceAct.class));
                    }
                });
                getMineInfoDeviceList(contentText);
                break;
            // Any other value, including 0 from a missing extra, leaves every header view as the
            // layout defines it.
            default:
                break;
        }
    }

    /**
     * Keeps the style-two container visible but hides its text, then shows the style-three row
     * with the given text. Style 3, the address callback and the device callback all use it so the
     * header looks the same.
     */
    private void setTopStyleThree(String contentText) {
        mTopStyleOne.setVisibility(View.GONE);
        mTopStyleTwo.setVisibility(View.VISIBLE);
        mTopStyleTwoText.setVisibility(View.GONE);
        mTopStyleThree.setVisibility(View.VISIBLE);
        mTopStyleThreeText.setText(contentText);
    }

    @Override
    protected void onDestroy() {
        // Disposed before super.onDestroy so no pending callback updates views or starts
        // activities on a destroyed screen.
        RxUtils.dispose(mCollectListDisposable);
        RxUtils.dispose(mAddressListDisposable);
        RxUtils.dispose(mDeviceListDisposable);
        super.onDestroy();
    }

    /**
     * Glide.with(this) ties the load to this activity's lifecycle, and mRequestOptions supplies
     * the default avatar if the load fails.
     */
    private void getIconByGlide(String contentText) {
        Glide.with(this).
                load(contentText)
                .apply(mRequestOptions)
                .into(mHeadIcon);
    }

    /**
     * Passes collectAttr and null to the repository. The BiConsumer receives either data or an
     * error. Only non-null data with no error builds the rows; otherwise a short error hint shows
     * the message from ExceptionHandler.
     */
    public void getMineInfoList(final String collectAttr) {
        if (mMineInfoRepository == null)
            mMineInfoRepository = RepositoryFactory.get().getMineInfoRepository();
        mCollectListDisposable = mMineInfoRepository.getMineInfoCollectList(collectAttr, null)
                .subscribe(new BiConsumer<MineInfoListData, Throwable>() {
                    @Override
                    public void accept(MineInfoListData mineInfoListData, Throwable throwable) throws Exception {
                        if (throwable == null && mineInfoListData != null) {
                            getCollectDataList(collectAttr, mineInfoListData);
                        } else {
                            TopHintManager.showErrorShort(MineCollectExplainAct.this,
                                    ExceptionHandler.handleErrorMessage(throwable).getMessage());
                        }
                    }
                });
    }

    /**
     * Turns one attribute into rows of scene label and count text. For example, "location" with
     * rentHouseCount 3 and selectDepCount 0 gives two rows: "Viewing rentals" / "3 time(s)" and
     * "When choosing a community to authorize" / "0 time(s)". An unknown attribute matches no case
     * and leaves the list empty.
     */
    public void getCollectDataList(String collectAttr, MineInfoListData mineInfoListData) {
        collectDataList.clear();
        switch (collectAttr) {
            case "avatar":
                collectDataList.add(new CollectData("When editing your profile", mineInfoListData.avatar.userInfoModCount + " time(s)"));
                break;
            case "nickName":
                collectDataList.add(new CollectData("When editing your profile", mineInfoListData.nickName.userInfoModCount + " time(s)"));
                break;
            case "mobileNo":
                collectDataList.add(new CollectData("One-tap login", mineInfoListData.mobileNo.loginCount + " time(s)"));
                break;
            case "address":
                collectDataList.add(new CollectData("Editing Me > Addresses", mineInfoListData.address.addressModCount + " time(s)"));
                break;
            case "location":
                collectDataList.add(new CollectData("Viewing rentals", mineInfoListData.location.rentHouseCount + " time(s)"));
                collectDataList.add(new CollectData("When choosing a community to authorize", mineInfoListData.location.selectDepCount + " time(s)"));
                break;
            case "gender":
                collectDataList.add(new CollectData("When editing your profile", mineInfoListData.gender.userInfoModCount + " time(s)"));
                break;
            case "birthday":
                collectDataList.add(new CollectData("When editing your profile", mineInfoListData.birthday.userInfoModCount + " time(s)"));
                break;
            case "constellation":
                collectDataList.add(new CollectData("When editing your profile", mineInfoListData.constellation.userInfoModCount + " time(s)"));
                break;
            case "wechat":
                collectDataList.add(new CollectData("When editing your profile", mineInfoListData.wechat.userInfoModCount + " time(s)"));
                break;
            case "qq":
                collectDataList.add(new CollectData("When editing your profile", mineInfoListData.qq.userInfoModCount + " time(s)"));
                break;
            case "device":
                collectDataList.add(new CollectData("Posting feedback", mineInfoListData.device.feedbackCount + " time(s)"));
                collectDataList.add(new CollectData("When logging in to Lanbetix", mineInfoListData.device.loginCount + " time(s)"));
                break;
            // Photo use covers seven scenes, each shown as its own row in this order.
            case "photo":
                collectDataList.add(new CollectData("Applying for access", mineInfoListData.photo.applyAuthCount + " time(s)"));
                collectDataList.add(new CollectData("Posting", mineInfoListData.photo.postCircleCount + " time(s)"));
                collectDataList.add(new CollectData("Posting feedback", mineInfoListData.photo.postFeedbackCount + " time(s)"));
                collectDataList.add(new CollectData("Listing a home", mineInfoListData.photo.postHouseCount + " time(s)"));
                collectDataList.add(new CollectData("Contacting property management", mineInfoListData.photo.postPropertyFeedbackCount + " time(s)"));
                collectDataList.add(new CollectData("Changing avatar", mineInfoListData.photo.updateAvatarCount + " time(s)"));
                collectDataList.add(new CollectData("Face photo", mineInfoListData.photo.updateFacePhotoCount + " time(s)"));
                break;
            // These three attributes have no count in the response, so their rows carry an empty
            // count string.
            case "rentHouse":
                collectDataList.add(new CollectData("When listing a home for rent", ""));
                break;
            case "circle":
                collectDataList.add(new CollectData("When posting", ""));
                break;
            case "order":
                collectDataList.add(new CollectData("When ordering in the shop and managing my orders", ""));
                break;
            default:
                break;
        }
        // A new adapter is set on every call, replacing the previous one, even when the list is
        // empty.
        mineActCollectExplainBinding.sceneTimesRc.setAdapter(new MySceneAdapter(collectDataList));
    }

    /**
     * Needs no attribute: it requests the whole address list and shows only its first entry in the
     * style-three header. It falls back to contentText when the list is empty or the request
     * fails.
     */
    public void getMineInfoAddressList(final String contentText) {
        if (mMineInfoRepository == null)
            mMineInfoRepository = RepositoryFactory.get().getMineInfoRepository();
        mAddressListDisposable = mMineInfoRepository.getMineInfoAddressList()
                .subscribe(new BiConsumer<MineInfoAddressData, Throwable>() {
                    @Override
                    public void accept(MineInfoAddressData mineInfoAddressData, Throwable throwable) throws Exception {
                        if (throwable == null && mineInfoAddressData != null) {
                            // An empty list shows contentText, just like a failed request.
                            if (!mineInfoAddressData.userAddressList.isEmpty()) {
                                List<MineInfoAddressData.UserAddressList> userAddressLists
                                        = mineInfoAddressData.userAddressList;
                                // Only the first address is shown. Its phone keeps characters 0–2
                                // and everything from index 7 on, and "****" replaces indexes 3–6.
                                // For example, an 11-digit number shows 3 digits, four asterisks,
                                // then the last 4 digits. A phone shorter than 7 shows only "****".
                                String rawTel = userAddressLists.get(0).tel;
                                boolean longTel = rawTel.length() >= 7;
                                String telPre = longTel ? rawTel.substring(0, 3) : "";
                                String telSuf = longTel ? rawTel.substring(7, rawTel.length()) : "";
                                String tel = telPre + "****" + telSuf;
                                // The header joins name, masked phone and address with single
                                // spaces, for example name + " " + tel + " " + address.
                                String address = userAddressLists.get(0).name + " " + tel
                                        + " " + userAddressLists.get(0).address;
                                setTopStyleThree(address);
                            } else {
                                setTopStyleThree(contentText);
                            }
                        } else {
                            // Unlike the collect-list request, a failure here shows no error hint;
                            // the header quietly shows contentText.
                            setTopStyleThree(contentText);
                        }
                    }
                });
    }

    /**
     * Requests the user's devices and shows every model name in the style-three header. It falls
     * back to contentText when the list is empty or the request fails.
     */
    public void getMineInfoDeviceList(final String contentText) {
        if (mMineInfoRepository == null)
            mMineInfoRepository = RepositoryFactory.get().getMineInfoRepository();
        mDeviceListDisposable = mMineInfoRepository.getMineInfoDeviceList()
                .subscribe(new BiConsumer<MineInfoDeviceData, Throwable>() {
                    @Override
                    public void accept(MineInfoDeviceData mineInfoDeviceData, Throwable throwable) throws Exception {
                        if (throwable == null && mineInfoDeviceData != null) {
                            if (!mineInfoDeviceData.userDeviceList.isEmpty()) {
                                List<MineInfoDeviceData.UserDeviceList> userDeviceLists = mineInfoDeviceData.userDeviceList;
                                int size = userDeviceLists.size();
                                String modelList = "";
                                // Adds "、" after every model, so models "X1" and "X2" give
                                // "X1、X2、".
                                for (int i = 0; i < size; i++) {
                                    modelList += userDeviceLists.get(i).model + "、";
                                }
                                // Removes the trailing "、", giving "X1、X2". The list is non-empty
                                // here, so at least one separator exists to remove.
                                modelList = modelList.substring(0, modelList.length() - 1);
                                setTopStyleThree(modelList);
                            } else {
                                setTopStyleThree(contentText);
                            }
                        } else {
                            // A failed or empty response shows no hint; the header keeps the text
                            // passed in from the Intent.
                            setTopStyleThree(contentText);
                        }
                    }
                });
    }

}
