package square

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseListFragment
import app.base2.LifecycleView
import app.contract.CommentView
import app.contract.FriendView
import com.zenmelin.oao.http.CursorResult
import com.zenmelin.oao.http.result.FriendResponse
import com.zenmelin.oao.http.result.PersonalDynamicResponse
import com.zenmelin.oao.http.result.UserResponse
import com.zenmelin.oao.R
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.module.basic.BottomDialogFactory
import com.zenmelin.oao.module.game.story.dialog.ScriptBottomCommonIconItemDialog
import com.zenmelin.oao.module.report.ReportLauncher
import com.zenmelin.oao.ktx.setChildClickDebounced
import com.zenmelin.oao.ktx.setItemClickDebounced
import com.zenmelin.oao.module.usercenter.adapter.DynamicListAdapterV2
import com.zenmelin.oao.module.usercenter.ui.DynamicDetailActivity
import com.zenmelin.oao.module.wedding.data.WeddingInviteDetailResult
import io.reactivex.rxjava3.core.Observable
import usercenter.DynamicPresenter

/**
 * A list of dynamics (posts). The argument "type" picks the square feed the presenter asks for:
 * 2 the followed users, 3 the friends, any other the whole square. Pages come back through
 * onDynamicsPage, so the list's own request is always null.
 */
open class DynamicListFragment : BaseListFragment<PersonalDynamicResponse, DynamicListAdapterV2, LifecycleView>(), FriendView {

    /** Called after each page is shown; SquareDynamicFragment ends its pull-to-refresh with it. */
    var clickListener: (() -> Unit)? = null

    val type: Int
        get() = arguments?.getInt("type", 1) ?: 1

    /** The profile whose dynamics are listed (argument "userDetail"), null on the square. */
    val detailResponse: UserResponse.DetailResponse?
        get() = arguments?.getParcelable("userDetail")

    override fun getPageName(): String = "DynamicListFragment"

    override fun createPresenter(): LifecycleView = DynamicPresenter(this)

    override fun createAdapter(): DynamicListAdapterV2 = DynamicListAdapterV2(type)

    override fun createLayoutManager(): LinearLayoutManager = LinearLayoutManager(mContext)

    override fun createRequest(pageSize: Int, cursor: String?): Observable<*>? = requestList(pageSize, cursor)

    /** A row opens the dynamic's detail; its comment button opens it with the comment input shown. */
    override fun setupWidgets() {
        super.setupWidgets()
        adapter?.setItemClickDebounced { _, _, position -> openDetail(position, false) }
        adapter?.setChildClickDebounced { _, view, position ->
            if (view.id == R.id.discuss) openDetail(position, true)
            if (view.id == R.id.more) showOperate(position)
        }
    }

    /** A row's more button: the own post's pin (置顶/取消置顶) and delete, another's report. */
    private fun showOperate(position: Int) {
        val dynamic = adapter?.getItem(position) ?: return
        val items = if (dynamic.userId == UserSession.getInstance().userId) {
            arrayListOf(BottomDialogFactory.pinToTopItem(dynamic.top), BottomDialogFactory.deleteItem())
        } else {
            arrayListOf(BottomDialogFactory.reportItem())
        }
        ScriptBottomCommonIconItemDialog.newInstance(items, emptyMap()).apply {
            setEventBus(false)
            onItemSelected = { item, _ ->
                when (item.id) {
                    124 -> (presenter as CommentView).onToggleResult(position, dynamic.postId, !dynamic.top)
                    101 -> (presenter as CommentView).delete(position, dynamic.postId)
                    110 -> ReportLauncher.openDynamicReport(requireActivity() as AppCompatActivity, dynamic.postId, 3)
                }
            }
        }.show(childFragmentManager, "dynamic_operate")
    }

    private fun openDetail(position: Int, showInput: Boolean) {
        val dynamic = adapter?.getItem(position) ?: return
        DynamicDetailActivity.startWithDynamic(requireActivity() as AppCompatActivity, dynamic, position, showInput)
    }

    /** Asks the presenter for pageSize dynamics of the feed after cursor text. */
    open fun requestList(page: Int, text: String?): Observable<*>? {
        (presenter as CommentView).onPageResult(page, type, text)
        return null
    }

    /** True when the list is the signed-in user's own profile list. */
    open fun isFromOwnProfile(): Boolean = false

    open fun onRequestError(code: Int) {
        onLoadError(code, null)
    }

    override fun onDynamicsPage(id: String?, result: CursorResult<PersonalDynamicResponse>?) {
        result ?: return
        handleResult(result)
        clickListener?.invoke()
    }

    override fun onErrorCode(code: Int) {
        onRequestError(code)
    }

    /** A dynamic still being published is shown first. */
    override fun onDynamicListLoaded(dynamic: PersonalDynamicResponse?) {
        dynamic ?: return
        adapter?.addData(0, dynamic)
    }

    /** The list shows no friends. */
    override fun onFriendsLoaded(result: CursorResult<FriendResponse.Simple>?) {}

    /** The list shows no invitation detail. */
    override fun onInviteDetailLoaded(result: WeddingInviteDetailResult?) {}

    /** The dynamic at position was deleted. */
    override fun onItemCount(position: Int) {
        adapter?.remove(position)
    }

    /** The dynamic at position was liked. */
    override fun onPositionChanged(position: Int) {
        val item = adapter?.getItem(position) ?: return
        item.liked = true
        item.likeCount++
        adapter?.notifyItemChanged(position, "like")
    }

    override fun onRefreshStart() {
        finishLoading()
    }

    /** Pinning answered: msg is shown, and on success the dynamic at position takes the pin state. */
    override fun onStateUpdated(msg: String?, position: Int, top: Boolean, success: Boolean) {
        showToast(msg)
        if (!success) return
        val item = adapter?.getItem(position) ?: return
        item.top = top
        adapter?.notifyItemChanged(position, "top")
    }

    companion object {
        /** A square feed of the type (follow is true for the followed-users feed, type 2). */
        @JvmStatic
        fun createListFragment(type: Int, follow: Boolean): Fragment = DynamicListFragment().apply {
            arguments = Bundle().apply {
                putInt("type", type)
            }
        }
    }
}
