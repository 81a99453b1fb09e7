/*
 * Looks up a user by id when a search is submitted. It checks connectivity, shows a loading
 * dialog, then fetches user detail on the io scheduler. The result is delivered on the main thread
 * to UserDetailResultConsumer or SearchErrorConsumer, and both of them dismiss that dialog.
 */
package app.chat.ui

import app.net.ApiClient
import app.util2.NetworkUtils
import com.zenmelin.oao.manager.EnvKeys
import com.zenmelin.oao.module.chat.MessageFragment
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * 搜索用户操作
 *
 * 处理搜索用户的点击事件，调用API搜索用户
 *
 */
class SearchUserClickAction(private val searchFragment: MessageFragment): (String) -> Unit {
    override fun invoke(userId: String) {
        // With no network, only a toast is shown; no dialog opens and no request is made.
        if (!NetworkUtils.isNetworkAvailable(searchFragment.requireActivity())) {
            searchFragment.showToast(EnvKeys.noNetworkMessage())
            return
        }
        
        searchFragment.showLoading("正在搜索...", true)

        val disposable = ApiClient.getApiService().userDetail(userId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                UserDetailResultConsumer(searchFragment),
                SearchErrorConsumer(searchFragment)
            )
        val helper = searchFragment.helper
        // The subscription is handed to the fragment's helper rather than kept by this action.
        helper.add(disposable)
    }
}
