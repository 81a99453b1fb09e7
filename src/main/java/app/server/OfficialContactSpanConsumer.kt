package app.server

import android.text.SpannableStringBuilder
import android.widget.TextView
import app.listeners2.ClickDispatcher
import com.zenmelin.oao.manager.config.OfficialContact
import com.zenmelin.oao.util.SpanUtils
import io.reactivex.rxjava3.functions.Consumer

internal class OfficialContactSpanConsumer(private val textView: TextView, private val color: Int, private val onComplete: ((SpannableStringBuilder) -> Unit)?) :
    Consumer<List<OfficialContact>> {
    override fun accept(contacts: List<OfficialContact>) {
        val su = SpanUtils.create(textView)
        contacts.forEach {
            // Each contact gets its own line: colored name, colored account, then a click span
            // built from the contact and 6.
            su.newLine().append("${it.name}:").color(color).append(it.account.toString()).color(color).appendClick(ClickDispatcher(it, 6), color, false).newLine()
        }
        val spanCharSequence = su.build()
        // With no contacts an empty build is still passed on; a null callback discards the result.
        onComplete?.invoke(spanCharSequence)
    }
}
