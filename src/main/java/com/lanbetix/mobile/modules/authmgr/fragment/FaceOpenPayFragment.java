/*
 * Drives the open-payment page from FacePayViewModel. onInitData passes the department, unit and
 * room ids from the arguments and asks for data while the content stays invisible; the LiveData
 * observers set up in initViewObservable then fill the views as results arrive. When the start-pay
 * event arrives, the view model's isStartPay flag is set and the order state is checked, and
 * onResume checks it again for as long as that flag holds. A pay-result event opens the result
 * page and closes this one. A refresh event reloads the data, as does any error whose code is not
 * ERROR_EXIT_PAGE. The rule cells and the view model share selectRulesIndex as the current choice.
 */
package com.lanbetix.mobile.modules.authmgr.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.common.tip.TopHintManager;
import com.lanbetix.mobile.component.router.WebRouter;
import com.lanbetix.mobile.domain.model.facemanager.RuleData;
import com.lanbetix.mobile.modules.authmgr.bean.FacePayData;
import com.lanbetix.mobile.modules.authmgr.util.AuthManagerRouteUtils;
import com.lanbetix.mobile.modules.authmgr.util.Constants;
import com.lanbetix.mobile.modules.authmgr.viewmodel.FacePayViewModel;
import com.lanbetix.mobile.modules.authmgr.viewmodel.ViewModelFactory;
import com.lanbetix.mobile.mvvm.BaseMvvmFragment;
import com.lanbetix.mobile.utils.TextUtil;
import com.lanbetix.mobile.widget.view.BTopBar;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 人脸开门开通支付: the room's order, its charge rules, the month count and the price. No payment
 * SDK is in the app, so after the server has prepared the payment the order's state is checked
 * on the server; a paid order opens the result page.
 */
@Route(path = "/authManager/fragment/faceOpenPay")
public class FaceOpenPayFragment extends BaseMvvmFragment<FacePayViewModel> {
    @BindView(R.id.iv_banner)
    ImageView ivBanner;
    @BindView(R.id.ry_rules)
    RecyclerView mRyRules;
    @BindView(R.id.title_bar)
    BTopBar mBTopBar;
    @BindView(R.id.content_view)
    View mContentView;
    @BindView(R.id.group_1)
    Group mGroup1;
    @BindView(R.id.tv_buy_month)
    TextView mTvBuyMonth;
    @BindView(R.id.view_addition)
    View mViewAddition;
    @BindView(R.id.view_subtraction)
    View mViewSubtraction;
    @BindView(R.id.tv_amount)
    TextView mTvAmount;
    @BindView(R.id.tv_old_amount)
    TextView mTvOldAmount;
    @BindView(R.id.tv_room)
    TextView mTvRoom;
    @BindView(R.id.btn_pay)
    Button mBtnPay;

    /**
     * Created in initView; the rules observer and the rule-change observer both act on it.
     */
    RuleAdapter mRuleAdapter;

    @Override
    public int onBindLayout() {
        return R.layout.authmgr_fragment_face_open_pay;
    }

    /**
     * The page's own layout holds its title bar.
     */
    @Override
    public int onBindTitleBarLayout() {
        return 0;
    }

    @Override
    public ViewModelProvider.Factory onBindViewModelFactory() {
        return ViewModelFactory.get();
    }

    @Override
    public void initView(View view) {
        mBTopBar.getLeftTextView().setOnClickListener(v -> finishActivity());
        mRuleAdapter = new RuleAdapter();
        mRyRules.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mRyRules.setAdapter(mRuleAdapter);
    }

    @Override
    public void onInitData() {
        // A missing argument bundle is replaced by an empty one, so each id reaches setId as null
        // instead of the call failing on a null Bundle.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        mViewModel.setId(args.getString(Constants.KEY_DEP_ID), args.getString(Constants.KEY_UNIT_ID),
                args.getString(Constants.KEY_ROOM_ID));
        // Stays hidden until showPayData makes it visible, so no empty values show while the first
        // request runs; INVISIBLE keeps the layout's space.
        mContentView.setVisibility(View.INVISIBLE);
        mViewModel.requestData();
    }

    @Override
    public void initViewObservable() {
        mViewModel.getPayDataLiveData().observe(this, this::showPayData);
        mViewModel.getBuyMonthLiveData().observe(this, month -> mTvBuyMonth.setText(month));
        // setRules turns a null list into an empty one.
        mViewModel.getFacePayRulesLiveData().observe(this, rules -> mRuleAdapter.setRules(rules));
        // The event's value is ignored; rebinding every cell re-reads selectRulesIndex, so the
        // mark follows the view model's choice.
        mViewModel.getFaceRuleChangeLiveData().observe(this, event -> mRuleAdapter.notifyDataSetChanged());
        mViewModel.getBannerDataLiveData().observe(this, banner -> {
            // With no banner, or a banner without an icon URL, the image is hidden instead of
            // leaving an empty slot.
            if (banner == null || TextUtils.isEmpty(banner.adIcoUrl)) {
                ivBanner.setVisibility(View.GONE);
            } else {
                ivBanner.setVisibility(View.VISIBLE);
                Glide.with(this).load(banner.adIcoUrl).into(ivBanner);
            }
        });
        // The server has prepared the payment; without a payment SDK its state is asked at once.
        mViewModel.getStartPayLiveData().observe(this, data -> {
            // The flag is set before the check so that onResume, on returning to the page, checks
            // the order again.
            mViewModel.isStartPay = true;
            mViewModel.checkOrderPayResultState();
        });
        mViewModel.getFacePayResultLiveData().observe(this, time -> {
            // The flag is cleared so that onResume stops checking once a result has arrived.
            mViewModel.isStartPay = false;
            AuthManagerRouteUtils.goPayResult(time);
            finishActivity();
        });
        mViewModel.getFacePayResultRefreshLiveData().observe(this, v -> {
            mViewModel.isStartPay = false;
            mViewModel.requestData();
        });
        // Every error reloads the page data unless its code is ERROR_EXIT_PAGE, which closes the
        // activity; the message is shown only when it is not empty.
        mViewModel.getErrorStatusLiveData().observe(this, event -> {
            if (!TextUtils.isEmpty(event.message)) {
                TopHintManager.showErrorShort(getActivity(), event.message);
            }
            if (event.errorCode == FacePayViewModel.ERROR_EXIT_PAGE) {
                finishActivity();
            } else {
                mViewModel.requestData();
            }
        });
    }

    /**
     * Fills the page from one FacePayData and reveals the content. The old amount is hidden when
     * it is empty or equal to the amount: amount "30" with oldAmount "30" hides it, and with
     * oldAmount "45" it shows. The room line puts the department name and a space before the room
     * name when there is one. group_1 shows only when a sale condition exists.
     */
    void showPayData(FacePayData data) {
        mContentView.setVisibility(View.VISIBLE);
        mTvAmount.setText(data.amount);
        mTvOldAmount.setText(data.oldAmount);
        mTvOldAmount.setVisibility(TextUtils.isEmpty(data.oldAmount) || data.oldAmount.equals(data.amount) ? View.GONE : View.VISIBLE);
        mTvRoom.setText(TextUtils.isEmpty(data.depName) ? data.roomName : data.depName + " " + data.roomName);
        mTvBuyMonth.setText(data.selectMonth);
        mGroup1.setVisibility(TextUtils.isEmpty(data.saleCondition) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from a payment started elsewhere: the order's state decides the page.
        if (mViewModel != null && mViewModel.isStartPay) {
            mViewModel.checkOrderPayResultState();
        }
    }

    /**
     * Routes the page's clicks by view id, and ids not listed do nothing. The pay button passes
     * Constants.PAY_CHANNEL_WX, and the rules link uses its own text as the web page's title.
     */
    void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.view_addition:
                mViewModel.addMonth();
                break;
            case R.id.view_subtraction:
                mViewModel.subtractionMonth();
                break;
            case R.id.tv_buy_month:
                showMonthInput();
                break;
            case R.id.btn_pay:
                mViewModel.requestPayInfo(Constants.PAY_CHANNEL_WX);
                break;
            case R.id.tv_rules_web:
                WebRouter.navigation(getActivity(), "http://pay.example/h5/pay/desc.html",
                        ((TextView) v).getText().toString(), true);
                break;
        }
    }

    /**
     * Opens a number-only dialog prefilled with the current month count. OK passes the text
     * through TextUtil.asInt to updateTargetMonth; cancel leaves the count as it is.
     */
    void showMonthInput() {
        final EditText editText = new EditText(getActivity());
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setText(String.valueOf(mViewModel.getCurrentSelectMonth()));
        new AlertDialog.Builder(getActivity())
                .setView(editText)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) ->
                        mViewModel.updateTargetMonth(TextUtil.asInt(editText.getText().toString())))
                .show();
    }

    /**
     * One charge rule a cell; the selected one is marked, and a tap asks the price for it.
     */
    class RuleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Starts empty, so getItemCount is 0 before the first setRules.
         */
        List<RuleData> mRules = new ArrayList<>();

        void setRules(List<RuleData> rules) {
            // Keeps the caller's list object itself, so changes made to it later show after the
            // next notify.
            mRules = rules == null ? new ArrayList<>() : rules;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each cell is a padded TextView built in code; the holder is an anonymous subclass
            // because RecyclerView.ViewHolder is abstract.
            TextView textView = new TextView(parent.getContext());
            int padding = parent.getResources().getDimensionPixelSize(R.dimen.dp_16);
            textView.setPadding(padding, padding, padding, padding);
            return new RecyclerView.ViewHolder(textView) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            RuleData rule = mRules.get(position);
            TextView textView = (TextView) holder.itemView;
            // Up to three lines: the period count formatted into auth_buy_month_unit, the show
            // price, and then the remark only when it is not empty.
            textView.setText(MessageFormat.format(getString(R.string.auth_buy_month_unit), TextUtil.asInt(rule.periodCount)) + "\n" + rule.showPrice
                    + (TextUtils.isEmpty(rule.remark) ? "" : "\n" + rule.remark));
            textView.setSelected(position == mViewModel.selectRulesIndex);
            textView.setOnClickListener(v -> {
                // The position is read at tap time rather than the bound one, since items may have
                // moved. A position of -1 (no position), or a tap on the rule already selected,
                // does nothing.
                int index = holder.getAdapterPosition();
                if (index < 0 || index == mViewModel.selectRulesIndex) {
                    return;
                }
                mViewModel.selectRulesIndex = index;
                // The price is asked for with the current month count and the new rule, and all
                // cells rebind so both the old and the new selection change their look.
                mViewModel.updatePrice(String.valueOf(mViewModel.getCurrentSelectMonth()), mRules.get(index));
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            return mRules.size();
        }
    }
}
