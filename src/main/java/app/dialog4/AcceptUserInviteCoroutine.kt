/*
 * Accepts a travel invite over HTTP, then sends a chat message about it and refreshes travel info.
 * On failure it shows the server message as a toast, and launchAcceptUserInvite runs it in the
 * view model's scope.
 */
package app.dialog4

import app.chat.image.ChatMessageHelper
import app.mvvm.ext.httpRequest
import app.mvvm.ext.BaseViewModel.Companion.launchScoped
import app.mvvm.ext.BaseViewModel.Companion.showToast
import app.net.ApiClient
import com.zenmelin.oao.module.acts.turtle.refreshTravelInfo

suspend fun acceptUserInviteCoroutine(
    uid: String,
    inviteId: Int,
    viewModel: TurtleIslandsViewModel,
) {
    val result = httpRequest { ApiClient.getGiftApi().acceptTravelInvite(inviteId) }
    // Both the request success and its boolean data must be true, or the failure branch runs.
    if (result.isSuccess && result.data) {
        ChatMessageHelper
            .sendTravelInvite(viewModel.timerSeconds, inviteId, uid, false)
        viewModel.launchScoped { viewModel.refreshTravelInfo() }
    } else {
        val msg = result.msg
        viewModel.showToast(if (msg.isNullOrEmpty()) "" else msg)
    }
}

fun launchAcceptUserInvite(uid: String, inviteId: Int, viewModel: TurtleIslandsViewModel) =
    viewModel.launchScoped { acceptUserInviteCoroutine(uid, inviteId, viewModel) }
