package resource

import android.content.Context

object ImageResourceHelper {
    /**
     * The android.resource:// uri of a drawable of this app, for image loaders that take a url.
     */
    fun getUri(resId: Int, context: Context): String {
        return "android.resource://" + context.packageName + "/" + resId
    }
}
