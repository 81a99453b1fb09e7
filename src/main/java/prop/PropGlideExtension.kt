package prop

import app.prop2.PropDataModel
import com.bumptech.glide.request.RequestOptions

/** Glide request options for prop requests (GlideRequests.asProp). */
class PropGlideExtension {
    companion object {
        /** Decodes the request as a PropDataModel. */
        @JvmField
        val DECODE_TYPE_PROP: RequestOptions = RequestOptions.decodeTypeOf(PropDataModel::class.java)
    }
}
