/*
 * Shows the user's official mail and lets its attachments be claimed. initView subscribes to
 * EmailManager's email stream on an IO thread and hands each emission, on the main thread, to
 * EmailListConsumer, while errors go to ErrorLogIgnoreConsumer. A tap on a row's receive button
 * shows a loading dialog and calls the presenter's showEmail. The presenter answers through
 * showEmailSendResult, which closes the dialog, refreshes the list and, on success, previews the
 * claimed items.
 */
package com.zenmelin.oao.module.index

import androidx.recyclerview.widget.LinearLayoutManager

import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarMVPActivity
import com.zenmelin.oao.ktx.setChildClickDebounced
import com.zenmelin.oao.manager.EmailManager
import com.zenmelin.oao.manager.db.pojo.AppEmail
import com.zenmelin.oao.module.store.data.PropPreviewInfo
import com.zenmelin.oao.module.store.dialog.CommonGoodsDetailDialog
import com.zenmelin.oao.widget.UIRecyclerView

import app.email.view.EmailDetailView
import app.email.view.EmailSendView

import presenter.EmailPresenter

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

import app.home.EmailListConsumer
import app.home.ErrorLogIgnoreConsumer

class OfficialMessageActivity : TitleBarMVPActivity<EmailDetailView>(), EmailSendView {

    private var recyclerView: UIRecyclerView? = null

    /**
     * Stays null until initData runs.
     */
    var adapter: OfficialMessageListAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_assist_message
    }

    override fun createPresenter(): EmailDetailView {
        return EmailPresenter(this)
    }

    override fun initData() {
        recyclerView = findViewById(R.id.recyclerView)
        adapter = OfficialMessageListAdapter()
        recyclerView?.layoutManager = LinearLayoutManager(currentActivity)
        recyclerView?.setAdapter(adapter)
        recyclerView?.setEmptyText("暂无数据~")
    }

    override fun showEmailSendResult(b: Boolean, appEmail: AppEmail?, msg: String) {
        dismissLoading()
        // The list refreshes whether or not the claim succeeded.
        adapter?.notifyDataSetChanged()
        if (b) {
            // Each parsed attachment becomes one preview entry of id, type and amount; if parsing
            // returns null the dialog receives null.
            val uiProps = EmailManager.Holder.INSTANCE.parseAttachments(appEmail)?.map {
                PropPreviewInfo(it.metaId, it.type, it.amount)
            }
            CommonGoodsDetailDialog(this,  uiProps).show()
        }
    }

    override fun initView() {
        EmailManager.Holder.INSTANCE.observeEmails()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(EmailListConsumer(this), ErrorLogIgnoreConsumer)
            .let {
                // The subscription is handed to the presenter's addDisposable rather than kept
                // here.
                getPresenter()?.addDisposable(it)
            }
    }

    override fun initListener() {
        // If this runs before initData creates the adapter, no click listener is set.
        adapter?.run {
            setChildClickDebounced { adapter, view, position ->
                val appEmail = adapter.getItem(position) as? AppEmail
                // Only the receive button starts a claim; other child clicks are ignored.
                if (appEmail != null && view.id == R.id.tv_receive) {
                    showLoadingDialog("领取中...", true)
                    getPresenter()?.showEmail(appEmail)
                }
            }
        }
    }

    companion object {
    }
}
