/*
 * Lists subjects in a single non-paged list whose items show a background image and a usage
 * marker. Data does not come from createRequest: the TagPresenter made in createPresenter is
 * called through onInitView from bindData and createRequest, and its result arrives in
 * onSubjectsLoaded, which fills the adapter and closes the loading state. Tapping an item opens
 * ScriptSubjectListActivity for that subject.
 */
package com.zenmelin.oao.module.home.question

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.CallbackHolder
import app.base.BaseListFragment
import app.base2.LifecycleView
import app.chat.callback2.SubjectView
import app.chat.callback2.SwitchView
import app.home.presenter.TagPresenter
import app.image.transform.GlideApp
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setItemClickDebouncedDelay
import com.zenmelin.oao.manager.TagManager.Subject
import com.zenmelin.oao.util.AnalyticsEvents
import io.reactivex.rxjava3.core.Observable

class ScriptSubjectListFragment : BaseListFragment<Subject, BaseQuickAdapter<Subject, BaseViewHolder>, LifecycleView>(), SubjectView {

    companion object

    class ListAdapter : BaseQuickAdapter<Subject, BaseViewHolder>(R.layout.item_script_subject_list) {

        /**
         * One drawable is shared by placeholder, error and fallback, so a loading, failed or null
         * bg image all show light gray.
         */
        private val placeholderColor = ColorDrawable(Color.LTGRAY)

        override fun convert(helper: BaseViewHolder, item: Subject) {
            val imageView = helper.getView<ImageView>(R.id.image)
            // The visibility of usingView follows item.using, with null counted as false.
            helper.setGone(R.id.usingView, item.using == true)
            GlideApp.with(imageView)
                .load(item.bg)
                .placeholder(placeholderColor)
                .error(placeholderColor)
                .fallback(placeholderColor)
                .into(imageView)
        }

    }

    /**
     * True when the arguments are missing or lack the key; only an explicit false turns pull
     * refresh off.
     */
    private val autoRefresh: Boolean
        get() = arguments?.getBoolean("allowAutoRefresh", true) ?: true

    override fun isPullRefreshEnabled(): Boolean {
        return autoRefresh
    }

    /**
     * Paging is off and the end is forced, because onSubjectsLoaded delivers the whole list at
     * once.
     */
    override fun isLoadMoreEnabled(): Boolean {
        return false
    }

    override fun isLoadMoreEndForced(): Boolean {
        return true
    }

    override fun getPageName(): String {
        return "ScriptSubjectListFragment"
    }

    override fun isFamilyPage(): Boolean {
        return true
    }

    override fun createAdapter(): BaseQuickAdapter<Subject, BaseViewHolder> {
        return ListAdapter()
    }

    override fun createLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(requireContext())
    }

    override fun bindData() {
        // onInitView is also called from createRequest, so a refresh asks the presenter again.
        super.bindData()
        (presenter as SwitchView?)?.onInitView()
    }

    // Loading goes through the presenter; results arrive in onSubjectsLoaded
    override fun createRequest(pageNo: Int, pageSize: String?): Observable<*>? {
        (presenter as SwitchView?)?.onInitView()
        // Returning null leaves the base class no request of its own to run for this page.
        return null
    }

    override fun onItemsLoaded(items: List<Subject>) {
        super.onItemsLoaded(items)
        // Reports success under the "subject" key after the base handling; nothing is sent when no
        // callback is set.
        CallbackHolder.callback?.onSuccess("subject")
    }

    override fun setupWidgets() {
        super.setupWidgets()
        (adapter as ListAdapter?)?.setItemClickDebouncedDelay(350, { _, _, position ->
            val item = (adapter as ListAdapter).getItem(position)
            // Null items are ignored, and only a tap at position 0 also sends the analytics event.
            item?.let {
                ScriptSubjectListActivity.start(requireContext(), it)
                if (position == 0) AnalyticsEvents.sendEventWithExt("btn_zt_activity_list_click")
            }
        })
    }

    // region MVP
    override fun createPresenter(): LifecycleView {
        // This presenter is the object cast to SwitchView in bindData and createRequest.
        return TagPresenter(null, this)
    }

    /**
     * Tag results are not used in this list.
     */
    override fun onListLoaded(tags: List<*>?, needShow: Boolean) {
    }

    override fun onSubjectsLoaded(subjects: List<Subject>) {
        (adapter as ListAdapter?)?.setNewData(subjects)
        // The data is set first, then onItemsLoaded notifies the callback, and the loading state
        // is closed last.
        onItemsLoaded(subjects)
        finishLoading()
        setLoadMoreState(0)
    }

    // endregion
}
