/*
 * Builds styled text listing official contacts and hands it to an optional callback. Each contact
 * is shown as "name:account" in the given color and is clickable through a ClickDispatcher built
 * from the contact and 6.
 */
package app.server

import android.text.SpannableStringBuilder
import android.widget.TextView
import app.listeners2.ClickDispatcher
import com.zenmelin.oao.manager.config.OfficialContact
import com.blankj.utilcode.util.SpanUtils
import io.reactivex.rxjava3.functions.Consumer

internal class OfficialContactSpanConsumer(private val textView: TextView?, private val color: Int, private val onComplete: ((SpannableStringBuilder) -> Unit)?) :
    Consumer<List<OfficialContact>> {
    override fun accept(contacts: List<OfficialContact>) {
        val su = SpanUtils.with(textView)
        contacts.forEach {
            // Each entry both starts and ends with appendLine, so consecutive contacts are
            // separated by a blank line; an empty list produces empty text.
            su.appendLine().append("${it.name}:").setForegroundColor(color).append(it.account.toString()).setForegroundColor(color).setClickSpan(color, false, ClickDispatcher(it, 6)).appendLine()
        }
        val spanCharSequence = su.create()
        onComplete?.invoke(spanCharSequence)
    }
}
