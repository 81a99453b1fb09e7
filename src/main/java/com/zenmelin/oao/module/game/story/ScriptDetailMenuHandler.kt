/*
 * Acts on the story detail menu by dispatching on the chosen item's id: 101 opens a delete
 * confirmation, 102 opens the upload editor, 103 runs the start-game checks and 104 moves the
 * story to self-use. It reads storyId, position, story and the presenter from the activity, and
 * scType and cType from the response passed at construction.
 */
package com.zenmelin.oao.module.game.story

import app.data.ScriptConfigManager
import app.net.DialogClickHandler
import app.story.DismissDialogListener
import app.story.view.StoryPresenter
import app.util2.ToastUtil
import com.zenmelin.oao.http.result.PersonalDynamicResponse
import com.zenmelin.oao.http.result.StoryListResponse
import com.zenmelin.oao.manager.SessionManager
import com.zenmelin.oao.manager.StartGameManager2
import com.zenmelin.oao.module.game.story.dialog.ListItem
import com.zenmelin.oao.module.game.story.upload.UserUploadActivity
import com.zenmelin.oao.util.DialogUtils

class ScriptDetailMenuHandler(
    private val activity: ScriptDetailActivity,
    private val response: StoryListResponse
) : (ListItem, Map<*, *>?) -> Unit {


    override fun invoke(item: ListItem, map: Map<*, *>?) {
        when (item.id) {
            101 -> {
                // Nothing is deleted here; this only shows the dialog, and what follows a button
                // press is left to the two listeners passed in.
                DialogUtils.createAlertDialog(
                    activity.currentActivity,
                    false,
                    "提示",
                    "确定删除该汤吗？删除后将无法恢复数据",
                    "确认",
                    "取消",
                    DialogClickHandler(activity, 16),
                    DismissDialogListener(0)
                )
            }

            102 -> {
                // An scType of 1 opens the editor in PAY mode and any other value opens it in
                // DEFAULT mode; the raw scType and cType are also passed through.
                val from = if (response.scType == 1) UserUploadActivity.Request.FromPageType.PAY
                else UserUploadActivity.Request.FromPageType.DEFAULT

                UserUploadActivity.start(
                    activity,
                    UserUploadActivity.Request(
                        activity.storyId,
                        activity.position,
                        false,
                        0,
                        response.scType,
                        response.cType,
                        from.value
                    )
                )
            }

            103 -> {
                // Without a loaded story, the item does nothing.
                val story = activity.story ?: return
                // A PersonalDynamicResponse.ScriptInfo supplies its own auditState, and any other
                // story type is read through story.auditState.
                val state = when (val data: Any = story) {
                    is PersonalDynamicResponse.ScriptInfo -> data.auditState
                    else -> story.auditState
                }
                val isOK = state == 1 || state == 2

                // States 1 and 2 may start a game. States 3 and 5 and any unknown state show a
                // toast and stop. State 4 stops only when auditNoShow is set and otherwise falls
                // through to the start-game view.
                if (!isOK) {
                    when (state) {
                        3 -> {
                            ToastUtil.showToastIfReady("抱歉，该汤审核不通过无法开局")
                            return
                        }
                        4 -> {
                            if (ScriptConfigManager.scriptConfiguration.auditNoShow) {
                                ToastUtil.showToastIfReady("抱歉，该汤处于待审核状态暂无法开局")
                                return
                            }
                        }
                        5 -> {
                            ToastUtil.showToastIfReady("抱歉，该汤正在重审中暂无法开局")
                            return
                        }
                        else -> {
                            ToastUtil.showToastIfReady("抱歉，该汤正在重审中暂无法使用")
                            return
                        }
                    }
                } else if (SessionManager.isActive()) { // 在房间中
                    // 不能开局
                    ToastUtil.showToastIfReady("当前正在房间中，无法开局！")
                    return
                }
                // This is reached for state 1 or 2 outside an active session, or for state 4 with
                // auditNoShow off; the story id is passed with the source tag "soupList".
                StartGameManager2.showStartGameView(
                    activity,
                    "soupList",
                    story.id
                )
            }

            104 -> {
                // A missing story id returns before the loading dialog opens and before the
                // presenter is asked to move the story.
                val id = activity.story?.id ?: return
                activity.showLoadingDialog("", true)
                (activity.getPresenter() as StoryPresenter?)?.moveSoupFromNormalToSelfUse(id)
            }

            else -> {
            }
        }
    }
}
