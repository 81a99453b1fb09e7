/*
 * Shows the list of user titles in a scrollable dialog, loading them once from the rank API in
 * initData. The RxJava request runs on the IO scheduler and delivers on the main thread. A
 * response marked successful fills TitleAdapter and scrolls to the entry whose title matches
 * adapter.selectedItem; any other response shows its message. TitleAdapter briefly flashes the row
 * of that selected title. dismiss clears the subscription, so a late response is not delivered to
 * a closed dialog.
 */
package app.dialog3

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.avatar.loadAnimatable
import app.net.ApiClient
import app.util2.ToastUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.module.usercenter.data.TitleItem
import com.plugin.anim.render.UIAnimatableView
import app.ui2.AlertDialog2
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/**
 * 用户称号
 */
class UserTitleDialog(context: Context) : AlertDialog2(context) {

    val adapter = TitleAdapter()
    private var recyclerView: RecyclerView? = null
    private var disposables: CompositeDisposable? = null

    override fun getDefaultContentLayoutId(): Int = R.layout.dialog_user_tltie

    override fun getDefaultTitle(): CharSequence = "称号说明"

    override fun getDefaultCancelText(): CharSequence = "关闭"

    override fun getDefaultOkText(): CharSequence = ""

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        setContentScrollable(true)

        recyclerView = view.findViewById(R.id.recyclerView)
        recyclerView?.adapter = adapter
        recyclerView?.layoutManager = LinearLayoutManager(recyclerView?.context)
    }

    class TitleAdapter : BaseQuickAdapter<TitleItem, BaseViewHolder>(R.layout.item_user_title_desc) {

        /**
         * A title to highlight; convert resets it to null after the first matching row is bound,
         * so the flash plays only once.
         */
        var selectedItem: TitleItem? = null

        override fun convert(holder: BaseViewHolder, item: TitleItem) {

            val avatar = holder.getView<UIAnimatableView>(R.id.iconView)

            avatar.loadAnimatable(item.id)

            holder.getView<TextView>(R.id.descView).text = item.desc

            if (item.title == selectedItem?.title) {
                selectedItem = null
                // Fades the row background from transparent to 0xff2D2D2D and back over 3000 ms.
                // ArgbEvaluator is needed because ofInt alone would interpolate the packed colour
                // as a plain number.
                val alphaAnimator = ObjectAnimator.ofInt(holder.itemView, "backgroundColor", 0, 0xff2D2D2D.toInt(), 0)
                alphaAnimator.duration = 3000
                alphaAnimator.setEvaluator(ArgbEvaluator())
                alphaAnimator.start()
            }
        }
    }

    override fun initData() {

        disposables = CompositeDisposable()

        val disposable = ApiClient.getRankApi().getTitles()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ titles ->
                    if (titles.isSuccess()) {
                        adapter.setNewData(titles.data)

                        titles.data?.let {
                            // The loop does not break, so if several titles match, the last
                            // matching index is the one scrolled to.
                            for ((index, value) in it.withIndex()) {
                                if (value.title == adapter.selectedItem?.title) {
                                    recyclerView?.scrollToPosition(index)
                                }
                            }
                        }
                    } else {
                        ToastUtil.showShortToast(titles.msg)
                    }
                }, ErrorLogger)
        // The subscription is tracked so that dismiss can clear it.
        disposables?.add(disposable)
    }

    override fun dismiss() {
        disposables?.clear()
        super.dismiss()
    }

    /**
     * Request errors are only printed, and nothing is shown to the user.
     */
    private object ErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            t.printStackTrace()
        }
    }
}
