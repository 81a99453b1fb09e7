/*
 * Collects a star rating and an optional comment for a story, and can offer a report button. When
 * reporting is allowed, the dialog registers on the default EventBus at construction and
 * unregisters on dismiss. A successful ReportResultEvent then marks the story as reported and
 * hides the button. If commenting starts out disabled and a storyId is given, initData asks the
 * server whether comments are allowed and shows or hides the input to match. That request is
 * tracked in a CompositeDisposable, which is cleared on dismiss.
 */
package app.dialog5

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.view.View
import app.message.ReportResultEvent
import app.net.ApiClient
import app.util2.ToastUtil
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.util.setDelayClickListener
import com.zenmelin.oao.widget.PraiseStarView
import app.ui2.InputDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class StoryCommentDialog(
    context: Context,
    private val storyId: String?,
    private val titleText: String?,
    private val allowReport: Boolean,
    private var commentEnabled : Boolean = true
) : InputDialog(context) {

    override fun getDefaultTitle(): CharSequence = ""

    override fun getDefaultCancelText(): CharSequence = "关闭"

    private var reportButton: View? = null
    private var starView: PraiseStarView? = null
    var submitListener: SubmitListener? = null
    var reportCallback: ClickListener? = null
    /**
     * Set only by a successful ReportResultEvent; once true, a click on the report button shows a
     * toast instead of calling reportCallback.
     */
    var reported = false
    /**
     * Copied into the star view during onViewCreated, so it must be set before the view is built
     * to take effect.
     */
    var selectedStars: Int = 0

    private var disposables: CompositeDisposable? = null

    /**
     * Registration depends on allowReport, the same flag onDismiss checks before unregistering.
     */
    init {
        if (allowReport) {
            EventBus.getDefault().register(this)
        }
    }

    @SuppressLint("CheckResult")
    override fun initData() {
        // The server is asked only when comments start out disabled; a dialog created with
        // commentEnabled true never makes the request.
        if (!commentEnabled && storyId != null) {
            // An existing container is reused if initData runs again.
            disposables = disposables ?: CompositeDisposable()
            disposables?.add(
                ApiClient.getApiService().isScriptCommentEnable(storyId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // Comments are turned on only when the call succeeds and its data is true;
                        // any other response hides the input.
                        if (it.isSuccess && it.data) {
                            inputView?.setVisibleIf(true)
                            commentEnabled = true
                        } else {
                            inputView?.setVisibleIf(false)
                            commentEnabled = false
                        }
                    }, {
                        // On an error the flag is cleared, but the input's visibility is left as
                        // onViewCreated set it.
                        commentEnabled = false
                    })
            )
        }
    }

    override fun bindListeners() {
        reportButton?.setDelayClickListener {
            if (reported) {
                ToastUtil.showShortToast("已举报过该汤")
            } else {
                reportCallback?.onReport()
            }
        }
    }

    override fun onOkClick(v: View) {
        submitListener?.apply {
            val comment = inputView?.text.toString()
            // A missing star view is reported as -1 stars.
            onSubmit(starView?.selectedCount ?: -1, comment)
        }
    }

    override fun getDefaultContentLayoutId() = R.layout.dialog_praise_story_star

    override fun getDefaultOkText() = "发表评论"

    override fun onViewCreated(v: View) {
        super.onViewCreated(v)
        reportButton = findViewById(R.id.btn_report)
        starView = findViewById<PraiseStarView>(R.id.story_star_view)
        starView?.selectedCount = selectedStars
        if (allowReport) {
            reportButton?.setVisibility(View.VISIBLE)
        } else {
            reportButton?.setVisibility(View.GONE)
        }
        setButtonsVisible(true)
        // This follows the constructor flag; the server answer from initData may change it later.
        inputView?.setVisibleIf(commentEnabled)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The isRegistered check stops a second dismissal from trying to unregister again.
        if (allowReport && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        // clear disposes the pending comment check, so its callback no longer touches the input
        // after dismissal.
        disposables?.clear()
    }

    override fun getDefaultInputText() = titleText

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReportResultEvent(event: ReportResultEvent) {

        if (event.ok) {
            reported = true
            reportButton?.visibility = View.GONE
        }
    }

    interface SubmitListener {
        fun onSubmit(stars: Int, comment: String)
    }

    interface ClickListener {
        fun onReport()
    }
}
