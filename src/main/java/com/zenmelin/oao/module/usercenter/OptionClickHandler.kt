/*
 * Handles a choice from a soup's bottom options menu by dispatching on the option id. The fragment
 * builds it with the row's StoryListResponse and adapter position. Delete opens a confirm dialog
 * and edit hands back to the fragment's openEditor. Start checks the audit state and room session,
 * then opens the start-game view or posts a ChangeQuestionEvent. Share builds a ShareRoomData
 * link, and move asks the presenter to move the soup to self-use. The fragment's soupType and
 * fromProfile are read at tap time.
 */
package com.zenmelin.oao.module.usercenter

import app.data.ScriptConfigManager
import app.event2.ChangeQuestionEvent
import app.live.DialogClickListener
import app.server.ServerUrls
import app.story.view.SoupListView
import app.util2.ToastUtil
import com.zenmelin.oao.http.result.PersonalDynamicResponse
import com.zenmelin.oao.http.result.StoryListResponse
import com.zenmelin.oao.manager.SessionManager
import com.zenmelin.oao.manager.StartGameManager2
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.module.game.story.dialog.ListItem
import com.zenmelin.oao.util.DialogUtils
import org.greenrobot.eventbus.EventBus
import share.ShareHelper
import share.ShareRoomData

/**
 * Implements Function2 so an instance can be assigned directly as the dialog's onItemSelected
 * callback; the map argument is not read.
 */
class OptionClickHandler(
    private val fragment: UserSoupListFragment,
    private val response: StoryListResponse,
    private val position: Int
) : Function2<ListItem, Map<*, *>?, Unit> {
    override fun invoke(opt: ListItem, map: Map<*, *>?) {
        when (opt.id) {
            101 -> { // 删除
                DialogUtils.createConfirmCancelDialog(
                    fragment.mActivity, "提示", "确定删除该汤吗？删除后将无法恢复数据", DialogClickListener(fragment, response, position, 3)
                )

            }

            102 -> { // 编辑
                fragment.openEditor(position, response)
            }

            103 -> { // 开局
                if (fragment.fromProfile) {
                    // Profile lists set the soup to state 1, so the audit check below passes for
                    // them.
                    response.auditState = 1
                }

                // Audit states 1 and 2 count as approved; only these take the normal start path.
                val checkAudit = when (val target: Any = response) {
                    is PersonalDynamicResponse.ScriptInfo -> target.auditState == 1 || target.auditState == 2
                    is StoryListResponse -> target.auditState == 1 || target.auditState == 2
                    else -> throw IllegalArgumentException("传入的内容有误，请检查！")
                }
                if (checkAudit) {
                    // An active session blocks starting an approved soup; the state 4 path below
                    // does not make this check.
                    if (SessionManager.isActive()) {
                        ToastUtil.showToastIfReady("当前正在房间中，无法开局！")
                        return
                    } else {
                        // Public-tab soups (soupType "0") open the start-game view and return;
                        // other tabs fall through to post the event.
                        if (fragment.soupType == "0") {
                            StartGameManager2.showStartGameView(fragment.requireActivity(), "soupList", response.id)
                            return
                        }
                    }
                    ChangeQuestionEvent(15, response.id, false).also { e ->
                        e.mode = 1
                        EventBus.getDefault().post(e)
                    }

                } else {
                    // For soups that are not approved, state 3 is rejected and state 4 can still
                    // start unless the config's auditNoShow is set. State 5 and any other value
                    // only show a toast.
                    when (response.auditState) {
                        3 -> ToastUtil.showToastIfReady("抱歉，该汤审核不通过无法开局")
                        4 -> {
                            if (ScriptConfigManager.scriptConfiguration.auditNoShow) {
                                ToastUtil.showToastIfReady("抱歉，该汤处于待审核状态暂无法开局")

                            } else {
                                if (fragment.soupType == "0") {
                                    StartGameManager2.showStartGameView(fragment.requireActivity(), "soupList", response.id)
                                } else {
                                    ChangeQuestionEvent(15, response.id, false).also { e ->
                                        e.mode = 1
                                        EventBus.getDefault().post(e)
                                    }
                                }
                            }
                        }
                        5 -> {
                            ToastUtil.showToastIfReady("抱歉，该汤正在重审中暂无法开局")
                        }
                        else -> ToastUtil.showToastIfReady("抱歉，该汤正在重审中暂无法使用")
                    }
                }
            }

            108 -> { // 分享
                var checkShare = true
                // Sharing is blocked only outside a profile, with auditNoShow on, for state 4 or
                // 5. For example, state 5 in the user's own list with auditNoShow true shows a
                // toast and skips sharing.
                if (!fragment.fromProfile) {
                    if (ScriptConfigManager.scriptConfiguration.auditNoShow) {
                        if (response.auditState == 4 || response.auditState == 5) {
                            fragment.showToast("该汤处于待审核状态，无法操作")
                            checkShare = false
                        }
                    }
                }
                if (checkShare) {
                    ShareRoomData().also { d ->
                        d.scriptId = response.id
                        d.shareTitle = "海龟汤玩过吗？这个故事也太细思极恐了！"
                        d.shareContent = "你能推理出整个故事吗"
                        d.reason = "测测我的作品吧！期待你的建议！"
                        // The link carries the current user's id and the soup id, the same payload
                        // as the fragment's row share button.
                        d.shareUrl = ServerUrls.buildAgentUrl("detail?um_from_appkey=YOUR_UMENG_APPKEY&uid=${UserSession.getInstance().userId}&scriptId=${response.id}&env=release")
                        ShareHelper.shareDefault(fragment.mActivity, d, 12)
                    }
                }
            }

            // 移动到自用汤
            104 -> {
                // The fragment's showFollowState calls dismissDialog and shows the move result.
                fragment.showLoading("", true)
                (fragment.presenter as SoupListView?)?.moveSoupFromNormalToSelfUse(response.id)
            }

        }
    }


}
