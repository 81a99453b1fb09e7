package location

import android.content.Context
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import io.reactivex.rxjava3.core.Observable

/**
 * The device location as an Observable, through AMap.
 */
object LocationObservable {

    /**
     * A location fix that failed; code is AMap's error code (e.g. 12: no location permission,
     * 13: location service off).
     */
    class LocationException(val code: Int, message: String?) : Exception(message)

    object Source {
        /**
         * One location fix: emits it and completes, or fails with LocationException when AMap
         * reports an error code. The client is released after the fix or on dispose.
         */
        fun request(context: Context): Observable<AMapLocation> = Observable.create { emitter ->
            val client = AMapLocationClient(context.applicationContext)
            client.setLocationOption(AMapLocationClientOption().setOnceLocation(true))
            client.setLocationListener { location ->
                client.stopLocation()
                if (location.errorCode == 0) {
                    emitter.onNext(location)
                    emitter.onComplete()
                } else {
                    emitter.onError(LocationException(location.errorCode, location.errorInfo))
                }
            }
            emitter.setCancellable {
                client.stopLocation()
                client.onDestroy()
            }
            client.startLocation()
        }
    }
}
