/*
 * The screen confirms that the user wants their account deleted. On start it requests up to 100
 * groups for the logged-in user, and hands the result and any error to the group-search
 * presenter's listeners. onMemberRoleUpdated reveals and fills a five-column grid when it receives
 * a non-empty successful list. The delete button opens a confirm dialog. onReply handles the
 * outcome: on success it logs out and, for a positive code, opens the success screen.
 */
package com.zenmelin.oao.module.game.story

import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import app.base2.LifecycleView
import app.callback.ReplyCallback
import app.family.FamilyMemberActionView
import app.family3.GroupSearchPresenter
import app.family3.SearchErrorListener
import app.family3.SearchResultListener
import app.login.LoginPresenter
import app.net.ApiClient
import app.net.DialogClickHandler
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import app.util2.ToastUtil
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarMVPActivity
import com.zenmelin.oao.http.result.FamilyDetailResponse
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.setItemClickDebounced
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.module.family.GroupDetailActivity
import com.zenmelin.oao.module.family.data.GroupBrief
import com.zenmelin.oao.util.AppHelper
import com.zenmelin.oao.util.DialogUtils
import com.zenmelin.oao.util.GlideImageUtils

class DeleteAccountActivity : TitleBarMVPActivity<LifecycleView>(), ReplyCallback, FamilyMemberActionView {

    private val adapter = GroupAdapter()
    /**
     * The presenter is built with this activity as its view, and it owns the subscription for the
     * group request through addDisposable.
     */
    private val searchPresenter = GroupSearchPresenter(this)

    /**
     * These view references stay null until initData looks them up, so every later use goes
     * through a safe call.
     */
    private var recyclerView: RecyclerView? = null
    private var groupLayout: View? = null
    private var btnDelete: View? = null

    override fun getLayoutId(): Int = R.layout.activity_delete_account

    override fun initData() {
        recyclerView = findViewById(R.id.recyclerView)
        groupLayout = findViewById(R.id.groupLayout)
        btnDelete = findViewById(R.id.btnDelete)
        recyclerView?.adapter = adapter
        recyclerView?.layoutManager = GridLayoutManager(this, 5)

        // The group section stays hidden until a successful, non-empty list arrives.
        groupLayout?.setVisibleIf(false)
    }

    override fun initView() {
        val userId = UserSession.getInstance().userId
        // Without a user id no request is made, so the group section stays hidden.
        if (userId != null) {
            // Load the groups of the current user (up to 100)
            searchPresenter.addDisposable(
                ApiClient.getChatApi().getCreatableGroups(userId, "", 100)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(SearchResultListener(searchPresenter), SearchErrorListener(searchPresenter))
            )
        }
    }

    override fun initListener() {
        adapter.setItemClickDebounced { _, _, position ->
            val item = adapter.getItem(position) as? GroupBrief ?: return@setItemClickDebounced
            GroupDetailActivity.start(this, item.id)
        }
        // The 350 ms debounce keeps repeated taps from stacking several confirm dialogs.
        btnDelete?.setClickDebouncedDelay(350L) {
            val msg = "已清楚注销账号的结果\n确认注销该账号？"
            // The dialog's click handler is built with this activity and the constant 14.
            DialogUtils.createConfirmDialog(this, "提示", msg, DialogClickHandler(this, 14))
        }
    }

    override fun onFamilyDetailUpdated(result: FamilyDetailResponse.Result?, msg: String?) {

    }

    override fun onMemberRoleUpdated(msg: String?, success: Boolean, list: List<*>?) {
        // A successful but null or empty list changes nothing, and only a failure shows the
        // message.
        if (success && list != null && list.isNotEmpty()) {
            groupLayout?.setVisibleIf(true)
            // Alpha is reset to 0 before animating, so the section fades in from transparent to
            // opaque over 200 ms.
            groupLayout?.alpha = 0f
            groupLayout?.animate()?.alpha(1f)?.setDuration(200)?.start()
            // The list is treated as GroupBrief items, so the caller must send only that type.
            adapter.setNewData(list as List<GroupBrief>)
        } else if (!success) {
            showToast(msg)
        }
    }

    override fun onMemberKicked(code: Int, msg: String?, success: Boolean) {

    }

    override fun onReply(requestCode: Int, data: String, success: Boolean) {
        // The loading indicator is dismissed first, so it closes on both success and failure.
        dismissLoading()
        if (success) {
            ToastUtil.showToastWithDuration(0, data ?: "注销成功!")
            // Logout runs before the success screen starts.
            AppHelper.logout(this)
            // requestCode is passed on as the day count, and only positive values open the success
            // screen; for example, 15 sends overDay=15, while 0 just logs out.
            if (requestCode > 0) {
                val intent = Intent(this, DeleteAccountSuccessActivity::class.java)
                intent.putExtra("overDay", requestCode)
                startActivity(intent)
            }
        } else {
            showToast(data)
        }
    }

    override fun createPresenter(): LifecycleView {
        return LoginPresenter(this)
    }

    /**
     * For each group the adapter loads the avatar into the icon view and sets the name.
     */
    class GroupAdapter : BaseQuickAdapter<GroupBrief, BaseViewHolder>(R.layout.item_delete_account_group) {
        override fun convert(helper: BaseViewHolder, item: GroupBrief) {
            val imageView = helper.getView<ImageView>(R.id.icon)
            GlideImageUtils.loadImage(mContext, item.avatar, imageView)
            helper.setText(R.id.text, item.name)
        }
    }

    companion object
}
