/*
 * Handles the user-detail response after a search. It always closes the loading dialog first. It
 * then either opens the detail screen and closes the more menu, or shows the server's message.
 */
package app.chat.ui

import android.content.Context
import android.content.Intent
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.UserResponse.DetailResponse
import com.zenmelin.oao.module.chat.MessageFragment
import com.zenmelin.oao.module.usercenter.ui.UserDetailActivityV2
import io.reactivex.rxjava3.functions.Consumer

/**
 * 用户详情结果消费者
 *
 * 处理用户详情API调用结果，成功时打开用户详情页面错误时显示提示信息
 *
 * @property searchFragment 搜索Fragment
 */
class UserDetailResultConsumer(private val searchFragment: MessageFragment): Consumer<Any> {
    override fun accept(result: Any) {
        val apiResult = result as Result<DetailResponse>
        // Runs before the result check, so the loading dialog closes on both success and failure.
        searchFragment.dismissDialog()
        // A success with null data counts as failure and shows msg.
        if (apiResult.isSuccess() && apiResult.data != null) {
            val context: Context = searchFragment.requireActivity()
            val data: DetailResponse = apiResult.data
            // 打开用户详情页，详情数据通过 "detail" 传入
            val intent = Intent(context, UserDetailActivityV2::class.java)
            intent.putExtra("detail", data)
            context.startActivity(intent)
            val dialog = searchFragment.moreMenu
            if (dialog != null) {
                // Any exception from checking or dismissing the menu is printed and swallowed, so
                // navigation that has already started is not affected.
                try {
                    if (dialog.isShowing) {
                        dialog.dismiss()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            searchFragment.showToast(apiResult.msg)
        }
    }
}
