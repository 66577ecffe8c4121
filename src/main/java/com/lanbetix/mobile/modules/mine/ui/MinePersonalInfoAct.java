/*
 * Personal information screen that fills its views from the signed-in user's info in UserBusiness.
 * Text fields are filled only when their value is present, so empty values keep the layout's
 * default text. Empty phone or email values hide their whole rows. The portrait is loaded by Glide
 * with request options built at the start of initData, and that ordering matters because
 * getIconByGlide reads mRequestOptions. Taps on export, address and logged-in-device rows go to
 * their screens through MineRouteUtils.
 */
package com.lanbetix.mobile.modules.mine.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.graphics.drawable.Drawable;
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
import com.jalnelix.sdk.systemrom.SystemParm;
import com.lanbetix.mobile.BSHConfig;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.app.BaseActivity;
import com.lanbetix.mobile.business.user.UserBusiness;
import com.lanbetix.mobile.modules.mine.utils.MineRouteUtils;
import com.lanbetix.mobile.utils.GlideUtils;
import com.lanbetix.mobile.utils.StringUtils;
import com.lanbetix.mobile.widget.view.CircleImageView;

/**
 * 个人信息界面
 */
@Route(path = "/main/mineapersonalinfoact")
public class MinePersonalInfoAct extends BaseActivity {


	@BindView(R.id.civ_icon)
	CircleImageView civIcon;

	/**
	 * Containers for the phone and email rows, hidden in initData when the matching value is
	 * empty.
	 */
	@BindView(R.id.cl_phone)
	ConstraintLayout clPhone;
	@BindView(R.id.cl_email)
	ConstraintLayout clEmail;

	@BindView(R.id.tv_nickname_right)
	TextView nickNameTv;
	@BindView(R.id.tv_sex_right)
	TextView sexTv;

	@BindView(R.id.tv_birthday_right)
	TextView birthdayTv;

	@BindView(R.id.tv_constellation_right)
	TextView constellationTv;


	@BindView(R.id.tv_phone_right)
	TextView phoneTv;

	@BindView(R.id.tv_email)
	TextView tvEmail;


	@BindView(R.id.tv_bbh_right)
	TextView bbhTv;
	@BindView(R.id.tv_bbh_version_right)
	TextView bbhVerionTv;

	@BindView(R.id.tv_qq_band_right)
	TextView qqBandTv;

	@BindView(R.id.tv_wx_band_right)
	TextView wxBandTv;


	@Override
	public void initData(Bundle savedInstanceState) {


		Drawable ic_default_head;
		// The same default head image is used as Glide's placeholder while loading and as its
		// error image if the load fails.
		ic_default_head = GlideUtils.loadDrawable(BSHConfig.getApplication(), R.mipmap.user_img_circle_large);

		// Memory caching stays on but disk caching is off, so once the memory cache misses, a load
		// goes back to the URL.
		mRequestOptions = new RequestOptions()
				.placeholder(ic_default_head)
				.error(ic_default_head)
				.centerCrop()
				.skipMemoryCache(false)
				.diskCacheStrategy(DiskCacheStrategy.NONE);

		// Every getter calls getUserInfo again, and all values are read at the point initData
		// runs.
		String niceName = UserBusiness.getInstance().getUserInfo().getNiceName();
		String userNo = UserBusiness.getInstance().getUserInfo().getUserNo();
		String portraitUrl = UserBusiness.getInstance().getUserInfo().getPortraitUrl();
		int gender = UserBusiness.getInstance().getUserInfo().getGender();
		String userName = UserBusiness.getInstance().getUserInfo().getUserName();
		String userEmail = UserBusiness.getInstance().getUserInfo().getEmail();
		String birth = UserBusiness.getInstance().getUserInfo().getBirthday();

		boolean qqBind = UserBusiness.getInstance().isQqBind();
		boolean weixinBind = UserBusiness.getInstance().isWexinBind();

		// The app version name from SystemParm is shown with a "v" prefix, for example "v" plus
		// the version name.
		bbhVerionTv.setText("v" + SystemParm.instance().getVersionName());


		if (!TextUtils.isEmpty(niceName)) {
			nickNameTv.setText(niceName);
		}

		if (!TextUtils.isEmpty(userNo)) {
			bbhTv.setText(userNo);
		}

		if (!TextUtils.isEmpty(portraitUrl)) {
			getIconByGlide(portraitUrl);
		} else {
			ic_default_head = GlideUtils.loadDrawable(BSHConfig.getApplication(), R.mipmap.user_img_circle_large);
			civIcon.setImageDrawable(ic_default_head);
		}
		// userName is what fills the phone row. When it is empty, the whole row is hidden rather
		// than left blank.
		if (!TextUtils.isEmpty(userName)) {
			phoneTv.setText(userName);
		} else {
			clPhone.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(userEmail)) {
			tvEmail.setText(userEmail);
		} else {
			clEmail.setVisibility(View.GONE);
		}

		// Only 0 (female) and 1 (male) are mapped. Any other gender value leaves the layout's
		// default text.
		if (gender == 0) {
			sexTv.setText(R.string.mine_gender_female);
		} else if (gender == 1) {
			sexTv.setText(R.string.mine_gender_male);
		}


		if (!TextUtils.isEmpty(birth)) {
			birthdayTv.setText(birth);
			// The constellation is worked out from the same birthday string by StringUtils, so
			// both are filled only when a birthday is present.
			constellationTv.setText(StringUtils.getUserConstellation(birth));
		}

		// Only the bound state is written. An unbound account keeps the layout's default label.
		if (qqBind) {
			qqBandTv.setText(R.string.mine_bind_bind);
		}

		if (weixinBind) {
			wxBandTv.setText(R.string.mine_bind_bind);
		}


	}

	@OnClick({R.id.btn_export_info, R.id.cl_my_addr, R.id.cl_logined_device})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.btn_export_info:
				MineRouteUtils.gotoMineInfoExportAct();
				break;
			case R.id.cl_my_addr:
				MineRouteUtils.gotoMyAddressAct();
				break;
			case R.id.cl_logined_device://设备登陆
				MineRouteUtils.gotoMineDeviceAct();
				break;
			default:
				break;
		}
	}

	@Override
	public int getLayoutId(Bundle savedInstanceState) {
		return R.layout.mine_act_persional_info;
	}


	/**
	 * Built in initData and must be set before getIconByGlide runs, or Glide would be given null
	 * options.
	 */
	RequestOptions mRequestOptions;


	private void getIconByGlide(String avatar) {
		// Glide.with(this) ties the request to this activity's lifecycle, and the result is drawn
		// into the circular portrait view.
		Glide.with(this).load(avatar).apply(mRequestOptions).into(civIcon);
	}
}
