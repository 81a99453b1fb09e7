/*
 * Mutable holder for a message's extra text, meme flag, thumbnail size and recall flag. Its
 * toString leaves out isRecalled.
 */
package message.model

class MessageExtraData{
    var extra: String? = null
    var isMeme: Boolean = false
    var thumbnailHeight: Double = 0.toDouble()
    var thumbnailWidth: Double = 0.toDouble()
    var isRecalled = false

    override fun toString(): String {
        return "MessageExtraData(extra=$extra, messageSubType=null, isMeme=$isMeme, thumbnailHeight=$thumbnailHeight, thumbnailWidth=$thumbnailWidth)"
    }
}
