/*
 * Receives a location fix on the group-creation screen, closes the loading indicator and shows the
 * city name with every trailing '市' character removed.
 */
package app.family.group

import com.amap.api.location.AMapLocation
import com.zenmelin.oao.module.family.GroupCreateActivity
import io.reactivex.rxjava3.functions.Consumer

class GroupCityLocationConsumer(private val activity: GroupCreateActivity) : Consumer<AMapLocation> {
    override fun accept(it: AMapLocation) {
        activity.dismissLoading()
        activity.locationTextView?.text = it.city.trimEnd('市')
    }
}
