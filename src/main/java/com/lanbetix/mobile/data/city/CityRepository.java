/*
 * Loads city, district and location data as RxJava Singles through a network service obtained from
 * the repository manager. Each query does its work on the background scheduler, unwraps the
 * response envelope with a transformer, maps API models to domain models with ApiMapper, and
 * delivers results on the main scheduler. getCityInfo first turns coordinates into a place name
 * with a blocking reverse-geocoding HTTP call, then looks that name up through the service.
 * handleNetDataSingle unwraps responses whose payload holds a records list.
 */
package com.lanbetix.mobile.data.city;

import android.util.Log;

import androidx.core.util.Pair;

import com.lanbetix.mobile.base.BaseApplication;
import com.lanbetix.mobile.component.http.HttpHolder;
import com.lanbetix.mobile.data.R;
import com.lanbetix.mobile.data.city.mapper.ApiMapper;
import com.lanbetix.mobile.data.city.model.CityModel;
import com.lanbetix.mobile.data.city.model.DepLocModel;
import com.lanbetix.mobile.data.city.model.DistrictModel;
import com.lanbetix.mobile.data.city.service.CityNetService;
import com.lanbetix.mobile.domain.model.api.BshRespData;
import com.lanbetix.mobile.domain.model.city.CityAreaData;
import com.lanbetix.mobile.domain.model.city.CityData;
import com.lanbetix.mobile.domain.model.city.DepLocationData;
import com.lanbetix.mobile.domain.repository.ICityRepository;
import com.lanbetix.mobile.domain.repository.IRepositoryManager;
import com.lanbetix.mobile.exception.InvalidException;
import com.lanbetix.mobile.model.IHttpResponse;
import com.lanbetix.mobile.utils.GsonUtils;
import com.lanbetix.mobile.utils.RxUtils;
import com.lanbetix.mobile.utils.TextUtils;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.functions.Function;

import java.io.IOException;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class CityRepository implements ICityRepository {

    /**
     * Set only when the constructor gets a non-null manager; every query method calls it, so a
     * manager must be supplied before any query runs.
     */
    private CityNetService mService;

    private Scheduler       mMainScheduler;
    private Scheduler       mBackgroundScheduler;

    public CityRepository(IRepositoryManager manager,
            Scheduler backgroundScheduler, Scheduler mainScheduler) {
        if (manager != null) {
            mService = manager.obtainRetrofitService(CityNetService.class);
        }
        mMainScheduler = mainScheduler;
        mBackgroundScheduler = backgroundScheduler;
    }

    @Override
    public Single<DepLocationData> getDepLocation(String depId) {
        // subscribeOn applies to the whole chain wherever it sits, so the request and the mapping
        // run on the background scheduler; observeOn comes last so that only the subscriber's
        // callbacks switch to the main scheduler.
        Single<DepLocationData> single = mService.getDepLoc(depId)
                .subscribeOn(mBackgroundScheduler)
                .compose(RxUtils.<DepLocModel>handlerNetResultSingle())
                .map(ApiMapper::apiToLocData)
                .observeOn(mMainScheduler);
        return single;
    }

    @Override
    public Single<List<CityData>> getCityAll() {
        Single<List<CityData>> single = mService.getCityList(null)
                .subscribeOn(mBackgroundScheduler)
                .compose(RxUtils.<List<CityModel>>handlerNetResultSingle())
                .map(ApiMapper::apiToCityData)
                .observeOn(mMainScheduler);
        return single;
    }

    @Override
    public Single<List<CityAreaData>> getCityArea(String cityId) {
        // Uses the local transformer rather than RxUtils because this payload wraps a records
        // list, so the mapper receives a List of DistrictModel.
        Single<List<CityAreaData>> single = mService.getCityAreaList(cityId)
                .subscribeOn(mBackgroundScheduler)
                .compose(CityRepository.<DistrictModel>handleNetDataSingle())
                .map(ApiMapper::apiToAreaData)
                .observeOn(mMainScheduler);
        return single;
    }

    @Override
    public Single<CityData> getCityInfo(double lat, double lon) {
        // The coordinates are packed into a Pair so that the blocking HTTP call happens inside
        // flatMap, on the scheduler chosen by the later subscribeOn, and not on the caller's
        // thread.
        Single<CityData> single = Single.just(new Pair<>(lat, lon))
                .flatMap(new Function<Pair<Double, Double>, SingleSource<String>>() {
                    @Override
                    public SingleSource<String> apply(Pair<Double, Double> pair) throws Exception {
                        // The latitude is written first, so lat 31.2 and lon 121.5 give
                        // location=31.2,121.5.
                        String url = String.format("https://restapi.amap.com/v3/geocode/regeo?key=YOUR_AMAP_KEY&location=%s,%s",
                                pair.first, pair.second);
                        Request request = new Request.Builder().url(url).build();
                        try {
                            // execute() blocks until the response arrives, so this must stay off
                            // the main thread.
                            Response response = HttpHolder
                                    .getDefaultHttpClient().newCall(request).execute();
                            if (response.isSuccessful()) {
                                String body = response.body().string();
                                JSONObject json = GsonUtils.toJSON(body);
                                int count = GsonUtils.getInt(json, "status");
                                // Only a status of 1 is treated as a usable answer; any other
                                // value falls through to the InvalidException below.
                                if (count == 1) {
                                    json = GsonUtils.getJSONObject(json, "regeocode");
                                    JSONObject address = GsonUtils.getJSONObject(json, "addressComponent");
                                    String province = GsonUtils.getString(address, "province");
                                    String city = GsonUtils.getString(address, "city");
                                    String district = GsonUtils.getString(address, "district");
                                    // a province name containing 市 is used as the city name,
                                    // otherwise fall back to city, then district
                                    if (province != null && province.contains("市")) {
                                        return Single.just(province);
                                    }
                                    if (!TextUtils.isEmpty(city)) {
                                        return Single.just(city);
                                    }
                                    if (!TextUtils.isEmpty(district)) {
                                        return Single.just(district);
                                    }
                                }
                            }
                            response.close();
                        }
                        catch (IOException e) {
                            // I/O failures are only logged here; the chain still ends in the
                            // InvalidException returned after the try block.
                            Log.e("Bsh.RentList", "search city error", e);
                        }
                        // Reached when the HTTP call fails, the status is not 1, or province, city
                        // and district all give no usable name.
                        return Single.error(new InvalidException());
                    }
                })
                .subscribeOn(mBackgroundScheduler)
                .flatMap(name -> mService.getCityInfo(name)
                        .compose(RxUtils.handlerNetResultSingle())
                )
                .map(ApiMapper::apiToData)
                .observeOn(mMainScheduler);
        return single;
    }

    /**
     * Turns a response envelope into the records list of its payload: success emits
     * getData().records, a failed response errors with its own message, and a null response errors
     * with the localized unknown-error string.
     */
    public static<T> SingleTransformer<IHttpResponse<BshRespData<T>>, List<T>> handleNetDataSingle() {
        return new SingleTransformer<IHttpResponse<BshRespData<T>>, List<T>>() {
            @Override
            public SingleSource<List<T>> apply(Single<IHttpResponse<BshRespData<T>>> upstream) {
                return upstream.flatMap(new Function<IHttpResponse<BshRespData<T>>, SingleSource<? extends List<T>>>() {
                    @Override
                    public SingleSource<? extends List<T>> apply(IHttpResponse<BshRespData<T>> response) throws Exception {
                        if (response != null) {
                            if (response.isSuccessful()) {
                                return Single.just(response.getData().records);
                            }
                            return Single.error(new Exception(response.getMessage()));
                        }
                        else {
                            return Single.error(new Exception(BaseApplication.getApplication().getResources().getString(R.string.common_error_unknown)));
                        }
                    }
                });
            }
        };
    }
}
