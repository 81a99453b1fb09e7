/*
 * Orders messages by sent time ascending, so the earliest message sorts first.
 */
package app.chat.history

import io.rong.imlib.model.Message

import java.util.Comparator

class MessageTimeComparator : Comparator<Message> {
    override fun compare(first: Message, second: Message): Int {
        return compareValues(first.sentTime, second.sentTime)
    }

}
