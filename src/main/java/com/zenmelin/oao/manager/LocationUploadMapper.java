/*
 * Handles each location fix in a flatMap. With reporting on, a fix with error code 0 is stored in
 * slot 0 of the array and uploaded; a non-zero code becomes an error. With reporting off, an empty
 * Result is emitted and nothing is sent.
 */
package com.zenmelin.oao.manager;

import com.amap.api.location.AMapLocation;
import com.zenmelin.oao.http.Result;
import com.zenmelin.oao.http.body.LocationBody;

import location.LocationObservable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;
import app.net.ApiClient;
import io.reactivex.rxjava3.schedulers.Schedulers;

public final class LocationUploadMapper implements Function {
    public final boolean needReport;
    public final AMapLocation[] aMapLocation;

    public LocationUploadMapper(boolean needReport, AMapLocation[] aMapLocation) {
        this.needReport = needReport;
        this.aMapLocation = aMapLocation;
    }

    @Override
    public final Object apply(Object o) throws Throwable {
        AMapLocation it = (AMapLocation) o;
        Observable result;
        if (this.needReport) {
            if (it.getErrorCode() == 0) {
                this.aMapLocation[0] = it;
                // Coordinates are sent as decimal strings. The region is province and city joined
                // by one space, e.g. "P C". The upload subscribes on the IO scheduler.
                result = ApiClient.getApiService().uploadLocation(new LocationBody(String.valueOf(it.getLatitude()), String.valueOf(it.getLongitude()), it.getProvince() + ' ' + it.getCity())).subscribeOn(Schedulers.io());
            } else {
                // Otherwise the AMap error code and info surface as a LocationException.
                result = Observable.error(new LocationObservable.LocationException(it.getErrorCode(), it.getErrorInfo()));
            }
        } else {
            result = Observable.just(new Result());
        }
        return result;
    }
}
