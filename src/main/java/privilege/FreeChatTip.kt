/*
 * A tip that writes a fixed message into the builder and leaves detail as it was.
 */
package privilege

object FreeChatTip : (TipTextBuilder) -> Unit {
    override fun invoke(builder: TipTextBuilder) {
        builder.message = "还能拒绝免费私聊"
    }
}
