/*
 * Shows the details of one face-pay order, taken from the FacePayTrackOrderData stored as a
 * Serializable under the "data" argument key. The list screen puts it there before navigating to
 * this screen. initData fills the views once, hides the original-cost and discount rows when they
 * add nothing, and wires two taps: opening the refund description page and copying the order
 * number. The refund phone number is kept in rePhone so the top bar's right button can later offer
 * to dial it. When arguments or data are missing, the screen navigates back up at once.
 */
package com.lanbetix.mobile.modules.authmgr.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.navigation.Navigation;

import butterknife.BindView;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.app.BaseFragment;
import com.lanbetix.mobile.common.tip.TopHintManager;
import com.lanbetix.mobile.component.glide.GlideApp;
import com.lanbetix.mobile.component.router.WebRouter;
import com.lanbetix.mobile.domain.model.facemanager.FacePayTrackOrderData;
import com.lanbetix.mobile.modules.authmgr.util.AuthManagerStringUtil;
import com.lanbetix.mobile.utils.ButtonUtils;
import com.lanbetix.mobile.utils.ClipboardUtils;
import com.lanbetix.mobile.utils.StringUtils;
import com.lanbetix.mobile.utils.TextUtil;
import com.lanbetix.mobile.widget.dialog.IPromptDialog;
import com.lanbetix.mobile.widget.dialog.OnDialogClickListener;
import com.lanbetix.mobile.widget.dialog.PromptDialogFragment;
import com.lanbetix.mobile.widget.view.BTopBar;
import java.text.MessageFormat;

public class FacePayDetailFragment extends BaseFragment implements BTopBar.OnTopBarClickListener {

    @BindView(R.id.title_bar)
    BTopBar mBTopBar;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvUserName;
    @BindView(R.id.tv_phone_number)
    TextView tvPhoneNumber;
    @BindView(R.id.tv_order_number)
    TextView tvOrderNum;
    @BindView(R.id.tv_dep_name)
    TextView tvDepName;
    @BindView(R.id.tv_room_name)
    TextView tvRoomName;
    @BindView(R.id.tv_pay_time)
    TextView tvPayTime;
    @BindView(R.id.tv_face_desc)
    TextView tvRefundDesc;
    @BindView(R.id.tv_month_count)
    TextView tvMonthCount;
    @BindView(R.id.tv_face_expires)
    TextView tvFaceExpires;
    @BindView(R.id.tv_pay_amount)
    TextView tvPayAmount;
    @BindView(R.id.tv_original_cost)
    TextView tvOriginalCost;
    @BindView(R.id.tv_sale)
    TextView tvSale;
    @BindView(R.id.tv_pay_way)
    TextView tvPayWay;
    @BindView(R.id.group_sale)
    Group mGroupSale;
    @BindView(R.id.group_original_cost)
    Group mGroupOriginal;

    /**
     * Refund contact number, saved in initData and read by onRightClick; empty or null when the
     * order carries none.
     */
    String rePhone;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.authmgr_fragment_pay_detail, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mBTopBar.setOnTopBarClickListener(this);
        // With no arguments, or no "data" entry, there is nothing to show, so the screen navigates
        // up and returns before filling any view.
        Bundle bundle = getArguments();
        if (bundle == null) {
            // tvDepName only serves as a view inside the navigation host, from which backUp looks
            // up the NavController.
            backUp(tvDepName);
            return;
        }

        FacePayTrackOrderData data = (FacePayTrackOrderData) bundle.getSerializable("data");
        if (data == null) {
            backUp(tvDepName);
            return;
        }

        // Falls back to a default name string when userName is null or empty.
        tvUserName.setText(TextUtils.isEmpty(data.userName) ? getString(R.string.appauth_name) : data.userName);
        tvPhoneNumber.setText(AuthManagerStringUtil.formatPhone(data.mobileNo));
        // The avatar loads asynchronously from imageObject, and a failed load shows the default
        // avatar drawable instead.
        GlideApp.with(this)
                .load(data.imageObject)
                .error(R.mipmap.authmgr_ic_avatar_def)
                .into(ivAvatar);

        // The whole refund description text, from index 0 to its length, is underlined so it reads
        // as a link.
        SpannableString spRefunDesc = new SpannableString(getString(R.string.auth_refund_desc));
        spRefunDesc.setSpan(new UnderlineSpan(), 0, spRefunDesc.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvRefundDesc.setText(spRefunDesc);
        tvRefundDesc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Activity activity = getActivity();
                if (activity != null && !activity.isFinishing()) {
                    // isFastDoubleClick drops a rapid second tap, so the same web page is not
                    // opened twice.
                    if (ButtonUtils.isFastDoubleClick()) {
                        return;
                    }
                    WebRouter.navigation(activity,
                            "http://pay.example/h5/pay/desc.html",
                            getString(R.string.auth_refund_desc),
                            true);
                }
            }
        });

        //right button hide call phone
        rePhone = data.refundTel;
        // Without a refund number, the right top-bar text is gone, so the dial dialog cannot be
        // opened from it.
        if (TextUtils.isEmpty(rePhone)) {
            mBTopBar.getRightTextView().setVisibility(View.GONE);
        }
        tvOrderNum.setText(data.orderId);
        tvDepName.setText(data.depName);
        // Building, unit and room number are joined into one line by StringUtils.contactString.
        String roomName = StringUtils.contactString(data.buildingName, data.unitName, data.roomNumber);
        tvRoomName.setText(roomName);
        // actualCount is formatted into the month-unit string resource; a free trial's order counts 0 months.
        tvMonthCount.setText(MessageFormat.format(getString(R.string.auth_buy_month_unit), TextUtil.asInt(data.actualCount)));
        tvPayTime.setText(data.payTime);
        // The validity period is shown as begin and end joined by a hyphen, so "A" and "B" become
        // "A-B".
        StringBuilder sbExpire = new StringBuilder();
        sbExpire.append(data.beginTime).append("-").append(data.endTime);
        tvFaceExpires.setText(sbExpire);

        // The original price row is hidden when it would repeat the paid amount or is zero. The
        // amounts are compared as strings, so "100" against "100" hides the row, while "100"
        // against "100.00" keeps it. totalAmount is read as a number only for the zero check.
        if (data.actualAmount.equals(data.totalAmount) || TextUtil.asDouble(data.totalAmount, 0) == 0) {
            mGroupOriginal.setVisibility(View.GONE);
        }
        // The discount row appears only when discountInfo has text.
        if (TextUtils.isEmpty(data.discountInfo)) {
            mGroupSale.setVisibility(View.GONE);
        }

        // Both amounts pass through AuthManagerStringUtil.formatAmount and get a yuan sign in
        // front.
        tvPayAmount.setText("¥" + AuthManagerStringUtil.formatAmount(data.actualAmount));
        tvOriginalCost.setText("¥" + AuthManagerStringUtil.formatAmount(data.totalAmount));
        tvSale.setText(data.discountInfo);
        tvPayWay.setText(data.channelName);

        tvOrderNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies what the view currently shows, which is the orderId set above; an empty
                // order number copies nothing and shows no hint.
                String num = tvOrderNum.getText().toString();
                if (TextUtils.isEmpty(num)) {
                    return;
                }
                // The clipboard write and the confirmation hint both need a live activity, so a
                // detached or finishing fragment skips both.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    ClipboardUtils.addContentToClipboard(getActivity(), num);
                    TopHintManager.showShort(getActivity(), R.string.auth_order_copy_right);
                }
            }
        });
    }

    /**
     * Navigates up using the NavController that owns v; used when initData has no order to show.
     */
    private void backUp(View v) {
        Navigation.findNavController(v).navigateUp();
    }

    @Override
    public void onRightClick(View v) {
        // Captures the number at click time for the dialog's listener; the dialog text formats it
        // into the auth_call_phone string.
        String phone = rePhone;
        PromptDialogFragment fragment = new PromptDialogFragment();
        fragment.setContent(getString(R.string.auth_call_phone, phone));
        fragment.setRightButton(R.string.auth_call_phone_button, new OnDialogClickListener() {
            @Override
            public void onClick(IPromptDialog dialog, View view) {
                // Hands a tel URI built from the number to whatever activity handles ACTION_VIEW
                // for it.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri data = Uri.parse("tel://" + phone);
                intent.setData(data);
                startActivity(intent);
            }
        })
                .setLeftButton(R.string.cancel, null);
        // The dialog is shown through the child fragment manager under the tag "callPhone", which
        // ties it to this fragment.
        fragment.show(getChildFragmentManager(), "callPhone");
    }

    @Override
    public void onLeftClick(View v) {
        // The top bar's back button leaves the detail screen by navigating up.
        Navigation.findNavController(v).navigateUp();
    }
}
