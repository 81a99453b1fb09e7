/*
 * Appends a space of width dpToPx(4) to a SpanUtils builder when invoked.
 */
package app.livechat
import com.zenmelin.oao.ktx.dpToPx
import com.blankj.utilcode.util.SpanUtils

internal object AppendScaledImageSpanB: (SpanUtils) -> Unit {

    override fun invoke(utils: SpanUtils) {
        utils.appendSpace(dpToPx(4))
    }
}
