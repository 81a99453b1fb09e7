/*
 * Turns a banner response into a list of StateHolder rows and hands the list to the recharge
 * presenter's view. It runs as an RxJava Consumer: it casts the untyped value to Result and its
 * data to BannerResponse.Result. When the data or its banners are null, showRecentList receives
 * null. When the view is null, nothing is shown.
 */
package recharge.presenter

import android.text.TextUtils
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.BannerResponse
import com.zenmelin.oao.util.StateHolder
import io.reactivex.rxjava3.functions.Consumer

class BannerResultHandler(val rechargePresenter: RechargePresenter): Consumer<Any> {

    override fun accept(value: Any) {
        // A value that is not a Result throws ClassCastException here.
        val stateResult = value as Result<*>

        rechargePresenter.view?.showRecentList(
            (stateResult.data as BannerResponse.Result?)
                    ?.banners?.let { dataItems ->
                        val stateHolders = ArrayList<StateHolder>(dataItems.size)
                        dataItems.forEach { item ->
                            stateHolders.add(StateHolder().also { holder ->
                                holder.title = item.id.toString()
                                holder.subtitle = item.redirect
                                holder.label = if(item.title != null) item.title else "详情"
                                holder.hint =
                                        if(TextUtils.isEmpty(item.linkUrl)) item.roomNo else item.linkUrl
                                holder.payload = item.imageUrl
                            })
                        }
                        stateHolders
                    })
    }

}
