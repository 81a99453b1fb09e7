/*
 * Parcelable selection item that exposes a key, a title, an icon of any type and a description.
 */
package com.zenmelin.oao.widget.bottomselection

import android.os.Parcelable

interface BottomCommonSelection : Parcelable {
    val key: String

    val title: String

    val icon: Any

    fun getDescription(): String
}
