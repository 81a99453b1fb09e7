/*
 * Input dialog that can show a horizontal row of quick answers above the input field. When the
 * quickMessageEnable argument is set, the guide's tips flag is unset and a game is in progress, it
 * fetches the answer list. The list passes through AnswerTipsUploader and fills the adapter on the
 * main thread. Tapping an answer hands it to the inherited validator. The request is held in
 * answerDisposable until onDestroyView disposes it.
 */
package app.game.ui

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.config.SpyGameState
import app.guide.GameGuideHolder
import app.guide.OaoGameGuide
import app.handlers.InputDialogFragment
import app.net.ApiClient
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setItemClickDebouncedDelay
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.module.game.story.adapter.QuickAnswerListAdapter
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

class QuickAnswerDialog : InputDialogFragment() {

    private var answerAdapter: QuickAnswerListAdapter? = null
    private var answerList: RecyclerView? = null
    /**
     * Stays null unless the request branch runs, and then the dispose in onDestroyView is skipped.
     */
    private var answerDisposable: CompositeDisposable? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        answerList = view.findViewById(R.id.story_answer_rv)
        inputView = view.findViewById(R.id.inputView)

        val quickMessageEnable = arguments?.getBoolean("quickMessageEnable") ?: false

        // After one non-empty list has been shown the flag is true, so later dialogs skip the
        // request entirely.
        if (quickMessageEnable && !GameGuideHolder.getInstance().isQuickAnswerTipsShown && SpyGameState.isGameInProgress()) {

            answerList?.run {
                layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
                if (quickMessageEnable) {
                    answerAdapter = QuickAnswerListAdapter()
                    adapter = answerAdapter
                }
            }

            // A null item is skipped; otherwise usage is reported and the text goes to validator.
            answerAdapter?.setItemClickDebouncedDelay(350,
                action = { _, _, i ->
                    (answerAdapter?.getItem(i) as String?)?.run {
                        GameGuideHolder.getInstance()
                        OaoGameGuide.reportFeatureUsage(4)
                        // A null validator or a false result keeps the dialog open;
                        // dismissAllowingStateLoss also closes it after state is saved.
                        if (validator?.invoke(this) == true) {
                            dismissAllowingStateLoss()
                        }
                    }
                }
            )

            CompositeDisposable().also { answerDisposable = it }.add(
                ApiClient.getApiService().getStoryQuickAnswerList()
                    .concatMap {
                        // concatMap finishes each upload before handling the next result, keeping
                        // results in order.
                        AnswerTipsUploader.apply(it)
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { result ->
                            if (answerDisposable?.isDisposed != true) {
                                // Failed results, null data and empty lists leave the adapter and
                                // tips flag untouched, so a later dialog retries.
                                if (result?.isSuccess() == true) {
                                    result.data?.also {
                                        if (it.isNotEmpty()) {
                                            answerAdapter?.setNewData(it)
                                            answerList?.setVisibleIf(true)
                                            GameGuideHolder.getInstance().isQuickAnswerTipsShown = true
                                        }
                                    }
                                }
                            }
                        }, ErrorConsumer
                    )
            )
        }

        // Visibility follows the argument alone: an enabled list is shown even if no request ran
        // or no data arrived.
        if (quickMessageEnable) {
            answerList?.setVisibleIf(true)
        } else {
            answerList?.setVisibleIf(false)
            (answerList?.parent as? ViewGroup)?.removeView(answerList)
        }

        if (arguments?.getBoolean("InputStatusNotify") == true) {
            arguments?.getInt("InputStatusNotifyType", 0)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }


    override fun onDestroyView() {
        // Disposing before super stops the main-thread callback from touching views being torn
        // down.
        answerDisposable?.dispose()
        super.onDestroyView()
    }

    companion object {
    }


}
