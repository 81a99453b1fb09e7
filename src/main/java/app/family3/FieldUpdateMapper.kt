/*
 * Flat-map step that turns the uploaded avatar value into an update request for the given group
 * field, with the value sent as the content entry of the map.
 */
package app.family3

import app.net.ApiClient
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

class FieldUpdateMapper(private val groupId: String, private val field: String) : Function<String, ObservableSource<out Any>> {

    override fun apply(it: String): ObservableSource<out Any> {
        return ApiClient.getChatApi().updateClanField(groupId, field, mapOf("content" to it))
    }

}
