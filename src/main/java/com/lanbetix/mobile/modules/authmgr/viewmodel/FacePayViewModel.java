/*
 * Drives a pay screen for one room: it loads the order data, banner and pay rules, recalculates
 * the amount as the user changes the month count or rule, fetches pay parameters for a chosen
 * channel, and checks the order's pay result. Results reach the view only through one-shot live
 * data created by the getters, and certain error codes become PayErrorEvent values telling the
 * view to exit or refresh. The ids stored by setId are sent with the requests. lastOrderId links
 * the steps: each price result replaces it, the pay-info request sends it, and the result check
 * needs it together with payChannel.
 */
package com.lanbetix.mobile.modules.authmgr.viewmodel;

import android.app.Application;

import com.lanbetix.mobile.common.SingleLiveData;
import com.lanbetix.mobile.domain.model.facemanager.FacePayResult;
import com.lanbetix.mobile.domain.model.facemanager.RuleData;
import com.lanbetix.mobile.exception.BshCustomException;
import com.lanbetix.mobile.exception.ExceptionHandler;
import com.lanbetix.mobile.modules.authmgr.bean.FacePayBanner;
import com.lanbetix.mobile.modules.authmgr.bean.FacePayData;
import com.lanbetix.mobile.modules.authmgr.bean.StartPayData;
import com.lanbetix.mobile.modules.authmgr.viewmodel.model.PayModel;
import com.lanbetix.mobile.utils.ListUtil;
import com.lanbetix.mobile.utils.RxUtils;
import com.lanbetix.mobile.utils.StringUtils;
import com.lanbetix.mobile.utils.TextUtil;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class FacePayViewModel extends com.lanbetix.mobile.mvvm.viewmodel.BaseViewModel<PayModel> {
    /**
     * 错误退出页面
     */
    public static final int ERROR_EXIT_PAGE = 0;
    /**
     * 错误刷新页面
     */
    public static final int ERROR_REFRESH_PAGE = 1;

    /**
     * Sent with the order and pay-info requests; depId alone is used for the banner and the
     * pay-result requests.
     */
    private String depId;
    private String roomId;
    private String unitId;
    private SingleLiveData<String> mBuyMonthLiveData;
    private SingleLiveData<PayErrorEvent> mErrorStatusLiveData;
    private SingleLiveData<FacePayData> mPayDataLiveData;
    private SingleLiveData<StartPayData> mStartPayLiveData;
    private SingleLiveData<String> mFacePayResultLiveData;
    private SingleLiveData<Void> mFacePayResultRefreshLiveData;
    private SingleLiveData<List<RuleData>> mFacePayRulesLiveData;
    private SingleLiveData<RuleChangeEvent> mFaceRuleChangeLiveData;
    private SingleLiveData<FacePayBanner> mBannerDataLiveData;
    /**
     * Order id from the latest price data; it is sent when recalculating the amount and when
     * fetching pay info, and cleared on refresh-page errors.
     */
    private String lastOrderId;
    /**
     * Set only after pay info succeeds; the result check does nothing while it is null.
     */
    public String payChannel;
    /**
     * Month count shown to the user; add and subtract change it before the server answers, and it
     * is reset from server data on success or from the displayed data on failure.
     */
    private int currentSelectMonth;
    private int maxMonth = 840;
    /**
     * Handle of the running price request, disposed before a new one starts and in onCleared.
     */
    private Disposable mPriceUpdateDisposable;
    /**
     * Stops a second result check from starting while one is running.
     */
    boolean inCheckPayStatus;
    /**
     * 标记是否正在开始支付
     */
    public boolean isStartPay;
    /**
     * Month string of the price request in flight, or null once data arrives.
     */
    private String mCurrentRequestMonth;
    /**
     * Rule the current price is based on; after loading it is the first rule from the server.
     */
    private RuleData selectRule;
    public int selectRulesIndex;

    /**
     * Each getter creates its live data on first call and stores it, so later calls return the
     * same instance.
     */
    public SingleLiveData<FacePayData> getPayDataLiveData() {
        return mPayDataLiveData = createLiveData(mPayDataLiveData);
    }

    public SingleLiveData<StartPayData> getStartPayLiveData() {
        return mStartPayLiveData = createLiveData(mStartPayLiveData);
    }

    public SingleLiveData<String> getBuyMonthLiveData() {
        return mBuyMonthLiveData = createLiveData(mBuyMonthLiveData);
    }

    public SingleLiveData<PayErrorEvent> getErrorStatusLiveData() {
        return mErrorStatusLiveData = createLiveData(mErrorStatusLiveData);
    }

    public SingleLiveData<String> getFacePayResultLiveData() {
        return mFacePayResultLiveData = createLiveData(mFacePayResultLiveData);
    }

    public SingleLiveData<Void> getFacePayResultRefreshLiveData() {
        // Carries no value; the view is signalled through call().
        return mFacePayResultRefreshLiveData = createNullLiveData(mFacePayResultRefreshLiveData);
    }

    public SingleLiveData<List<RuleData>> getFacePayRulesLiveData() {
        return mFacePayRulesLiveData = createLiveData(mFacePayRulesLiveData);
    }

    public SingleLiveData<RuleChangeEvent> getFaceRuleChangeLiveData() {
        return mFaceRuleChangeLiveData = createLiveData(mFaceRuleChangeLiveData);
    }

    public SingleLiveData<FacePayBanner> getBannerDataLiveData() {
        return mBannerDataLiveData = createLiveData(mBannerDataLiveData);
    }

    public FacePayViewModel(Application application, PayModel model) {
        super(application, model);
    }

    public String getRoomId() {
        return roomId;
    }

    public void setId(String depId, String unitId, String roomId) {
        this.depId = depId;
        this.roomId = roomId;
        this.unitId = unitId;
    }

    private void refreshBanner(){
        // On failure the view gets FacePayBanner.DEFAULT instead of the server banner.
        mModel.getBannerData(depId)
                .doOnSubscribe(this)
                .subscribe(new SingleObserver<FacePayBanner>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(FacePayBanner banner) {
                        getBannerDataLiveData().postValue(banner);
                    }

                    @Override
                    public void onError(Throwable e) {
                        getBannerDataLiveData().postValue(FacePayBanner.DEFAULT);
                    }
                });
    }
    public void requestData() {
        // The banner request below starts right after this one without waiting for it; on error a
        // network error view and tip are shown only when handleSpecifyCode did not handle the
        // code.
        mModel.getFaceOrderData(depId, unitId, roomId, "1", null)
                .doOnSubscribe(this)
                .subscribe(this::handleInitData, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        postShowTransLoadingViewEvent(false);
                        if (!handleSpecifyCode(e)) {
                            postShowNetWorkErrViewEvent(true);
                            showErrorTips(e);
                        }

                    }
                });
        refreshBanner();
    }

    /**
     * With an empty rule list, the previous selection and index stay as they were and no rule
     * events are posted.
     */
    void handleInitData(FacePayData data) {
        handleUpdatePrice(data);
        if (!ListUtil.isEmpty(data.mRuleList)) {
            selectRulesIndex = 0;
            selectRule = data.mRuleList.get(0);
            getFacePayRulesLiveData().postValue(data.mRuleList);
            getFaceRuleChangeLiveData()
                    .postValue(new RuleChangeEvent(null, selectRule));
        }
    }

    /**
     * Returns true when the error code was turned into a PayErrorEvent. For example, code 2006
     * posts ERROR_REFRESH_PAGE and clears payChannel, lastOrderId and isStartPay, so the next
     * price request is sent without the old order id; code 2001 posts ERROR_EXIT_PAGE and leaves
     * state unchanged; any other code returns false.
     */
    boolean handleSpecifyCode(Throwable e) {
        int flag = 0;
        BshCustomException exception = ExceptionHandler.handleErrorMessage(e);
        // The server response message is preferred over the exception's own message.
        String content = (exception.getResponse() != null) ? exception.getResponse().getMessage() :
                exception.getMessage();
        switch (exception.getCode()) {
            case 2001:
            case 2002:
            case 2003:
            case 2008:
            case 2009:
                flag = 1;
                getErrorStatusLiveData().postValue(new PayErrorEvent(ERROR_EXIT_PAGE, content));
                break;
            case 2006:
            case 2007:
                flag = 2;
                getErrorStatusLiveData().postValue(new PayErrorEvent(ERROR_REFRESH_PAGE, content));
                break;
        }
        if (flag == 2) {
            payChannel = null;
            lastOrderId = null;
            isStartPay = false;
        }
        return flag != 0;
    }

    protected void showErrorTips(Throwable e) {
        BshCustomException exception = ExceptionHandler.handleErrorMessage(e);
        if (exception != null)
            postShowErrorHintEvent(exception.getMessage());
    }

    /**
     * The counter stops at maxMonth; each step starts a new price request.
     */
    public void addMonth() {
        if (currentSelectMonth < maxMonth) {
            currentSelectMonth++;
            updatePrice(String.valueOf(currentSelectMonth));
        }
    }

    public void subtractionMonth() {
        // The counter stops at 1.
        if (currentSelectMonth > 1) {
            currentSelectMonth--;
            updatePrice(String.valueOf(currentSelectMonth));
        }
    }

    /**
     * Out-of-range input is clamped: 0 becomes 1, 900 becomes 840.
     */
    public void updateTargetMonth(int month) {
        if (month < 1) {
            month = 1;
        } else if (month > maxMonth) {
            month = maxMonth;
        }
        currentSelectMonth = month;
        updatePrice(String.valueOf(currentSelectMonth));
    }

    public int getCurrentSelectMonth() {
        return currentSelectMonth;
    }

    public int getMaxMonth() {
        return maxMonth;
    }

    private void updatePrice(String month) {
        updatePrice(month, selectRule);
    }

    /**
     * Any earlier price request is disposed first so only the latest result is applied; the rule's
     * recordId (null when there is no rule) and lastOrderId are sent with the month.
     */
    public void updatePrice(final String month, RuleData ruleData) {
        RxUtils.dispose(mPriceUpdateDisposable);
        if (!(month.equals(mCurrentRequestMonth) &&
                mPriceUpdateDisposable != null && !mPriceUpdateDisposable.isDisposed())) {
            postShowTransLoadingViewEvent(true);
            mCurrentRequestMonth = month;
            String recordId = ruleData == null ? null : ruleData.recordId;
            mPriceUpdateDisposable = mModel.calculateOrderAmount(recordId, lastOrderId, month)
                    .subscribe(data -> processUpdate(data, ruleData), new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            postShowTransLoadingViewEvent(false);
                            // Rolls the month back to the one in the displayed pay data and
                            // reposts it, so after pressing add from 3 to 4 a failed request shows
                            // 3 again.
                            currentSelectMonth = TextUtil.asInt(mPayDataLiveData.getValue().selectMonth);
                            postBuyMonthData(String.valueOf(currentSelectMonth));
                            // Cleared only if no newer request has replaced the in-flight month.
                            if (month.equals(mCurrentRequestMonth)) {
                                mCurrentRequestMonth = null;
                            }
                            if (!handleSpecifyCode(throwable)) {
                                showErrorTips(throwable);
                            }
                        }
                    });
        }
    }

    /**
     * When the passed rule differs from the selected one (null-safe), it becomes the selection, is
     * filled from the server's first rule, and an event with the old rule is posted. Otherwise the
     * selected rule is refreshed in place only when the server's first rule differs in any
     * property, and the event carries a null old rule.
     */
    void processUpdate(FacePayData data, RuleData rule) {
        handleUpdatePrice(data);
        if (selectRule == null ? rule != null : !selectRule.equals(rule)) {
            RuleData old = selectRule;
            selectRule = rule;
            if (!ListUtil.isEmpty(data.mRuleList)) {
                rule.copyFrom(data.mRuleList.get(0));
            }
            getFaceRuleChangeLiveData()
                    .postValue(new RuleChangeEvent(old, selectRule));
        } else {
            if (selectRule != null && !ListUtil.isEmpty(data.mRuleList) &&
                    !data.mRuleList.get(0).equalsAllProperty(rule)) {
                selectRule.copyFrom(data.mRuleList.get(0));
                getFaceRuleChangeLiveData()
                        .postValue(new RuleChangeEvent(null, selectRule));
            }
        }
    }

    /**
     * Posts only if the view already fetched this live data; it never creates it.
     */
    void postBuyMonthData(String month) {
        if (mBuyMonthLiveData != null)
            mBuyMonthLiveData.postValue(month);
    }

    void handleUpdatePrice(FacePayData data) {
        // Price and initial data both pass through here, so the loading view is hidden, the order
        // id replaced and the month synced from the server in one place.
        postShowTransLoadingViewEvent(false);
        lastOrderId = data.orderId;
        currentSelectMonth = TextUtil.asInt(data.selectMonth);
        getPayDataLiveData().setValue(data);
        // Null marks that no price request is pending.
        mCurrentRequestMonth = null;
    }

    /**
     * payChannel is recorded only on success, so the result check stays disabled until pay info
     * has arrived.
     */
    public void requestPayInfo(final String payWay) {
        postShowTransLoadingViewEvent(true);
        mModel.getPayInfo(depId, unitId, roomId, payWay, lastOrderId)
                .doOnSubscribe(this)
                .subscribe(new Consumer<StartPayData>() {
                    @Override
                    public void accept(StartPayData data) throws Exception {
                        postShowTransLoadingViewEvent(false);
                        getStartPayLiveData().postValue(data);
                        payChannel = payWay;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        postShowTransLoadingViewEvent(false);
                        if (!handleSpecifyCode(throwable)) {
                            showErrorTips(throwable);
                        }
                    }
                });
    }

    public void checkOrderPayResultState() {
        // Returns silently without an order or channel, or while another check runs.
        if (lastOrderId == null || payChannel == null) return;
        if (inCheckPayStatus) return;
        postShowTransLoadingViewEvent(true);
        inCheckPayStatus = true;
        mModel.getOrderPayResult(depId, payChannel, lastOrderId)
                .doOnSubscribe(this)
                .subscribe(new Consumer<FacePayResult>() {
                    @Override
                    public void accept(FacePayResult result) throws Exception {
                        inCheckPayStatus = false;
                        postShowTransLoadingViewEvent(false);
                        // Status "2" posts the begin and end times joined by "-"; any other status
                        // fires the refresh event instead.
                        if ("2".equals(result.payStatus)) {
                            String time = StringUtils.contactString(result.beginTime, "-", result.endTime);
                            getFacePayResultLiveData().postValue(time);
                        } else {
                            getFacePayResultRefreshLiveData().call();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        inCheckPayStatus = false;
                        postShowTransLoadingViewEvent(false);
                        showErrorTips(e);
                    }
                });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // The price request is not registered through doOnSubscribe(this), so it is disposed here.
        RxUtils.dispose(mPriceUpdateDisposable);
    }

    public static class PayErrorEvent {
        /**
         * Holds ERROR_EXIT_PAGE or ERROR_REFRESH_PAGE when posted by this class.
         */
        public int errorCode;
        public String message;

        public PayErrorEvent(int errorCode, String message) {
            this.errorCode = errorCode;
            this.message = message;
        }

        /**
         * Leaves message null.
         */
        public PayErrorEvent(int errorCode) {
            this.errorCode = errorCode;
        }
    }

    public static class RuleChangeEvent {
        /**
         * Null when the selected rule was first set or refreshed in place rather than replaced.
         */
        public RuleData old;
        public RuleData newOne;

        public RuleChangeEvent(RuleData old, RuleData newOne) {
            this.old = old;
            this.newOne = newOne;
        }
    }
}
