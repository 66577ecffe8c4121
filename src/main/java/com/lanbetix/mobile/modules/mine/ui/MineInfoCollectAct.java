/*
 * Shows a checklist of the personal information the app collects and opens an explanation screen
 * for each item. initData reads the current user's profile and account-binding flags from
 * UserBusiness into fields, then labels the phone/email row. Each clicked row is turned by
 * onClickView into a style code, title, displayed value, purpose text and attribute key. The
 * custom startActivity packs these into Intent extras for MineCollectExplainAct. getMineInfoList
 * separately fetches a collection list from a lazily created repository.
 */
package com.lanbetix.mobile.modules.mine.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.app.BaseActivity;
import com.lanbetix.mobile.business.user.UserBusiness;
import com.lanbetix.mobile.data.repository.RepositoryFactory;
import com.lanbetix.mobile.domain.model.mineinfo.MineInfoListData;
import com.lanbetix.mobile.domain.repository.IMineInfoRepository;
import com.lanbetix.mobile.utils.StringUtils;

import io.reactivex.functions.BiConsumer;

/**
 * 收集个人信息清单
 */
@Route(path = "/main/mineinfocollectact")
public class MineInfoCollectAct extends BaseActivity {
    /**
     * QQ and WeChat binding flags, captured once in initUserData and not refreshed while this
     * screen is open.
     */
    private boolean isQQBand;
    private boolean isWXBand;
    private String nickName;         //昵称
    private String portraitUrl;         //头像
    /**
     * Values other than 0 or 1 leave the sex row showing an empty string.
     */
    private int gender;         //性别：0女 1男
    private String phone; //手机号
    private String email; //邮箱
    private String birthday;         //生日
    /**
     * Looked up in initData and must be set before initUserData runs, because initUserData writes
     * the row label into it.
     */
    private TextView tvPhoneEmail;
    /**
     * Stays null until the first getMineInfoList call creates it.
     */
    private IMineInfoRepository mMineInfoRepository;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.mine_act_collect_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The lookup comes first because initUserData sets this view's text right away.
        tvPhoneEmail = findViewById(R.id.tv_phone_email);
        initUserData();
    }

    /**
     * Copies every profile value into fields once. Later clicks show this snapshot, not live data.
     * The phone number is taken from the user name.
     */
    private void initUserData() {
        nickName = UserBusiness.getInstance().getUserInfo().getNiceName();//昵称
        portraitUrl = UserBusiness.getInstance().getUserInfo().getPortraitUrl();//头像
        gender = UserBusiness.getInstance().getUserInfo().getGender();//性别
        phone = UserBusiness.getInstance().getUserInfo().getUserName();//绑定的手机号
        email = UserBusiness.getInstance().getUserInfo().getEmail();//绑定的邮箱
        birthday = UserBusiness.getInstance().getUserInfo().getBirthday();//生日
        isQQBand = UserBusiness.getInstance().isQqBind();
        isWXBand = UserBusiness.getInstance().isWexinBind();
        // A null or empty phone switches the label to the email notice, matching the email
        // fallback in the cl_phone click case.
        if (TextUtils.isEmpty(phone)) {
            tvPhoneEmail.setText(getString(R.string.mine_notice_email));
        } else {
            tvPhoneEmail.setText(getString(R.string.mobile_num));
        }
    }


    /**
     * Every listed id has one case below. Avatar uses style 4, plain profile values and bindings
     * use 1, position and picture use 2 with fixed detail strings, address uses 5 and logged-in
     * devices use 6.
     */
    @OnClick({R.id.cl_nickname, R.id.cl_phone, R.id.cl_logined_device, R.id.cl_mine,
            R.id.cl_sex, R.id.cl_qq_band, R.id.cl_birthday, R.id.cl_my_addr, R.id.cl_constellation,
            R.id.cl_wx_band, R.id.cl_position, R.id.cl_picture})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.cl_mine:
                startActivity(4, getResources().getString(R.string.mine_collect_head),
                        portraitUrl, getResources().getString(R.string.mine_collect_head_goal), "avatar");
                break;
            case R.id.cl_nickname:
                startActivity(1, getResources().getString(R.string.mine_collect_nickname),
                        nickName, getResources().getString(R.string.mine_collect_nickname_goal), "nickName");
                break;
            case R.id.cl_sex:
                // Maps 0 to "Female" and 1 to "Male". Any other gender code keeps the empty
                // string.
                String sex = "";
                if (gender == 0) {//女
                    sex = "Female";
                } else if (gender == 1) {//男
                    sex = "Male";
                }
                startActivity(1, getResources().getString(R.string.mine_collect_sex),
                        sex, getResources().getString(R.string.mine_collect_sex_goal), "gender");
                break;
            case R.id.cl_birthday:
                startActivity(1, getResources().getString(R.string.mine_collect_birthday),
                        birthday, getResources().getString(R.string.mine_collect_birthday_goal), "birthday");
                break;
            case R.id.cl_constellation:
                String constellation = "";
                // The constellation is derived from the birthday only when one exists. An empty or
                // null birthday shows an empty value.
                if (!TextUtils.isEmpty(birthday)) {
                    constellation = StringUtils.getUserConstellation(birthday);
                }
                startActivity(1, getResources().getString(R.string.mine_collect_constellation),
                        constellation, getResources().getString(R.string.mine_collect_constellation_goal), "constellation");
                break;
            case R.id.cl_phone:
                String phoneOremail;
                String title;
                if (!TextUtils.isEmpty(phone)) {
                    title = getResources().getString(R.string.mine_collect_phone);
                    // Masks the middle four characters, for example "13812345678" becomes "138" +
                    // "****" + "5678". This assumes the phone has at least seven characters, or
                    // substring throws.
                    phoneOremail = phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
                } else {
                    // The email is shown unmasked. The collect attribute stays "mobileNo" in both
                    // branches.
                    phoneOremail = email;
                    title = getResources().getString(R.string.mine_collect_email);
                }
                startActivity(1, title,
                        phoneOremail, getResources().getString(R.string.mine_collect_phone_goal), "mobileNo");
                break;
            case R.id.cl_qq_band:
                // The displayed value is a fixed English word chosen by the captured binding flag,
                // not the bound account itself.
                startActivity(1, getResources().getString(R.string.mine_collect_qq_band),
                        isQQBand ? "Linked" : "Not linked", getResources().getString(R.string.mine_collect_qq_band_goal), "qq");
                break;
            case R.id.cl_wx_band:
                startActivity(1, getResources().getString(R.string.mine_collect_wx_band),
                        isWXBand ? "Linked" : "Not linked", getResources().getString(R.string.mine_collect_wx_band_goal), "wechat");
                break;
            case R.id.cl_position:
                startActivity(2, getResources().getString(R.string.mine_collect_position),
                        getResources().getString(R.string.mine_collect_position_detail), getResources().getString(R.string.mine_collect_position_goal), "location");
                break;
            case R.id.cl_picture:
                startActivity(2, getResources().getString(R.string.mine_collect_picture),
                        getResources().getString(R.string.mine_collect_picture_detail), getResources().getString(R.string.mine_collect_picture_goal), "photo");
                break;
            case R.id.cl_my_addr:
                startActivity(5, getResources().getString(R.string.mine_collect_addr),
                        getResources().getString(R.string.mine_collect_addr), getResources().getString(R.string.mine_collect_addr_goal), "address");
                break;
            case R.id.cl_logined_device:
                startActivity(6, getResources().getString(R.string.mine_collect_logined_device),
                        getResources().getString(R.string.mine_collect_logined_device), getResources().getString(R.string.mine_collect_logined_device_goal), "device");
                break;
        }
    }

    /**
     * Shares its name with Activity.startActivity but takes five values. It stores them under
     * fixed keys: topStyle, title, contentText, goalText and collectAttr.
     */
    public void startActivity(int style, String topTitle,
                              String contentText, String goalText, String collectAttr) {
        Intent intent = new Intent(this, MineCollectExplainAct.class);
        intent.putExtra("topStyle", style);
        intent.putExtra("title", topTitle);
        intent.putExtra("contentText", contentText);
        intent.putExtra("goalText", goalText);
        intent.putExtra("collectAttr", collectAttr);
        startActivity(intent);
    }

    /**
     * 获取个人信息清单
     */
    public void getMineInfoList() {
        // Creates the repository only on the first call and reuses it afterwards.
        if (mMineInfoRepository == null) {
            mMineInfoRepository = RepositoryFactory.get().getMineInfoRepository();
        }
        // Requests the list for the "address" attribute with a null second argument. The
        // BiConsumer receives the data on success or the throwable on failure, with the other
        // argument null.
        mMineInfoRepository.
                getMineInfoCollectList("address", null)
                .subscribe(new BiConsumer<MineInfoListData, Throwable>() {
                    @Override
                    public void accept(MineInfoListData data, Throwable throwable) throws Exception {
                    }
                });
    }
}
