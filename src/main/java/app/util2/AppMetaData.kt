/*
 * Reads one application meta-data value from the manifest as a string; a missing key, an absent
 * bundle or any exception yields an empty string.
 */
package app.util2

import android.content.Context
import android.content.pm.PackageManager

object AppMetaData {

    fun getMetaData(context: Context, key: String): String {
        return try {
            val bundle = context.packageManager?.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)?.metaData
            bundle?.get(key)?.toString() ?: ""
        } catch (e: Exception) {
            ""
        }
    }
}
