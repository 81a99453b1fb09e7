/*
 * Hosts a CustomEmojiFragment and switches it between browse and manage mode. initData adds the
 * fragment to fl_content, binds the manage, complete and delete views, and starts in browse mode.
 * The listeners flip the mode or open a delete confirmation whose handlers get the fragment and 4.
 * The fragment's selection callback enables delete only while something is selected, and an OK
 * activity result is passed on to the fragment's presenter.
 */
package com.zenmelin.oao.module.chat

import android.content.Intent
import android.widget.TextView
import app.net.DialogClickHandler
import app.net.DialogDismissListener
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarActivity
import com.zenmelin.oao.ktx.setInvisibleIf
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.util.DialogUtils
import com.zenmelin.oao.util.setDelayClickListener
import app.chat.callback.GroupListView
import app.util.AppUtils

class ChatCustomEmojiActivity: TitleBarActivity() {

    companion object {

    }

    override fun getLayoutId(): Int = R.layout.activity_chat_custom_emoji

    override fun initData() {
        val ft = AppUtils.beginTransaction(supportFragmentManager,supportFragmentManager)
        ft.add(R.id.fl_content, manager, "CustomEmojiFragment")
        ft.commit()

        tvManage = findViewById(R.id.tv_manage)
        tvComplete = findViewById(R.id.tv_complete)
        tvDelete = findViewById(R.id.tv_delete)

        // Right after commit the fragment's adapter may not exist yet; in that case only the three
        // views are set.
        setManageMode(false)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result reaches the presenter; any other result code is ignored.
        if (resultCode != RESULT_OK) {
            return
        }
        (manager.presenter as GroupListView).onListError(manager.actionType)
    }

    private var tvComplete: TextView? = null
    private var tvManage: TextView? = null
    private var tvDelete: TextView? = null


    /**
     * Entering or leaving manage mode always clears the selection, so no emoji stays selected
     * across modes.
     */
    private fun setManageMode(manageMode: Boolean) {
        tvComplete?.setVisibleIf(manageMode)
        tvDelete?.setInvisibleIf(!manageMode)

        tvManage?.setVisibleIf(!manageMode)

        manager.adapter?.let {
            it.selectMode = manageMode
            it.selectedEmojis.clear()
            it.notifyDataSetChanged()
            it.notifyDataSetChanged()
        }
    }

    override fun initView() {

    }

    override fun initListener() {
        tvManage?.setDelayClickListener {
          setManageMode(true)
        }

        tvComplete?.setDelayClickListener {
            setManageMode(false)
        }

        tvDelete?.setDelayClickListener {
            DialogUtils.createAlertDialog(
                manager.requireContext(),
                false,
                "",
                "删除的表情将无法恢复",
                    "删除",
                "取消",
                DialogClickHandler(manager, 4),
                DialogDismissListener(4)
            )
        }
        manager.onSelectionChanged = {
            tvDelete?.isEnabled = it.isNotEmpty()
        }



    }


    /**
     * Built at construction with 4 and "manager", so it already exists when initData or
     * setManageMode first use it.
     */
    private val manager = CustomEmojiFragment.newInstance(4, "manager")
}
