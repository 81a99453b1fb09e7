/*
 * Shows one subject's question list: the Subject passed in the intent sets the title and the
 * arguments of a QuestionListFragment placed in contentView, and the title bar's filter and sort
 * buttons adjust that fragment. Filter tags come from a TagPresenter, requested in initView and
 * again on demand when none are cached. onListLoaded caches them and can reopen the condition
 * dialog, whose submit forwards a QuestionFilterEvent to the fragment. The play status, level and
 * price option lists are held here and handed to one dialog instance, which is kept until
 * releaseResources.
 */
package com.zenmelin.oao.module.home.question

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.chat.callback2.SubjectView
import app.event2.QuestionFilterEvent
import app.home.presenter.TagPresenter
import app.callback.ActivityCallback
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarActivity
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.manager.TagManager
import com.zenmelin.oao.manager.TagManager.Subject

class ScriptSubjectListActivity : TitleBarActivity(), SubjectView, ActivityCallback {
    companion object {
        /**
         * Passes the Subject under the "subject" extra, the same key onPostContent reads back.
         */
        fun start(context: Context, subject: TagManager.Subject) {
            context.startActivity(
                Intent(context, ScriptSubjectListActivity::class.java)
                    .putExtra("subject", subject)
            )
        }
    }

    private val presenter = TagPresenter(null, this)
    private var fragment: QuestionListFragment? = null

    private var conditionDialog: QuestionConditionalDialog? = null
    /**
     * Stays null until onListLoaded runs; showConditionDialog treats an empty list the same as
     * null.
     */
    private var conditionTags: List<QuestionConditionalDialog.SelectableTag>? = null

    /**
     * Each option list starts with its "-1" entry selected, and these same list objects are handed
     * to the dialog.
     */
    private val playStatusTags = arrayListOf(
        QuestionConditionalDialog.SelectableTag(TagManager.Tag("-1", "全部"), true),
        QuestionConditionalDialog.SelectableTag(TagManager.Tag("1", "未玩过"), false),
        QuestionConditionalDialog.SelectableTag(TagManager.Tag("2", "已玩过"), false)
    )

    private val levelTags = arrayListOf(
        QuestionConditionalDialog.SelectableTag(TagManager.Tag("-1", "全部"), true),
        QuestionConditionalDialog.SelectableTag(TagManager.Tag("1", "入门"), false),
        QuestionConditionalDialog.SelectableTag(TagManager.Tag("2", "普通"), false),
        QuestionConditionalDialog.SelectableTag(TagManager.Tag("3", "困难"), false)
    )

    private val priceTags = arrayListOf(
        QuestionConditionalDialog.SelectableTag(TagManager.Tag("-1", "全部"), true),
        QuestionConditionalDialog.SelectableTag(TagManager.Tag("0", "免费"), false),
        QuestionConditionalDialog.SelectableTag(TagManager.Tag("1", "付费"), false)
    )

    // Pair<新的问题排序方式, 新的排序方式文案>
    private var sortOption: Pair<Int, String> = Pair(35, "推荐")

    override fun getLayoutId(): Int = R.layout.activity_subject_list

    /**
     * Ends the fragment's pull refresh as successful; does nothing before onPostContent has
     * created the fragment.
     */
    override fun finishRefreshing() {
        fragment?.refreshLayout?.finishRefresh(true)
    }

    override fun onPostContent() {
        // Without the extra nothing is added, so the title and the content area stay empty.
        val subject = intent.getParcelableExtra<Subject?>("subject")
        subject?.let {
            titleBar?.setTitleViewText(it.name)
            val bundle = Bundle().apply {
                putInt("type", 35)
                // A non-numeric id falls back to 0, for example "12" gives 12 but "abc" gives 0.
                putInt("subjectId", it.id.toIntOrNull() ?: 0)
            }
            val fragment = QuestionListFragment().apply { arguments = bundle }
            this@ScriptSubjectListActivity.fragment = fragment
            addFragment(R.id.contentView, fragment, "ScriptSubjectListRefreshFragment")
        }
    }

    private fun showConditionDialog() {
        // Without loaded tags, request them first and show the dialog once they arrive
        if (conditionTags.isNullOrEmpty()) {
            presenter.onFlagSet(true)
            showLoadingDialog("", true)
            return
        }
        // The dialog is built only once, so tags loaded later do not reach it until
        // releaseResources clears the reference.
        if (conditionDialog == null) {
            conditionDialog = QuestionConditionalDialog.newInstance(
                conditionTags!!,
                playStatusTags,
                levelTags,
                priceTags
            )
        }
        conditionDialog?.let { dialog ->
            if (dialog.isAdded == false) {
                dialog.show(supportFragmentManager, "condition")
            }
        }
        // The listener is reassigned on every call, and each submit applies the filter to the
        // current fragment.
        conditionDialog?.submitListener = { event: QuestionFilterEvent ->
            fragment?.setFilter(event, true)
        }
    }

    override fun initView() {
        presenter.onFlagSet(false)
    }

    override fun initListener() {
        titleBar?.findViewById<View>(R.id.btn_filter)
            ?.setClickDebouncedDelay(350) {
                showConditionDialog()
            }

        titleBar?.findViewById<TextView>(R.id.btn_sort)
            ?.apply {
                visibility = View.GONE
            }
            ?.let { sortView ->
                sortView.setClickDebouncedDelay(350) {
                    // Toggles between two modes starting from (35, "推荐"): the first tap gives (0,
                    // "最新"), the next tap returns to 35.
                    sortOption = if (sortOption.first == 0) {
                        Pair(35, "推荐")
                    } else {
                        Pair(0, "最新")
                    }
                    sortView.text = sortOption.second
                    // The new scope only takes effect on reload; scrolling to the top first shows
                    // the fresh results from their start.
                    fragment?.let {
                        it.scope = sortOption.first
                        it.scrollToTop()
                        it.reload()
                    }
                }
            }
    }

    // region MVP
    override fun onListLoaded(tags: List<*>?, needShow: Boolean) {
        dismissLoading()
        // After loading ends, the dialog opens only when needShow is true and at least one tag
        // arrived.
        conditionTags = tags as List<QuestionConditionalDialog.SelectableTag>?
        if (needShow && !conditionTags.isNullOrEmpty()) {
            showConditionDialog()
        }
    }

    /**
     * Subject results are not used on this screen.
     */
    override fun onSubjectsLoaded(subjects: List<Subject>) {
    }

    override fun releaseResources() {
        presenter.onDetach()
        // Dropping the reference makes the next showConditionDialog build a fresh dialog with the
        // current tags.
        conditionDialog = null
        super.releaseResources()
    }
    // endregion
}
