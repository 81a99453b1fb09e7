package app.family.group

import com.zenmelin.app.chat.model.GroupCreateInviteMessage
import com.zenmelin.oao.http.Result
import ii.r_2
import io.rong.imlib.model.Message
import li.o_2

class GroupInviteResultMapper(
    private val message: Message,
    private val inviteMessage: GroupCreateInviteMessage
) : o_2<Result, r_2<*>> {
    /**
     * On success, the existing invite is rewritten as already invited. On failure, the chain
     * errors with the server message.
     */
    override fun apply(t: Result): r_2<*> =
        (if (t.isSuccess) GroupCreateInviteHelper.createInvite(
            message.targetId,
            inviteMessage.groupName ?: "",
            inviteMessage.groupAvatar ?: "",
            message
        ) else r_2.error(Throwable(t.msg)))
}
