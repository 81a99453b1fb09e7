/*
 * A tip that sets only the builder's message and leaves detail untouched.
 */
package privilege

object ChatRetainTip : (TipTextBuilder) -> Unit {
    override fun invoke(builder: TipTextBuilder) {
        builder.message = "会员期间与好友私聊聊天消息保留，卸载重装app或更换设备登录账户记录不丢失。最多保留180天"
    }
}
