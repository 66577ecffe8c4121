/*
 * Turns any error from network calls, JSON parsing or the SDK into a BshCustomException that
 * carries a numeric code and a message from the app's string resources. handleErrorMessage does
 * the mapping by testing the throwable's type in a fixed order. getMessageResourceIdByErrorCode
 * picks the string for SDK error codes. RxErrorTransformer plugs the mapping into Flowable,
 * Observable and Single chains, and handleError exposes the same mapping through
 * IExceptionHandler. Every path reads strings through BaseApplication, so the application must be
 * set up before any error is handled.
 */
package com.lanbetix.mobile.exception;

import android.content.res.Resources;
import android.net.ParseException;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.jalnelix.sdk.core.exception.CustomerThrowable;
import com.jalnelix.sdk.core.exception.FormatException;
import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;
import com.lanbetix.mobile.base.BaseApplication;
import com.lanbetix.mobile.data.R;
import com.lanbetix.mobile.model.BshHttpResponse;
import com.lanbetix.mobile.utils.GsonUtils;
import com.lanbetix.mobile.utils.NetWorkUtils;
import com.lanbetix.mobile.utils.RegexUtils;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.io.EOFException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.cert.CertPathValidatorException;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.reactivestreams.Publisher;

import retrofit2.HttpException;

/**
 * 异常统一处理
 */
public class ExceptionHandler implements IExceptionHandler {
    /**
     * App-level error codes in the 51000 range, set on BshCustomException when the cause is local
     * (parsing, connection, SSL, timeout) rather than an HTTP status.
     */
    public static final int UNKNOWN          = 51000;
    public static final int PARSE_ERROR      = 51001;
    public static final int NETWORK_ERROR    = 51002;
    public static final int SSL_ERROR        = 51005;
    public static final int TIMEOUT_ERROR    = 51006;
    public static final int SSL_NOT_FOUND    = 51007;
    public static final int FORMAT_ERROR     = 51008;
    public static final int NULL             = 51009;
    public static final int IMAGE_DOWNLOAD_ERROR = 1010;
    public static final int IMAGE_UPLOAD_ERROR = 1011;
    /**
     * HTTP status codes that handleErrorMessage switches on for retrofit errors, and that
     * getMessageResourceIdByErrorCode also accepts as SDK codes.
     */
    private final static   int ACCESS_DENIED          = 302;
    private final static   int UNAUTHORIZED           = 401;
    private final static   int FORBIDDEN              = 403;
    private final static   int NOT_FOUND              = 404;
    private final static   int REQUEST_TIMEOUT        = 408;
    private final static   int HANDEL_ERROR           = 417;
    private final static   int PARAM_ERROR            = 400;
    private final static   int SERVICE_UNAVAILABLE    = 503;//服务不可用
    private static final   int INTERNAL_SERVER_ERROR  = 500;
    private static final   int BAD_GATEWAY            = 502;
    private static final   int GATEWAY_TIMEOUT        = 504;
    private static final   int RE_LOGIN               = 426;//需要重新登录

    //sdk空间异常已完成1000-1009
    private static final SparseIntArray SDK_ERROR_CODE_ARRAY = new SparseIntArray(8);

    static {
        // Maps SDK codes 1000–1009 to the app codes with the same last digits, e.g. 1006 becomes
        // TIMEOUT_ERROR (51006). 1003 and 1004 have no entry, so SparseIntArray.get returns 0 for
        // them and the caller keeps the raw SDK code.
        SDK_ERROR_CODE_ARRAY.append(1000, UNKNOWN);
        SDK_ERROR_CODE_ARRAY.append(1001, PARSE_ERROR);
        SDK_ERROR_CODE_ARRAY.append(1002, NETWORK_ERROR);
        SDK_ERROR_CODE_ARRAY.append(1005, SSL_ERROR);
        SDK_ERROR_CODE_ARRAY.append(1006, TIMEOUT_ERROR);
        SDK_ERROR_CODE_ARRAY.append(1007, SSL_NOT_FOUND);
        SDK_ERROR_CODE_ARRAY.append(1008, FORMAT_ERROR);
        SDK_ERROR_CODE_ARRAY.append(1009, NULL);
    }

    @Override
    public BshCustomException handleError(Throwable throwable) {
        // Delegates to the static mapping, so the interface and the Rx transformer give the same
        // result for the same throwable.
        return handleErrorMessage(throwable);
    }


    /**
     * Values pass through unchanged, and only the error signal is swapped for the mapped
     * BshCustomException. One class implements all three transformer interfaces, so one instance
     * can be passed to compose on a Flowable, Observable or Single.
     */
    public static class RxErrorTransformer<T> implements FlowableTransformer<T, T>, ObservableTransformer<T, T>, SingleTransformer<T, T> {

        @Override
        public Publisher<T> apply(@NonNull Flowable<T> upstream) {
            // The cast to Function selects the onErrorResumeNext overload that takes a mapping
            // function. Publisher, ObservableSource and SingleSource each have a single abstract
            // method, so an uncast lambda could match either overload.
            return upstream.onErrorResumeNext((Function<Throwable, Publisher<? extends T>>) throwable -> Flowable.error(handleErrorMessage(throwable)));
        }

        @Override
        public ObservableSource<T> apply(@NonNull Observable<T> upstream) {
            return upstream.onErrorResumeNext((Function<Throwable, ObservableSource<? extends T>>) throwable -> Observable.error(handleErrorMessage(throwable)));
        }

        @Override
        public SingleSource<T> apply(@NonNull Single<T> upstream) {
            return upstream.onErrorResumeNext((Function<Throwable, SingleSource<? extends T>>) throwable -> Single.error(handleErrorMessage(throwable)));
        }
    }

    /**
     * Both factories build the same new transformer. Which one is used only affects readability at
     * the call site.
     */
    public static <T> RxErrorTransformer<T> handlerProtocolError() {
        return new RxErrorTransformer<>();
    }

    public static <T> RxErrorTransformer<T> handlerProtocolErrorObservable() {
        return new RxErrorTransformer<>();
    }

    /**
     * An input that is already a BshCustomException is returned as is, so mapping twice (for
     * example, nested transformers) keeps the first code and message.
     */
    public static BshCustomException handleErrorMessage(Throwable throwable) {

        BshCustomException ex;
        // Resources is fetched before any branch, so even the pass-through case needs
        // BaseApplication to be set up.
        Resources          resources = BaseApplication.getApplication().getResources();
        if (throwable instanceof BshCustomException) {
            ex = (BshCustomException) throwable;
        } else if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            ex = new BshCustomException(throwable, httpException.code());
            // When the device is offline, every HTTP status gets the network-off message and the
            // status switch is skipped, so the HTTP status code stays on the exception but its
            // specific message is dropped.
            if (!NetWorkUtils.isNetWorkEnable(BaseApplication.getApplication())) {
                ex.setMessage(resources.getString(R.string.common_error_network_off));
                return ex;
            }
            switch (ex.getCode()) {
                case PARAM_ERROR:
                    // For 400 the server's error body is parsed as a BshHttpResponse, and its
                    // business code and message replace the HTTP ones. Any failure, such as a
                    // missing body, JSON that won't parse, or a null parse result causing a
                    // NullPointerException, is caught, leaving code 400 with the generic
                    // service-error message.
                    try {
                        String      errorResponseBody = httpException.response().errorBody().string();
                        BshHttpResponse response          = GsonUtils.fromJson(errorResponseBody, BshHttpResponse.class);
                        ex.setCode(response.code);
                        ex.setMessage(response.getMessage());
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        ex.setMessage(resources.getString(R.string.common_error_service));
                    }
                    break;
                case UNAUTHORIZED:
                    ex.setMessage(resources.getString(R.string.common_error_unauthorized));
                    break;
                case FORBIDDEN:
                    ex.setMessage(resources.getString(R.string.common_error_network_off));
                    break;
                case NOT_FOUND:
                case REQUEST_TIMEOUT:
                    ex.setMessage(resources.getString(R.string.common_error_network_off));
                    break;
                case HANDEL_ERROR:
                    ex.setMessage(resources.getString(R.string.common_error_handel_error));
                    break;
                case GATEWAY_TIMEOUT://连接超时
                    ex.setMessage(resources.getString(R.string.common_error_network_error));
                    break;
                case INTERNAL_SERVER_ERROR:
                    ex.setMessage(resources.getString(R.string.common_error_internal_server_error));
                case BAD_GATEWAY:
                    ex.setMessage(resources.getString(R.string.common_error_internal_server_error));
                    break;
                case SERVICE_UNAVAILABLE:
                    ex.setMessage(resources.getString(R.string.common_error_service_unavailable));
                    break;
                case RE_LOGIN:
                    ex.setMessage(resources.getString(R.string.common_error_relogin));
                    break;
                case ACCESS_DENIED:
                    ex.setMessage(resources.getString(R.string.common_error_access_denied));
                    break;
                default:
                    // Unlisted statuses take the first non-empty text in this order: whatever
                    // message the new exception already has, then the throwable's message, then
                    // its localized message, then the generic unknown string.
                    if (TextUtils.isEmpty(ex.getMessage())) {
                        ex.setMessage(throwable.getMessage());
                    }
                    if (TextUtils.isEmpty(ex.getMessage()) && throwable.getLocalizedMessage() != null) {
                        ex.setMessage(throwable.getLocalizedMessage());
                    }
                    if (TextUtils.isEmpty(ex.getMessage())) {
                        ex.setMessage(resources.getString(R.string.common_error_unknown));
                    }
                    break;
            }
        } else if (throwable instanceof CustomerThrowable) {
            CustomerThrowable dduHttpException = (CustomerThrowable) throwable;
            // A mapped SDK code replaces the raw one. Because 0 is what SparseIntArray returns
            // when a key is missing, 0 here means no mapping, e.g. SDK code 2000 stays 2000.
            int               code             = SDK_ERROR_CODE_ARRAY.get(dduHttpException.getCode());
            if (code == 0) code = dduHttpException.getCode();//未经处理过的异常
            // A resource id of 0 means use the SDK's own message text. Example: code 2000 hits the
            // default case, returns 0, and the SDK message is shown.
            int     messageResource = getMessageResourceIdByErrorCode(code, dduHttpException.getMessage());
            boolean isNetEnable     = NetWorkUtils.isNetWorkEnable(BaseApplication.getApplication());
            // The offline override only applies when a resource was chosen. When the SDK's own
            // text is kept (id 0), it is shown even without a network.
            if (messageResource != 0 && !isNetEnable) {//网络异常则统一提示用户网络异常
                messageResource = R.string.common_error_network_off;
            }
            String message = messageResource == 0 ? dduHttpException.getMessage() : resources.getString(messageResource);
            ex = new BshCustomException(dduHttpException, code);
            ex.setMessage(message);
        } else if (throwable instanceof JsonParseException
                || throwable instanceof JSONException
                || throwable instanceof ParseException
                || throwable instanceof MalformedJsonException) {
            ex = new BshCustomException(throwable, PARSE_ERROR);
            ex.setMessage(resources.getString(R.string.common_error_parse_error));
        } else if (throwable instanceof ConnectException) {
            ex = new BshCustomException(throwable, NETWORK_ERROR);
            ex.setMessage(resources.getString(R.string.common_error_network_error));
        } else if (throwable instanceof SSLHandshakeException) {
            ex = new BshCustomException(throwable, SSL_ERROR);
            ex.setMessage(resources.getString(R.string.common_error_network_error));
        } else if (throwable instanceof CertPathValidatorException) {
            ex = new BshCustomException(throwable, SSL_NOT_FOUND);
            ex.setMessage(resources.getString(R.string.common_error_network_error));
        } else if (throwable instanceof SSLPeerUnverifiedException) {
            ex = new BshCustomException(throwable, SSL_NOT_FOUND);
            ex.setMessage(resources.getString(R.string.common_error_network_error));
        } else if (throwable instanceof ConnectTimeoutException) {
            ex = new BshCustomException(throwable, TIMEOUT_ERROR);
            ex.setMessage(resources.getString(R.string.common_error_network_off));
        } else if (throwable instanceof SocketTimeoutException) {
            ex = new BshCustomException(throwable, TIMEOUT_ERROR);
            ex.setMessage(resources.getString(R.string.common_error_network_off));
        } else if (throwable instanceof SocketException && !(throwable instanceof NoRouteToHostException)) {
            ex = new BshCustomException(throwable, NETWORK_ERROR);
            ex.setMessage(resources.getString(R.string.common_error_network_off));
        } else if (throwable instanceof ClassCastException) {
            ex = new BshCustomException(throwable, FORMAT_ERROR);
            ex.setMessage(resources.getString(R.string.common_error_format_error));
        } else if (throwable instanceof NullPointerException) {
            ex = new BshCustomException(throwable, NULL);
            ex.setMessage(resources.getString(R.string.common_error_null));
        } else if (throwable instanceof FormatException) {
            // FormatException already carries a code and message of its own, and both are copied
            // unchanged, without any resource lookup.
            FormatException exception = (FormatException) throwable;
            ex = new BshCustomException(throwable, exception.code);
            ex.setMessage(exception.message);
        } else if (throwable instanceof UnknownHostException) {
            // An unresolved host is reported with code 404 (NOT_FOUND), the same code as an HTTP
            // not-found response, not an app code from the 51000 range.
            ex = new BshCustomException(throwable, NOT_FOUND);
            ex.setMessage(resources.getString(R.string.common_error_network_error));
        } else if (throwable instanceof NoRouteToHostException) {
            ex = new BshCustomException(throwable, UNKNOWN);//网络状态码未知
            ex.setMessage(resources.getString(R.string.common_error_network_error));
        } else if (throwable instanceof EOFException) {
            // A stream that ends early is treated like unparsable data, giving PARSE_ERROR and the
            // parse-error string.
            ex = new BshCustomException(throwable, PARSE_ERROR);
            ex.setMessage(resources.getString(R.string.common_error_parse_error));
        } else {
            // Anything not matched above becomes UNKNOWN. Its message comes from the same fallback
            // as unlisted HTTP statuses, except that a localized message must be non-empty, not
            // just non-null.
            ex = new BshCustomException(throwable, UNKNOWN);
            if (TextUtils.isEmpty(ex.getMessage())) {
                ex.setMessage(throwable.getMessage());
            }
            if (TextUtils.isEmpty(ex.getMessage()) && !TextUtils.isEmpty(throwable.getLocalizedMessage())) {
                ex.setMessage(throwable.getLocalizedMessage());
            }
            if (TextUtils.isEmpty(ex.getMessage())) {
                ex.setMessage(resources.getString(R.string.common_error_unknown));
            }
        }
        return ex;
    }

    /**
     * 通过errorCode获取异常信息
     */
    public static int getMessageResourceIdByErrorCode(int errorCode, String message) {
        // Only called for CustomerThrowable codes, after SDK mapping. Retrofit HTTP statuses use
        // the switch in handleErrorMessage, and the strings here can differ: 401 gives network-off
        // here but the unauthorized string there.
        int messageResourceId = 0;
        switch (errorCode) {
            // UNKNOWN and NULL only get the generic string when the caller's message is empty.
            // Otherwise 0 is returned so the SDK's own text is kept.
            case UNKNOWN:
                if (TextUtils.isEmpty(message)) {
                    messageResourceId = R.string.common_error_unknown;
                }
                break;
            case PARSE_ERROR:
                messageResourceId = R.string.common_error_parse_error;
                break;
            case NETWORK_ERROR:
                messageResourceId = R.string.common_error_network_error;
                break;
            case SSL_ERROR:
                messageResourceId = R.string.common_error_network_error;
                break;
            case TIMEOUT_ERROR:
                messageResourceId = R.string.common_error_network_off;
                break;
            case SSL_NOT_FOUND:
                messageResourceId = R.string.common_error_network_error;
                break;
            case FORMAT_ERROR:
                messageResourceId = R.string.common_error_format_error;
                break;
            case NULL:
                if (TextUtils.isEmpty(message)) {
                    messageResourceId = R.string.common_error_null;
                }
                break;
            case ACCESS_DENIED:
                messageResourceId = R.string.common_error_access_denied;
                break;
            case UNAUTHORIZED:
                messageResourceId = R.string.common_error_network_off;
                break;
            case FORBIDDEN:
                messageResourceId = R.string.common_error_network_off;
                break;
            case NOT_FOUND:
                messageResourceId = R.string.common_error_network_off;
                break;
            case REQUEST_TIMEOUT:
                messageResourceId = R.string.common_error_network_off;
                break;
            case HANDEL_ERROR:
                messageResourceId = R.string.common_error_network_off;
                break;
            case GATEWAY_TIMEOUT:
                messageResourceId = R.string.common_error_network_error;
                break;
            case INTERNAL_SERVER_ERROR:
                //含中文的信息直接使用原信息
                if (message != null && RegexUtils.checkChinese(message)) {
                    messageResourceId = 0;
                } else {
                    messageResourceId = R.string.common_error_internal_server_error;
                }
                break;
            case BAD_GATEWAY:
                messageResourceId = R.string.common_error_network_off;
                break;
            case SERVICE_UNAVAILABLE:
                messageResourceId = R.string.common_error_service_unavailable;
                break;
            case RE_LOGIN:
                messageResourceId = R.string.common_error_relogin;
                break;
            // Unknown codes return 0, which tells the caller to use the message it was given.
            default:
                break;
        }
        return messageResourceId;
    }
}
