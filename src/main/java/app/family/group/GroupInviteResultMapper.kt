package app.family.group

import com.zenmelin.app.chat.model.GroupCreateInviteMessage
import com.zenmelin.oao.http.Result
import io.reactivex.rxjava3.core.Observable
import io.rong.imlib.model.Message
import io.reactivex.rxjava3.functions.Function

class GroupInviteResultMapper(
    private val message: Message,
    private val inviteMessage: GroupCreateInviteMessage
) : Function<Result<*>, Observable<*>> {
    /**
     * On success, the existing invite is rewritten as already invited. On failure, the chain
     * errors with the server message.
     */
    override fun apply(t: Result<*>): Observable<*> =
        (if (t.isSuccess) GroupCreateInviteHelper.createInvite(
            message.targetId,
            inviteMessage.groupName ?: "",
            inviteMessage.groupAvatar ?: "",
            message
        ) else Observable.error(Throwable(t.msg)))
}
