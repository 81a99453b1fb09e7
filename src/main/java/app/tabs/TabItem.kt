/*
 * One tab's title, with the icons shown when the tab is unselected and when it is selected.
 */
package app.tabs

import androidx.annotation.DrawableRes

class TabItem(val title: String, @DrawableRes val normalIcon: Int = 0, @DrawableRes val selectedIcon: Int = 0)
