/*
 * Shows a circle user's profile: name, avatar, gender icon and constellation. initData first fills
 * the name and avatar from the intent extras so something appears at once. It then requests the
 * full profile with friendInfo and overwrites those views with the server values. The request is
 * bound to the activity lifecycle and is also kept in mSubscription so onDestroy can cancel it if
 * it has not finished.
 */
package com.lanbetix.mobile.modules.cycle;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.request.RequestOptions;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.app.BaseActivity;
import com.lanbetix.mobile.common.tip.TopHintManager;
import com.lanbetix.mobile.component.glide.GlideApp;
import com.lanbetix.mobile.exception.ExceptionHandler;
import com.lanbetix.mobile.modules.cycle.api.CycleApiDelivery;
import com.lanbetix.mobile.modules.cycle.bean.CycleUserInfo;
import com.lanbetix.mobile.modules.home.widget.RoundedDrawableViewTarget;
import com.lanbetix.mobile.utils.GlideUtils;
import com.lanbetix.mobile.utils.ImageUrlTool;
import com.lanbetix.mobile.utils.RxLifecycleUtils;
import com.lanbetix.mobile.utils.StringUtils;

import io.reactivex.FlowableSubscriber;

import org.reactivestreams.Subscription;

/*
 *    个人信息详情
 */

@Route(path = "/cycle/user/detail")
public class CircleUserInfoActivity extends BaseActivity {

  @BindView(R.id.tv_username)
  TextView tvUserName;
  @BindView(R.id.iv_gender)
  ImageView ivGender;
  @BindView(R.id.iv_head_portrait)
  ImageView ivHeadPortrait;
  @BindView(R.id.tv_constellation)
  TextView tvConstellation;

  /**
   * Not null only while the profile request is running; onError and onComplete reset it.
   */
  Subscription mSubscription;


  @Override
  public int getLayoutId(Bundle savedInstanceState) {
    return R.layout.cycle_activity_user_info;
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    Intent intent = getIntent();
    // Only userNo drives the request; the name and avatar extras serve as the first display until
    // the response arrives.
    String userNo = intent.getStringExtra("userNo");
    String userName = intent.getStringExtra("userName");
    String portrailUrl = intent.getStringExtra("headPortraitUrl");

    tvUserName.setText(userName);

    // The same pixel size sets the Glide override and, halved, the corner radius, which makes the
    // avatar round; at 3x density, 124dp is 372px with radius 186.
    int headImageSize = getResources().getDimensionPixelSize(R.dimen.dp_124);
    final RequestOptions requestOptions = RequestOptions
            .centerCropTransform()
            .override(headImageSize)
            .error(GlideUtils.loadDrawable(getApplication(), R.mipmap.user_img_circle_large))
            .placeholder(GlideUtils.loadDrawable(getApplication(), R.mipmap.user_img_circle_large));

    // The default avatar is set immediately, so the view is not empty when no URL was passed or
    // loading is still running.
    ivHeadPortrait.setImageDrawable(GlideUtils.loadDrawable(getApplication(), R.mipmap.user_img_circle_large));

    if (!TextUtils.isEmpty(portrailUrl)) {
      GlideApp.with(this)
              .asBitmap()
              .load(ImageUrlTool.processImageUrl(portrailUrl, headImageSize, headImageSize))
              .apply(requestOptions)
              .into(new RoundedDrawableViewTarget(ivHeadPortrait, headImageSize / 2));
    }

    CycleApiDelivery.instance.friendInfo(userNo)
            .compose(ExceptionHandler.handlerProtocolError())
            .compose(RxLifecycleUtils.bindToLifecycle(this))
            .subscribe(new FlowableSubscriber<CycleUserInfo>() {

              @Override
              public void onSubscribe(Subscription s) {
                // Only one item is requested, so at most one profile reaches onNext.
                s.request(1);
                mSubscription = s;
              }

              @Override
              public void onNext(CycleUserInfo cycleUserInfo) {
                if (cycleUserInfo != null) {
                  tvUserName.setText(cycleUserInfo.nickName);

                  // The server URL is loaded unprocessed and bypasses the memory cache, so the
                  // image replaces the one loaded from the extras.
                  if (!TextUtils.isEmpty(cycleUserInfo.portrailUrl)) {
                    GlideApp.with(CircleUserInfoActivity.this)
                            .asBitmap()
                            .load(cycleUserInfo.portrailUrl)
                            .apply(requestOptions)
                            .skipMemoryCache(true)
                            .into(new RoundedDrawableViewTarget(ivHeadPortrait, headImageSize / 2));
                  }

                  // "1" shows the male icon and any other non-empty value shows the female icon;
                  // an empty gender leaves the icon unchanged.
                  if (!TextUtils.isEmpty(cycleUserInfo.gender))
                    //  1-男，其余为女
                    ivGender.setImageResource("1".equals(cycleUserInfo.gender)?
                            R.mipmap.cycle_icon_male : R.mipmap.cycle_icon_female);

                  String constellation = null;
                  // With an empty birthday, constellation stays null and setText(null) clears the
                  // text view.
                  if (!TextUtils.isEmpty(cycleUserInfo.birthday)) {
                    constellation = StringUtils.getUserConstellation(cycleUserInfo.birthday);
                  }
                  tvConstellation.setText(constellation);
                }
              }

              @Override
              public void onError(Throwable t) {
                // Cleared because the stream has already ended, so onDestroy must not cancel it.
                mSubscription = null;
                TopHintManager.showErrorShort(CircleUserInfoActivity.this,
                        ExceptionHandler.handleErrorMessage(t).getMessage());
              }

              @Override
              public void onComplete() {
                mSubscription = null;
              }
            });
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The null check covers both a request that has already ended and a case where onSubscribe
    // never ran.
    if (mSubscription != null) {
      mSubscription.cancel();
    }
  }

  @Override
  public void onLeftClick(View v) {
    finish();
  }
}
