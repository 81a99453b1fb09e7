/*
 * Handles a tap in one of two lists, and index picks which. With 0 the tap answers a question:
 * every option is revealed, the tapped one is selected, the explanation is shown, events are
 * posted and the operate button is set up. Any other index treats the tap as a pick in the wedding
 * booking list and requests that item's invitation. Each branch casts boundAdapter and fragment to
 * the concrete types it needs, so the caller must pass ones that match the index.
 */
package app.guide2

import android.view.View
import app.base.BaseFragment
import app.event2.QuestionFinishEvent
import app.event2.QuestionRightPlusEvent
import app.handlers.ViewActionClickListener
import app.model4.QuestionItem
import app.net.ApiClient
import app.util.AppUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenmelin.oao.module.game.story.adapter.QuestionListAdapter
import com.zenmelin.oao.module.wedding.adapter.WeddingBookingListAdapter
import com.zenmelin.oao.module.wedding.ui.ChurchFragment
import com.zenmelin.oao.util.AppHelper
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import oao.request.callback.WeddingErrorConsumer
import oao.request.callback.WeddingInviteConsumer
import app.adapter.AdapterClickHelper

class AnswerOrBookingClickListener(
    val boundAdapter: BaseQuickAdapter<*, *>,
    val fragment: BaseFragment,
    val index: Int,
) : BaseQuickAdapter.OnItemClickListener {
    /**
     * Both branches end in Unit, so the when expression gives the Unit result that onItemClick
     * needs.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) = when (index) {
        0 -> {
            // 答题
            val listAdapter = boundAdapter as QuestionListAdapter
            val targetFragment = fragment as QuestionFragment
            @Suppress("UNCHECKED_CAST")
            (adapter.data as List<QuestionItem>).forEach {
                it.revealed = true
                it.selected = false
            }
            val item = adapter.data[position] as QuestionItem
            item.selected = true
            listAdapter.notifyDataSetChanged()
            // This replaces the current listener on the list, so later taps go to
            // AdapterClickHelper rather than to this answer branch.
            listAdapter.onItemClickListener = AdapterClickHelper()

            val currenQuestion = targetFragment.question
            // A null question counts as wrong. Otherwise the tapped option number (1 to 3, as
            // QuestionFragment builds them) is compared with the stored answer; tapping the second
            // row when answer is 2 gives isRight true.
            val isRight = currenQuestion != null && item.option == currenQuestion.answer
            if (isRight) {
                targetFragment.mQuestionAnswerTips.text = "答对啦！${currenQuestion?.explain}"
                // QuestionRightPlusEvent is posted only for a right answer, while
                // QuestionFinishEvent below is posted in both cases.
                EventBus.getDefault().post(QuestionRightPlusEvent(1))
            } else {
                targetFragment.mQuestionAnswerTips.run {
                    AppUtils.setJoinedText("答错啦！", currenQuestion?.explain, this)
                }
            }
            EventBus.getDefault().post(QuestionFinishEvent(1))
            targetFragment.mQuestionAnswerTips.visibility = View.VISIBLE
            // On the last page, a right answer shows "完成" and enables it at once. A wrong one
            // starts a 3-step countdown, and CompletionCountdownUpdater enables the button when
            // the count reaches 0.
            if (targetFragment.isLastPage) {
                if (isRight) {
                    targetFragment.mOperateBtn.text = "完成"
                    targetFragment.mOperateBtn.isEnabled = true
                    targetFragment.mOperateBtn.setOnClickListener(ViewActionClickListener(5))
                } else {
                    AppHelper.countdownObservable(3)
                            .subscribe(CompletionCountdownUpdater(targetFragment))
                }
            } else {
                // A right answer attaches SendEventClickListener with 0 at once. After a wrong
                // answer, NextCountdownUpdater attaches it with 1 when the countdown ends, so the
                // argument records which path was taken.
                if (isRight) {
                    targetFragment.mOperateBtn.text = "下一题"
                    targetFragment.mOperateBtn.isEnabled = true
                    targetFragment.mOperateBtn.setOnClickListener(
                        SendEventClickListener(
                            targetFragment,
                            0
                        )
                    )
                } else {
                    AppHelper.countdownObservable(3)
                            .subscribe(NextCountdownUpdater(targetFragment))
                }
            }
            targetFragment.mOperateBtn.visibility = View.VISIBLE
            Unit
        }
        else -> {
            // 约婚
            val bookingListAdapter = boundAdapter as WeddingBookingListAdapter
            val churchFragment = fragment as ChurchFragment
            // getItem may give null, and header rows are skipped, so only a real booking row
            // starts a request.
            bookingListAdapter.getItem(position)?.apply {
                if (!isHeader) {
                    churchFragment.showLoading("正在获取...", true)
                    val presenter = churchFragment.presenter
                    // The request runs on the io scheduler, and its result or error is delivered
                    // on the main thread to the two consumers. The subscription is made and
                    // tracked only when the presenter is non-null.
                    presenter?.addDisposable(
                        ApiClient.getShopApi().getWeddingInvitation(t?.wedId)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                WeddingInviteConsumer(presenter),
                                WeddingErrorConsumer(presenter)
                            )
                    )
                }
            }
            Unit
        }
    }
}
