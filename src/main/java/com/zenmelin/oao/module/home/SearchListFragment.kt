/*
 * Runs a keyword search through a FriendListAdapterProvider and shows the results as a paged list,
 * reporting the outcome through two optional callbacks. Before loading, the host sets
 * adapterProvider, keyword and the callbacks. The base list class then asks this fragment for an
 * adapter, a layout manager, a page size and a request. A result with no items, an error and a
 * load error each fire onFailure and show a toast, while a result with items fires onSuccess.
 */
package com.zenmelin.oao.module.home

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.http.CursorResult
import app.adapter.FriendListAdapterProvider
import app.base.BaseListFragment
import app.base2.DisposableHolder
import app.base2.LifecycleView
import app.listener.CallbackRouter
import io.reactivex.rxjava3.core.Observable

class SearchListFragment<T> : BaseListFragment<T, BaseQuickAdapter<T, BaseViewHolder>, LifecycleView>() {

    var onSuccess: (() -> Unit)? = null
    var onFailure: (() -> Unit)? = null
    /**
     * Needs to be set before the base class builds the adapter and the request. While it is null,
     * createAdapter returns null and a non-empty keyword yields a null request.
     */
    var adapterProvider: FriendListAdapterProvider<T>? = null

    var keyword: String = ""

    override fun initData(bundle: Bundle?) {

    }

    override fun createPresenter(): LifecycleView {
        return DisposableHolder()
    }

    override fun handleResult(result: CursorResult<T>) {
        // The base handling runs before the callbacks. A null item list counts the same as an
        // empty one, so both report failure.
        super.handleResult(result)
        if (result.items.isNullOrEmpty()) {
            onFailure?.invoke()
            showToast("未找到符合条件的")
        } else {
            onSuccess?.invoke()
        }
    }

    override fun onError(e: Throwable?) {
        // Unlike onLoadError, this does not call the superclass first.
        onFailure?.invoke()
        showToast("搜索失败")
    }

    override fun createAdapter(): BaseQuickAdapter<T, BaseViewHolder>? {
        // The cast is unchecked on T, and a null provider or a null adapter both give null here.
        return adapterProvider?.getAdapter() as BaseQuickAdapter<T, BaseViewHolder>?
    }

    override fun setupWidgets() {
        super.setupWidgets()

        // Listeners are attached only if an adapter exists by this point. Row taps and child-view
        // taps, such as the relation button in FriendListAdapter, go to separate CallbackRouter
        // instances.
        adapter?.setOnItemClickListener(CallbackRouter(this, 9))
        adapter?.setOnItemChildClickListener(CallbackRouter(this, 1))
    }

    override fun createLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(requireContext())
    }

    override fun getPageSize(): Int {
        return 300
    }

    override fun getPageName(): String {
        return "SearchListFragment"
    }

    /**
     * Offset and cursor are ignored, so every page asks fetchUsers with the same keyword. A blank
     * keyword returns Observable.empty() and never reaches the provider.
     */
    override fun createRequest(offset: Int, cursor: String?): Observable<*>? {
        return if (keyword.isNotEmpty()) {
            adapterProvider?.fetchUsers(keyword)
        } else {
            Observable.empty<Any>()
        }
    }

    override fun onLoadError(errorCode: Int, message: String) {
        super.onLoadError(errorCode, message)
        onFailure?.invoke()
        showToast("搜索失败")
    }

    companion object

}
