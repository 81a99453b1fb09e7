/*
 * Share-board entries, keyed either by an Int type or by a Platform, each carrying a drawable icon
 * and label.
 */
package app.share

import androidx.annotation.DrawableRes

sealed class MenuItem2 {

    data class AppMenu(val type: Int,
                       @DrawableRes val icon: Int,
                       val text: String
    ) : MenuItem2()

    data class ThirdMenu(val type: Platform,
                         @DrawableRes val icon: Int,
                         val text: String
    ) : MenuItem2()
}
