/*
 * Acts on the menu item picked for one question in the question list, chosen by item id. 101
 * confirms deletion through QuestionDeleteConfirmListener, which is given the tab position. 102
 * opens UserUploadActivity with the question id and that tab position. 103 tries to start a game.
 * Other ids do nothing.
 */
package com.zenmelin.oao.module.game.story.island

import app.island.QuestionData
import app.island2.StartGameManager
import app.story.DismissDialogListener
import app.util2.ToastUtil
import com.zenmelin.oao.manager.SessionManager
import com.zenmelin.oao.module.game.story.dialog.ListItem
import com.zenmelin.oao.module.game.story.upload.UserUploadActivity
import com.zenmelin.oao.util.DialogUtils

class IslandQuestionListActionHandler(private val fragment: IslandQuestionListFragment,
                                      private val question: QuestionData,
                                      private val tabPosition: Int) : (ListItem, Map<*, *>?) -> Unit {

    override fun invoke(item: ListItem, extras: Map<*, *>?) {
        when (item.id) {
            101 -> {
                DialogUtils.createAlertDialog(fragment.activity, false, "提示", "确定删除该题目吗？删除后将无法恢复数据", "确认", "取消", QuestionDeleteConfirmListener(fragment, tabPosition, question), DismissDialogListener(23))
            }
            102 -> {
                UserUploadActivity.start(fragment.context, UserUploadActivity.Request(question.id, tabPosition, false, 1))
            }
            103 -> {
                // Checked in order: status 5 and status 3 each show a toast, then an active
                // session blocks. Only after these does the mode selector open.
                when {
                    question.status == 5 -> {
                        ToastUtil.showToastWithDuration(0, "抱歉，该题目正在重审中暂无法开局")
                    }
                    question.status == 3 -> {
                        ToastUtil.showToastWithDuration(0, "抱歉，该题目审核不通过无法开局")
                    }
                    SessionManager.isActive() -> {
                        ToastUtil.showToastWithDuration(0, "当前正在房间中，无法开局！")
                    }
                    else -> {
                        // requireActivity throws if the fragment is no longer attached.
                        StartGameManager.showIslandModeSelector(fragment.requireActivity(), "questionList", question.id)
                    }
                }
            }
        }
    }
}
