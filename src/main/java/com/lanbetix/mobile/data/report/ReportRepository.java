/*
 * Sends usage reports and push-click events to the backend. reportData does not call the network
 * itself: it lazily creates a PublishProcessor, pushes a ReportData onto it and returns an
 * already-completed Completable. One buffering subscriber keeps at most two uploads in flight
 * through realReportData and asks for one more each time an upload finishes, whether it succeeded
 * or failed. reportNotificationEvent builds a JSON message holding a phone brand and the message
 * id. It fails with BshCustomException when the response is not successful.
 */
package com.lanbetix.mobile.data.report;

import com.jalnelix.sdk.systemrom.SystemParm;
import com.google.gson.JsonObject;
import com.lanbetix.mobile.BSHConfig;
import com.lanbetix.mobile.business.user.UserBusiness;
import com.lanbetix.mobile.common.RomFactory;
import com.lanbetix.mobile.data.report.service.ReportNetService;
import com.lanbetix.mobile.domain.repository.IReportRepository;
import com.lanbetix.mobile.domain.repository.IRepositoryManager;
import com.lanbetix.mobile.exception.BshCustomException;
import com.lanbetix.mobile.utils.RomUtils;
import com.lanbetix.mobile.utils.TextUtil;

import io.reactivex.Completable;
import io.reactivex.FlowableSubscriber;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

import org.reactivestreams.Subscription;

public class ReportRepository implements IReportRepository {

    private static final boolean DEBUG = false;

    /**
     * 最大请求向水管中添加数量
     */
    private int maxReqCount = 2;

    private Scheduler mBackgroundScheduler, mMainScheduler;

    private ReportNetService mReportNetService;

    public ReportRepository(IRepositoryManager repositoryManager, Scheduler backgroundScheduler, Scheduler mainScheduler) {
        this.mBackgroundScheduler = backgroundScheduler;
        this.mMainScheduler = mainScheduler;
        // repositoryManager is used without a null check, so null here throws a
        // NullPointerException during construction.
        mReportNetService = repositoryManager.obtainRetrofitService(ReportNetService.class);
    }

    /**
     * Created on the first reportData call and never replaced. The processor and its single
     * subscriber live as long as this repository.
     */
    private FlowableProcessor<ReportData> mProcessor;

    private void createSender() {
        // The outer check skips locking once the processor exists. The inner check, under the
        // class lock, stops two first callers from each creating and subscribing a processor.
        if (mProcessor == null) {
            // 使用双重检测
            synchronized (ReportRepository.class) {
                if (mProcessor == null) {
                    // The subscriber is attached before any onNext reaches the processor. A
                    // PublishProcessor drops items that arrive while it has no subscribers.
                    mProcessor = PublishProcessor.create();
                    // onBackpressureBuffer holds reports beyond the requested amount in an
                    // unbounded buffer, so reportData can push at any rate without overflowing the
                    // processor.
                    mProcessor.onBackpressureBuffer()
                            .subscribe(new FlowableSubscriber<ReportData>() {

                                // Set in onSubscribe, which runs before any onNext, so it is never
                                // null when onNext requests more.
                                Subscription mSubscription;

                                @Override
                                public void onSubscribe(Subscription s) {
                                    this.mSubscription = s;
                                    // Starts the window of in-flight uploads. With five reports
                                    // queued, the first two are sent and three wait in the buffer
                                    // until a finished upload frees a slot.
                                    s.request(maxReqCount);
                                }

                                @Override
                                public void onNext(ReportData data) {

                                    realReportData(data)
                                            .subscribe(
                                                    (v, t) -> {
                                                        // This callback runs on both success and error, so a
                                                        // failed upload still frees its slot. The error
                                                        // itself is discarded. Because of observeOn, it runs
                                                        // on the main scheduler.
                                                        mSubscription.request(1);
                                                    }
                                            );
                                }

                                // reportData never calls onError or onComplete on the processor,
                                // so these handlers are left empty.
                                @Override
                                public void onError(Throwable t) {

                                }

                                @Override
                                public void onComplete() {
                                }
                            });
                }
            }
        }
    }


    /**
     * 水管进行上报
     *
     * @param data report data
     * @return Single
     */
    Single realReportData(ReportData data) {
        // The fields are passed in the order the service method declares them. singleOrError
        // requires the response stream to emit exactly one item.
        return mReportNetService.reportData(
                data.applicationId,
                data.applicationType,
                data.dateTime,
                data.depId,
                data.mobileNo,
                data.userNo,
                data.visitType,
                data.imei
        )
                .subscribeOn(mBackgroundScheduler)
                .observeOn(mMainScheduler)
                .singleOrError();
    }


    @Override
    public Completable reportData(String applicationId, String applicationType, String dateTime, String depId, String mobileNo, String userNo, String visitType, String imei) {

        // Must run before onNext, because mProcessor is null until the first call.
        createSender();

        mProcessor.onNext(new ReportData(
                applicationId,
                applicationType,
                dateTime,
                depId,
                mobileNo,
                userNo,
                visitType,
                imei
        ));

        // Completion only means the report was queued; the upload's outcome never reaches the
        // caller.
        return Completable.complete();
    }

    @Override
    public Completable reportNotificationEvent(String mtid) {

        // The user number is read from the result of getUserInfo() without a null check.
        String userNo = UserBusiness.getInstance().getUserInfo().getUserNo();

        // Milliseconds are divided down to whole seconds, so 1234567 ms becomes "1234".
        String ts = String.valueOf(System.currentTimeMillis() / 1000);

        JsonObject message = new JsonObject();
        RomFactory romFactory = BSHConfig.getRomFactory();
        String brand = null;
        switch (romFactory) {
            case MIUI:
                brand = "xiaomi";
                break;
            case OTHER:
                // OnePlus is checked first. The OPPO test uses the SDK's own RomFactory enum, not
                // the app's.
                if (RomUtils.isOnePlus()) {
                    brand = "oneplus";
                } else if (SystemParm.instance().getRomFactory() == com.jalnelix.sdk.systemrom.RomFactory.OPPO) {
                    brand = "oppo";
                } else {
                    // An empty string rather than null, so an unmatched OTHER device sends brand
                    // "" instead of "other".
                    brand = "";
                }
                break;
            default:
                break;
        }
        message.addProperty("brand", brand == null ? romFactory.name().toLowerCase() : brand);
        message.addProperty("mtid", mtid);

        // The event type is always the literal "pushClick", and the JSON message is sent as a
        // string.
        return mReportNetService.reportNotificationEvent(
                userNo,
                "pushClick",
                ts,
                message.toString()
        )
                .subscribeOn(mBackgroundScheduler)
                .map(response -> {
                    // Turns an unsuccessful response into an error carrying the numeric code, the
                    // message and the response. Otherwise ignoreElements drops the true value, and
                    // the Completable completes only on success.
                    if (!response.isSuccessful()) {
                        BshCustomException e = new BshCustomException(null, TextUtil.asInt(response.code));
                        e.setMessage(response.getMessage());
                        e.setResponse(response);
                        throw e;
                    }
                    return true;
                })
                .observeOn(mMainScheduler)
                .ignoreElements();
    }

    /**
     * Holder for one queued report. Its package-private fields are read by realReportData, and
     * toString prints all eight of them.
     */
    static class ReportData {
        String applicationId;
        String applicationType;
        String dateTime;
        String depId;
        String mobileNo;
        String userNo;
        String visitType;
        String imei;

        @Override
        public String toString() {
            return "ReportData{" +
                    "applicationId='" + applicationId + '\'' +
                    ", applicationType='" + applicationType + '\'' +
                    ", dateTime='" + dateTime + '\'' +
                    ", depId='" + depId + '\'' +
                    ", mobileNo='" + mobileNo + '\'' +
                    ", userNo='" + userNo + '\'' +
                    ", visitType='" + visitType + '\'' +
                    ", imei='" + imei + '\'' +
                    '}';
        }

        public ReportData(String applicationId, String applicationType, String dateTime, String depId, String mobileNo, String userNo, String visitType, String imei) {
            this.applicationId = applicationId;
            this.applicationType = applicationType;
            this.dateTime = dateTime;
            this.depId = depId;
            this.mobileNo = mobileNo;
            this.userNo = userNo;
            this.visitType = visitType;
            this.imei = imei;
        }
    }
}
