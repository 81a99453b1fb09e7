/*
 * An input dialog fragment that can show a horizontal row of quick answers and a bubble with the
 * remaining question count. Its options travel in the fragment arguments: newInstance sets the
 * layout, and the two setters write flags that onViewCreated reads, so the setters must run before
 * the view is created. When quick messages are enabled during a game and the tips were not shown
 * before, onViewCreated creates the adapter, attaches QuickAnswerClickAction and loads the list
 * off the main thread. onDismiss detaches the typing watcher and clears that request.
 */
package app.game.story2

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.guide.GameGuideHolder
import app.handlers.InputDialogFragment
import app.net.ApiClient
import app.story.RoomManager
import app.game.story3.TypingWatcher
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setItemClickDebouncedDelay
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.module.game.story.adapter.QuickAnswerListAdapter
import com.zenmelin.oao.widget.BubbleTipView
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class QuickAnswerDialog : InputDialogFragment() {
    companion object {
        fun newInstance(): QuickAnswerDialog {
            val args = Bundle()
            args.putInt("layoutId", R.layout.dialog_live_inputview)
            val fragment = QuickAnswerDialog()
            fragment.arguments = args
            return fragment
        }
    }


    var answerList: RecyclerView? = null

    //剩余提问数
    private var remainBubble: BubbleTipView? = null
    /**
     * The adapter stays null unless the quick-answer branch runs. QuickAnswerClickAction and
     * TipsResultConsumer both read it.
     */
    var adapter: QuickAnswerListAdapter? = null

    /**
     * Holds the quick-answer request. onDismiss clears it and then sets it to null.
     */
    var disposables: CompositeDisposable? = null

    fun setInputStatusNotify(notify: Boolean) {
        // Reuses any existing bundle, so the layoutId set in newInstance is kept.
        val bundle = this.arguments ?: Bundle()
        bundle.putBoolean("InputStatusNotify", notify)
        this.arguments = bundle
    }

    fun setQuickMessageEnabled(enable: Boolean) {
        val bundle = this.arguments ?: Bundle()
        bundle.putBoolean("quickMessageEnable", enable)
        this.arguments = bundle
    }

    private var inputStatusNotifier: TypingWatcher? = null
    override fun onDismiss(dialog: DialogInterface) {
        inputStatusNotifier?.detach()
        disposables?.clear()
        disposables = null
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        answerList = view.findViewById(R.id.story_answer_rv)
        remainBubble = view.findViewById(R.id.story_ques_remain)
        inputView = view.findViewById(R.id.inputView)

        val quickMessageEnable = this.arguments?.getBoolean("quickMessageEnable", false) ?: false
        // Defaults to -1 when absent, which keeps the remaining-question bubble hidden.
        val quesRemainTimes = this.arguments?.getInt("ques_remain_times", -1) ?: -1
        // Quick answers load only while gaming and before the quick-answer tips were shown;
        // otherwise no adapter is created and the list stays empty.
        if (quickMessageEnable && !GameGuideHolder.getInstance().isQuickAnswerTipsShown && RoomManager.isGaming){

            answerList?.apply {
                layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            if (quickMessageEnable) {
                this@QuickAnswerDialog.adapter = QuickAnswerListAdapter()
                this.adapter = this@QuickAnswerDialog.adapter
            }
        }

            // Item clicks are debounced with a 350 ms delay.
            adapter?.setItemClickDebouncedDelay(throttleDelay = 350,action = QuickAnswerClickAction(this))

            disposables = CompositeDisposable().also {
                // The list is fetched, then passed through TipsUploadMapper, which uploads and
                // re-emits it. Network work runs on io and results arrive on the main thread at
                // TipsResultConsumer, with errors printed by StackTraceLogger.
                it.add(ApiClient.getApiService().getStoryQuickAnswerList()
                    .concatMap(TipsUploadMapper)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(TipsResultConsumer(this),StackTraceLogger))
        }
        }
        // When quick messages are off, the list is hidden and also removed from its parent.
        if (quickMessageEnable){
            answerList?.setVisibleIf(true)
        }else{
            answerList?.setVisibleIf(false)
            (answerList?.parent as? ViewGroup)?.removeView(answerList)
        }
        // The bubble shows only when a count was supplied and quick messages are off; for example,
        // 3 gives "剩余提问数3".
        if (quesRemainTimes >= 0 && !quickMessageEnable) {
            remainBubble?.setVisibleIf(true)
            remainBubble?.setText("剩余提问数" + quesRemainTimes)
        } else {
            remainBubble?.setVisibleIf(false)
        }
        // The watcher gets InputStatusNotifyType, defaulting to 0, and the input view, and it is
        // detached in onDismiss.
        if (this.arguments?.getBoolean("InputStatusNotify") == true) {
            inputStatusNotifier =
                TypingWatcher(this.arguments?.getInt("InputStatusNotifyType") ?: 0, inputView)
        }

    }
}
