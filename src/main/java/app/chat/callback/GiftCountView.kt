/*
 * Lifecycle-aware view that is handed a new gift count.
 */
package app.chat.callback

import app.base2.LifecycleView

interface GiftCountView : LifecycleView {

    fun onCountChanged(count : Int)
}
