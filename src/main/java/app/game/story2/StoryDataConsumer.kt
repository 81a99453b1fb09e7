/*
 * Takes a Pair of story and clue PropInfoWrapper results. When both have info, it shows a
 * ClueLoadCallback that reports the picked text; otherwise it shows a failure toast.
 */
package app.game.story2

import android.content.Context
import app.store.purchase.PropInfoLoader
import app.util2.ToastUtil
import io.reactivex.rxjava3.functions.Consumer

internal class StoryDataConsumer<T>(
    private val context: Context,
    private val onTextPicked: (text: String) -> Unit
): Consumer<T?> {

    override fun accept(t: T?) {
        // These casts are unchecked, so a null value, a non-Pair value or wrong element types
        // throw here.
        val wrapper = t as Pair<*, *>
        val storyHolder = wrapper.first as PropInfoLoader.PropInfoWrapper
        if (storyHolder.info != null) {
            val clueHolder = wrapper.second as PropInfoLoader.PropInfoWrapper
            if (clueHolder.info != null) {
                ClueLoadCallback(context, storyHolder, clueHolder).also {
                    it.onPicked = onTextPicked
                    it.show()
                }
                return
            }
        }
        ToastUtil.showToastIfReady("数据获取失败，请稍候重试")
    }
}
