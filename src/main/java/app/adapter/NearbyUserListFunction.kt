/*
 * Rx flatMap step used after the nearby-list request. It stores the returned ids on the fragment,
 * then requests the users for a slice of those ids.
 */
package app.adapter

import app.net.ApiClient
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.DiscoverListResponse
import com.zenmelin.oao.module.home.DiscoverListFragment
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal class NearbyUserListFunction(
    private val fragment: DiscoverListFragment,
    private val count: Int
) : Function<Result<*>, ObservableSource<*>> {

    override fun apply(resp: Result<*>): ObservableSource<*> {
        // Data that is not a DiscoverListResponse makes this cast throw, ending the stream with an
        // error.
        val ids = (resp.data as DiscoverListResponse<*>).ids
        fragment.ids = ids
        return ApiClient.getApiService().getUserListFindByIds(
            *fragment.sliceIds(count, "0")
        )
    }
}
