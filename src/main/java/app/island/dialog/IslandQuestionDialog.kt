/*
 * Runs a question-and-answer dialog in two modes chosen by the mode argument. In mode 0 it fetches
 * a random question for the current tag when opened and on each tap of a spinning shuffle row, and
 * OK hands the loaded question to changeCheck. In mode 1, tapping the question or answer closes
 * this dialog and opens a QuestionInputDialog whose save and cancel actions reopen it. OK then
 * sends both texts to a sensitive-word check, whose callbacks close the loading dialog and either
 * highlight hits or pass the edited question to submitCheck. Any pending request and the spin
 * animation are stopped whenever the dialog is dismissed.
 */
package app.island.dialog

import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.LinearLayoutCompat
import com.zenmelin.oao.R
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.IslandResp
import com.zenmelin.oao.util.DialogUtils
import com.torreria.uix.UIRoundTextView
import common.MessageUtils
import app.ui2.AlertDialog2
import drawable.DividerDrawable
import com.zenmelin.oao.ktx.dpToPx
import com.zenmelin.oao.ktx.dpToPxFloat
import extensions.click
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import app.island.SimpleQuestion
import app.net.ApiClient
import app.util2.ToastUtil

/**
 * Shows a question and its answer. Mode 0 draws random questions, mode 1 lets the user
 * write a custom question that is checked for sensitive words before it is accepted.
 */
class IslandQuestionDialog(
    context: Context,
    private val mode: Int,
    question: SimpleQuestion
) : AlertDialog2(context) {

    /**
     * The shuffle row and its icon are created only in mode 0; in mode 1 they stay null, so the
     * click binding and spin code skip them.
     */
    var shuffleIcon: ImageView? = null
    var shuffleRow: LinearLayoutCompat? = null
    private var rotateAnimator: ObjectAnimator? = null
    /**
     * Holds the most recent network subscription, either a random-question fetch or a sensitive
     * check; onDismiss disposes it.
     */
    var requestDisposable: Disposable? = null
    /**
     * Shared with the sensitive-check callbacks, which dismiss it when a reply or error arrives.
     */
    var loadingDialog: AlertDialog? = null


    /**
     * Replaced wholesale by each successful random fetch, or edited in place by
     * SensitiveCheckCallback before submitCheck sees it.
     */
    var question: SimpleQuestion = question
    /**
     * Set only by a successful random fetch. The question passed to the constructor does not
     * count, so OK in mode 0 refuses until one fetch succeeds.
     */
    var questionLoaded = false
    var questionView: UIRoundTextView? = null
    var answerView: UIRoundTextView? = null
    /**
     * Caller-supplied gates: returning true closes the dialog, while false or a null check keeps
     * it open. submitCheck serves mode 1 and changeCheck serves mode 0.
     */
    var submitCheck: ((SimpleQuestion) -> Boolean)? = null
    var changeCheck: ((SimpleQuestion) -> Boolean)? = null

    override fun onOkClick(view: View) {
        if (mode == 1) {
            // Both texts are trimmed before the checks, so an answer of three spaces counts as
            // empty and blocks submission.
            val question = questionView?.text?.trim().toString()
            val answer = answerView?.text?.trim().toString()
            if (question.isEmpty()) {
                ToastUtil.showToastIfReady("题目不能为空")
                return
            }
            if (answer.isEmpty()) {
                ToastUtil.showToastIfReady("答案不能为空")
                return
            }
            if (MessageUtils.isFastClick()) {
                return
            }
            // Closes any earlier loading dialog before the reference is replaced, so none is left
            // on screen without a handle.
            loadingDialog?.takeIf { it.isShowing }?.dismiss()
            loadingDialog = DialogUtils.showProcessingDialog(context, "", false)
            // Question and answer go out as a two-element list in that order;
            // SensitiveCheckCallback reads hits at index 0 for the question and index 1 for the
            // answer.
            requestDisposable = ApiClient.getApiService()
                .checkSensitiveList(listOf(question, answer))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    SensitiveCheckCallback(
                        this,
                        question,
                        answer
                    ),
                    SensitiveCheckErrorCallback<Throwable>(this)
                )
        } else {
            if (questionLoaded) {
                if (changeCheck?.invoke(question) == true) {
                    dismiss()
                }
            } else {
                ToastUtil.showToastIfReady("还没有随机过题目")
            }
        }
    }

    override fun getDefaultContentLayoutId(): Int {
        return R.layout.dialog_island_guess_change
    }

    override fun getDefaultOkText(): CharSequence {
        return "确定"
    }

    /**
     * With both cancel paths disabled, only the buttons or code can close the dialog.
     */
    override fun onDialogCreated(dialog: Dialog, window: Window?) {
        super.onDialogCreated(dialog, window)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
    }

    override fun initData() {
        titleView?.text = question.title
        questionView?.text = question.question
        answerView?.text = question.answer
        // Mode 0 replaces the given question with a random one as soon as data is bound, and shows
        // the full loading dialog while it does so.
        if (mode == 0) {
            loadRandomQuestion(true)
        }
    }

    override fun bindListeners() {
        shuffleRow?.setClickDebouncedDelay(100L) {
            loadRandomQuestion(false)
        }
        if (mode == 1) {
            questionView?.click(::onQuestionViewClicked)
            answerView?.click(::onAnswerViewClicked)
        }
    }

    override fun getDefaultCancelText(): CharSequence {
        return "取消"
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        questionView = view.findViewById(R.id.questionView)
        answerView = view.findViewById(R.id.answerView)
        // Both modes clear the default bottom area. Mode 0 puts a centered icon-and-label shuffle
        // row there and shows the texts flush and transparent. Mode 1 shows them as padded dark
        // boxes at least 100dp tall that open the editor when tapped.
        if (mode == 0) {
            bottomLayout?.removeAllViews()
            val row = LinearLayoutCompat(context)
            row.setOrientation(LinearLayoutCompat.HORIZONTAL)
            row.setShowDividers(2)
            val dp3 = dpToPxFloat(3f)
            row.setDividerDrawable(DividerDrawable(0, dp3))
            row.setGravity(Gravity.CENTER)
            shuffleRow = row
            val lp = FrameLayout.LayoutParams(-2, -2).apply {
                gravity = 49
                topMargin = dpToPx(18)
                bottomMargin = dpToPx(0)
            }
            bottomLayout?.addView(row, lp)
            val icon = ImageView(context).apply {
                setImageResource(R.drawable.icon_suiji)
            }
            row.addView(icon)
            shuffleIcon = icon
            val label = TextView(context).apply {
                setTextColor(Color.WHITE)
                textSize = 16f
                text = "随机换题"
            }
            row.addView(label)
            questionView?.apply {
                setPadding(0, 0, 0, 0)
                setRoundButtonBackgroundColor(Color.TRANSPARENT)
                minimumHeight = 0
                minHeight = 0
            }
            answerView?.apply {
                setPadding(0, 0, 0, 0)
                setRoundButtonBackgroundColor(Color.TRANSPARENT)
                minimumHeight = 0
                minHeight = 0
            }
        } else {
            bottomLayout?.removeAllViews()
            val padding = dpToPx(16)
            questionView?.apply {
                setPadding(padding, padding, padding, padding)
                setRoundButtonBackgroundColor(0xFF161616.toInt())
                minimumHeight = dpToPx(100)
                minHeight = dpToPx(100)
            }
            answerView?.apply {
                setPadding(padding, padding, padding, padding)
                setRoundButtonBackgroundColor(0xFF161616.toInt())
                minimumHeight = dpToPx(100)
                minHeight = dpToPx(100)
            }
        }
    }

    override fun getDefaultTitle(): CharSequence {
        return if (mode == 0) "题目"
        else "自定义题目"
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Dismissal also happens when the user leaves to edit a field, so any request still
        // running at that point is dropped too.
        requestDisposable?.takeIf { !it.isDisposed }?.dispose()
        rotateAnimator?.cancel()
    }

    /**
     * Fetches a random question for the current question's tagId. Only the initial call shows a
     * loading dialog, with no dimming; shuffle taps rely on the spinning icon instead.
     */
    private fun loadRandomQuestion(showLoadingDialog: Boolean) {
        // The fast-click guard also applies to the first call from initData.
        if (MessageUtils.isFastClick()) {
            return
        }
        loadingDialog?.takeIf { it.isShowing }?.dismiss()
        if (showLoadingDialog) {
            val loading = DialogUtils.showProcessingDialog(context, "", false)
            loading.window?.setDimAmount(0f)
            loadingDialog = loading
        }
        shuffleIcon?.let { icon ->
            rotateAnimator?.cancel()
            // Makes one full turn every 500 ms and restarts endlessly until the reply or error
            // cancels it; auto-cancel stops any other rotation animator already running on the
            // same icon.
            rotateAnimator = ObjectAnimator.ofFloat(icon, "rotation", 0f, 360f)
                .apply {
                    duration = 500
                    interpolator = LinearInterpolator()
                    repeatCount = ObjectAnimator.INFINITE
                    repeatMode = ObjectAnimator.RESTART
                    setAutoCancel(true)
                    start()
                }
        }
        requestDisposable = ApiClient.getGiftApi()
            .getRandomScript(question.tagId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<Result<IslandResp.Question>> { result ->
                loadingDialog?.takeIf { it.isShowing }?.dismiss()
                rotateAnimator?.let {
                    if (it.isStarted || it.isRunning) {
                        it.cancel()
                    }
                }
                // Only a successful result with non-null data replaces the question. Otherwise the
                // server message is shown, or a fixed fallback when that message is null or empty.
                result.data?.takeIf { result.isSuccess() }?.let { data ->
                    questionLoaded = true
                    question = SimpleQuestion(
                        data.id,
                        data.title,
                        data.question,
                        data.answer,
                        data.tagId,
                        data.background,
                        data.compositeQuests
                    )
                    questionView?.text = question.question
                    answerView?.text = question.answer
                    titleView?.text = question.title
                } ?: ToastUtil.showToastIfReady(
                    result.msg?.takeIf { it.isNotEmpty() } ?: "获取失败，请稍候重试！"
                )
            }, Consumer<Throwable> {
                // The failure path closes the loading dialog and stops the spin just as the reply
                // path does.
                loadingDialog?.takeIf { it.isShowing }?.dismiss()
                ToastUtil.showToastIfReady("获取失败，请稍候重试！")
                rotateAnimator?.let {
                    if (it.isStarted || it.isRunning) {
                        it.cancel()
                    }
                }
            })
    }

    private fun onQuestionViewClicked(view: View) {
        // Closing first keeps only one dialog on screen. The save or cancel action reopens this
        // one, and the save action also copies the edited text back.
        dismiss()
        val current = questionView?.text
        // The editor limits input to 140 characters and starts from the current text.
        QuestionInputDialog(context, "题目", "请输入你的题目", 140, current).apply {
            setOkListener(QuestionSaveAction(this@IslandQuestionDialog, this))
            setCancelListener(QuestionCancelAction(this@IslandQuestionDialog))
            show()
        }
    }

    private fun onAnswerViewClicked(view: View) {
        dismiss()
        val current = answerView?.text
        QuestionInputDialog(context, "答案", "请输入你的答案", 140, current).apply {
            setOkListener(AnswerSaveAction(this@IslandQuestionDialog, this))
            setCancelListener(AnswerCancelAction(this@IslandQuestionDialog))
            show()
        }
    }

}
