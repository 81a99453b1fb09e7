package app.network

import app.common.res.ResourceHelper
import app.util2.NetworkUtils

object MessageUtils {
    /**
     * True while the device has no usable network, so a request can be skipped before it starts.
     */
    @JvmStatic
    fun isNetworkUnavailable(): Boolean = !NetworkUtils.isNetworkAvailable(ResourceHelper.context)
}
