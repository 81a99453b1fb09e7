/*
 * Takes the uploaded path as a String and sends the nest info update with the nest id, that path
 * and the name.
 */
package oao.request.callback

import app.net.ApiClient
import app.wedding.WeddingBookingType
import com.zenmelin.oao.module.relationship.data.NestInfoBody
import io.reactivex.rxjava3.functions.Function

internal class NestInfoUpdateRequest<T : Any, R : Any>(
        private val mode: WeddingBookingType,
        private val nestId: String?,
        private val nestName: String?
) : Function<T, R>{
    override fun apply(path: T): R {
        return (path as String).let { newPath ->
            if (mode == WeddingBookingType.SINGLE) {
                ApiClient.getShopApi().updateSingleNest(NestInfoBody(nestId, newPath, nestName))
            } else {
                ApiClient.getShopApi().updateLoveNest(NestInfoBody(nestId, newPath, nestName))
            }
        } as R
    }
}
