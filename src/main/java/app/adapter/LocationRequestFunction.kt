/*
 * Rx mapper that turns a location fix into the next discover-list request. Error code 12 refreshes
 * the list and yields an empty stream. Every other result first hides the permission overlay. It
 * then looks up users by id, emits an error, or fetches nearby ids and chains
 * NearbyUserListFunction to load those users.
 */
package app.adapter

import android.text.TextUtils
import app.net.ApiClient
import com.amap.api.location.AMapLocation
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.module.home.DiscoverListFragment
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

internal class LocationRequestFunction(
    private val fragment: DiscoverListFragment,
    private val keyword: String,
    private val count: Int
) : Function<AMapLocation, Any> {

    override fun apply(aMapLocation: AMapLocation): Any {
        // Observable.empty completes without emitting, so nothing downstream sees a result for
        // this case.
        return if (aMapLocation.errorCode == 12) {
            fragment.refreshList()
            Observable.empty<Result<*>>()
        } else {
            // Hiding the overlay is queued on the UI thread because this mapper may run off it.
            fragment.requireActivity().runOnUiThread(HomeViewRunnable(fragment, 0))
            // A non-empty keyword looks up users by ids; an empty one searches near this location,
            // or emits an error when the location lookup failed.
            if (!TextUtils.isEmpty(keyword)) {
                ApiClient.getApiService().getUserListFindByIds(
                    *fragment.sliceIds(count, keyword)
                )
            } else if (aMapLocation.errorCode != AMapLocation.LOCATION_SUCCESS) {
                Observable.error<Result<*>>(IllegalStateException(aMapLocation.errorInfo))
            } else {
                // 附近搜索
                ApiClient.getApiService().getNearList(
                    count,
                    aMapLocation.latitude.toString(),
                    aMapLocation.longitude.toString(),
                    fragment.selectedType
                ).flatMap(NearbyUserListFunction(fragment, count))
            }
        }
    }
}
