/*
 * Supplies reusable RxJava transformers of two kinds. The first kind moves work onto the io
 * scheduler and delivers results on the Android main thread. The second kind unwraps IHttpResponse
 * envelopes into data or errors, and all such handlers share one shape. A null envelope becomes a
 * plain Exception carrying a localized unknown-error message, and an unsuccessful one becomes a
 * BshCustomException carrying the envelope's message and code. A successful envelope emits either
 * itself or its data. dispose and emptyConsumer are small helpers for subscription teardown and
 * no-op callbacks.
 */
package com.lanbetix.mobile.utils;

import com.lanbetix.mobile.base.BaseApplication;
import com.lanbetix.mobile.data.R;
import com.lanbetix.mobile.exception.BshCustomException;
import com.lanbetix.mobile.model.IHttpResponse;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Publisher;

public class RxUtils {

  /**
   * Observable counterpart of rxSchedulerHelper. Subscription and disposal run on io and
   * downstream callbacks on the main thread; observeOn affects only operators placed after it, so
   * transformers composed later also run on the main thread.
   */
  public static <T> ObservableTransformer<T,T> reShedulerHelper() {
    return new ObservableTransformer<T, T>() {
      @Override public ObservableSource<T> apply(Observable<T> upstream) {
        return upstream
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
      }
    };
  }

  public static <T> FlowableTransformer<T, T> rxSchedulerHelper() {
    return new FlowableTransformer<T, T>() {
      @Override public Flowable<T> apply(Flowable<T> upstream) {
        return upstream
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
      }
    };
  }

  /**
   * Passes the whole envelope through on success instead of unwrapping it; a failure becomes an
   * error signal that ends the stream.
   */
  public static <T extends IHttpResponse> FlowableTransformer<T, T> handlerNetResponseSuccess() {
    return new FlowableTransformer<T, T>() {
      @Override public Publisher<T> apply(Flowable<T> upstream) {
        return upstream.flatMap(new Function<T, Publisher<T>>() {
          @Override public Publisher<T> apply(T tNetResult) throws Exception {
            if (tNetResult != null) {
              if (tNetResult.isSuccessful()) {
                return Flowable.just(tNetResult);
              }
              // The wrapped Exception carries the server message, the envelope itself is attached,
              // and setCode copies the server code so subscribers can branch on it.
              BshCustomException bshCustomException = new BshCustomException(new Exception(tNetResult.getMessage()),tNetResult);
              bshCustomException.setCode(tNetResult.getCode());
              return Flowable.error(bshCustomException);
            }
            // A null response has no code or message, so a generic localized string is used; this
            // requires BaseApplication.getApplication() to return an initialized application.
            return Flowable.error(
                    new Exception(BaseApplication.getApplication().getResources().getString(R.string.common_error_unknown)));
          }
        });
      }
    };
  }

  /**
   * Emits getData() on success. Flowable.just rejects null, so a successful envelope with null
   * data ends in a NullPointerException error rather than an empty emission.
   */
  public static <T> FlowableTransformer<IHttpResponse<T>, T> handlerNetResult() {
    return new FlowableTransformer<IHttpResponse<T>, T>() {
      @Override public Publisher<T> apply(Flowable<IHttpResponse<T>> upstream) {
        return upstream.flatMap(new Function<IHttpResponse<T>, Publisher<T>>() {
          @Override public Publisher<T> apply(IHttpResponse<T> netResult) throws Exception {
            if (netResult != null) {
              if (netResult.isSuccessful()) {
                return Flowable.just(netResult.getData());
              }
              BshCustomException bshCustomException = new BshCustomException(new Exception(netResult.getMessage()),netResult);
              bshCustomException.setCode(netResult.getCode());
              return Flowable.error(bshCustomException);
            }
            return Flowable.error(
                    new Exception(BaseApplication.getApplication().getResources().getString(R.string.common_error_unknown)));
          }
        });
      }
    };
  }

  /**
   * Single counterpart of handlerNetResult with the same three outcomes; Single.just likewise does
   * not accept null data.
   */
  public static <T> SingleTransformer<IHttpResponse<T>, T> handlerNetResultSingle() {
    return new SingleTransformer<IHttpResponse<T>, T>() {
      @Override public SingleSource<T> apply(Single<IHttpResponse<T>> upstream) {
        return upstream.flatMap(new Function<IHttpResponse<T>, SingleSource<T>>() {
          @Override public SingleSource<T> apply(IHttpResponse<T> netResult) throws Exception {
            if (netResult != null) {
              if (netResult.isSuccessful()) {
                return Single.just(netResult.getData());
              }
              BshCustomException bshCustomException = new BshCustomException(new Exception(netResult.getMessage()),netResult);
              bshCustomException.setCode(netResult.getCode());
              return Single.error(bshCustomException);
            }
            return Single.error(
                    new Exception(BaseApplication.getApplication().getResources().getString(R.string.common_error_unknown)));
          }
        });
      }
    };
  }

  /**
   * Takes the raw IHttpResponse type so it accepts an envelope of any data type, and it emits the
   * data typed as Object.
   */
  public static SingleTransformer<IHttpResponse, Object> handlerNetResultSingleEmpty() {
    return new SingleTransformer<IHttpResponse, Object>() {
      @Override public SingleSource<Object> apply(Single<IHttpResponse> upstream) {
        return upstream.flatMap(new Function<IHttpResponse, SingleSource<?>>() {
          @Override
          public SingleSource<?> apply(IHttpResponse netResult) throws Exception {
            if (netResult != null) {
              if (netResult.isSuccessful()) {
                return Single.just(netResult.getData());
              }
              BshCustomException bshCustomException = new BshCustomException(new Exception(netResult.getMessage()),netResult);
              bshCustomException.setCode(netResult.getCode());
              return Single.error(bshCustomException);
            }
            return Single.error(
                    new Exception(BaseApplication.getApplication().getResources().getString(R.string.common_error_unknown)));
          }
        });
      }
    };
  }

  /**
   * Unlike the other handlers, this one checks the data explicitly: success with null data fails
   * with a fixed English message, while failure is still reported as BshCustomException with the
   * server code.
   */
  public static <T> ObservableTransformer<IHttpResponse<T>, T> handlerNetResultObservable() {
    return new ObservableTransformer<IHttpResponse<T>, T>() {
      @Override public ObservableSource<T> apply(Observable<IHttpResponse<T>> upstream) {
        return upstream.flatMap(new Function<IHttpResponse<T>, ObservableSource<? extends T>>() {
          @Override public ObservableSource<? extends T> apply(IHttpResponse<T> netResult) throws Exception {
            if (netResult != null) {
              T data = netResult.getData();
              if (netResult.isSuccessful()) {
                if (data == null) {
                  return Observable.error(new Exception("The server returned no data"));
                }
                return Observable.just(data);
              }
              BshCustomException bshCustomException = new BshCustomException(new Exception(netResult.getMessage()),netResult);
              bshCustomException.setCode(netResult.getCode());
              return Observable.error(bshCustomException);
            }
            return Observable.error(
                    new Exception(BaseApplication.getApplication().getResources().getString(R.string.common_error_unknown)));
          }
        });
      }
    };
  }

  /**
   * Calls dispose only when the Disposable is non-null and not yet disposed, so repeated teardown
   * calls do nothing extra.
   */
  public static void dispose(Disposable disposable) {
    if (disposable != null && !disposable.isDisposed()) {
      disposable.dispose();
    }
  }

  /**
   * One shared instance serves every type, because accept never touches its argument, so the
   * unchecked cast in emptyConsumer cannot fail when used.
   */
  static final EmptyConsumer EMPTY_CONSUMER = new EmptyConsumer();

  @SuppressWarnings("unchecked")
  public static <T> Consumer<T> emptyConsumer() {
    return EMPTY_CONSUMER;
  }

  /**
   * Consumer that ignores every item, for places where a subscribe callback is required but no
   * action is wanted.
   */
  public static class EmptyConsumer<T> implements Consumer<T> {
    @Override public void accept(T t) throws Exception {

    }
  }

}
