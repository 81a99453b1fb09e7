package app.livechat

import app.util.DensityUtils
import com.blankj.utilcode.util.SpanUtils

internal object AppendScaledImageSpanA: (SpanUtils) -> Unit {

    override fun invoke(utils: SpanUtils) {
        // The 4 dp gap is turned into pixels so spacing matches across densities.
        utils.appendSpace(DensityUtils.dpToPx(4))
    }
}
