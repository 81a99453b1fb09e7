/*
 * Shows the role cards received in the "cards" extra and lets the user add, edit or delete them
 * before handing the list back. Adding (through the footer) and editing both open
 * RoleCardEditActivity with request code 22, and onActivityResult merges the returned card into
 * the adapter. Any merged result sets the edited flag, and onBackPressed uses that flag to choose
 * between returning the whole list and cancelling.
 */
package com.zenmelin.oao.module.game.story.upload

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarActivity
import com.zenmelin.oao.ktx.setChildClickDebounced
import com.zenmelin.oao.module.basic.BottomDialogFactory
import com.zenmelin.oao.module.game.story.dialog.ListItem
import com.zenmelin.oao.module.game.story.dialog.ScriptBottomCommonIconItemDialog
import com.zenmelin.oao.module.game.story.island.data.CardInfo

class RoleCardListActivity : TitleBarActivity() {
	
	private var recyclerView: RecyclerView? = null
	private var footerView: View? = null
	val listAdapter = CardListAdapter()
	
	/**
	 * Only onActivityResult sets this, so only a merged edit result leads to a full list being
	 * returned.
	 */
	var edited = false
	
	class CardListAdapter : BaseQuickAdapter<CardInfo, BaseViewHolder>(R.layout.item_role_card_list) {
		override fun convert(helper: BaseViewHolder, item: CardInfo) {
			helper.setText(R.id.titleView, item.name)
			helper.setText(R.id.text, item.desc)
			helper.addOnClickListener(R.id.btn_more)
			// With this library's setGone, true shows the view and false hides it, so the
			// description line appears only when it has text.
			helper.setGone(R.id.text, item.desc.isNullOrEmpty().not())
		}
	}
	
	override fun restoreState(savedInstanceState: Bundle?) {
		recyclerView = findViewById(R.id.recyclerView)
		val adapter = listAdapter
		recyclerView?.layoutManager = LinearLayoutManager(this)
		recyclerView?.adapter = adapter
		// Inflated with the RecyclerView as parent but not attached, so the adapter can add it as
		// a footer.
		footerView = LayoutInflater.from(this).inflate(R.layout.item_role_card_list_add, recyclerView, false)
		listAdapter.addFooterView(footerView)
	}
	
	override fun getLayoutId(): Int {
		return R.layout.activity_role_card_list
	}
	
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 22 && data != null) {
				val position = data.getIntExtra("position", -1)
				// A result without a card is ignored and does not mark the list as edited.
				val info = data.getParcelableExtra<CardInfo?>("card") ?: return
				edited = true
				if (position == -1) {
					listAdapter.addData(info)
				} else {
					// getItem gives null for a position outside the data, and that card is then
					// appended.
					val data = listAdapter.getItem(position)
					if (data == null) {
						listAdapter.addData(info)
					} else {
						// Only name and description are copied, so the row's existing count stays
						// unchanged.
						data.name = info.name
						data.desc = info.desc
						listAdapter.notifyItemChanged(position)
					}
				}
			}
		}
	}
	
	override fun initView() {
		val newList = intent?.getParcelableArrayListExtra<CardInfo?>("cards")
		listAdapter.setNewData(newList)
	}
	
	override fun initListener() {
		footerView?.setClickDebouncedDelay(100) {
			// Two separate limits apply: cards with counts 5, 5 and 5 sum to 15 and are refused by
			// the first check, even though there are only three of them.
			val count = listAdapter.collectCardCount()
			if (count >= 15) {
				showToast("卡片总数不能超过15个")
			} else if (listAdapter.data.size >= 15) {
				showToast("身份卡片数量不能超过15个")
			} else {
				// No card or position is passed, so the result comes back with position -1 and is
				// appended.
				RoleCardEditActivity.start(this, listAdapter.collectCardNames())
			}
		}
		
		listAdapter.setChildClickDebounced { _, view, position ->
			when (view.id) {
				R.id.btn_more -> {
					listAdapter.getItem(position)?.run {
						// The dialog offers a delete item and an edit item; the handler receives
						// the row position and its card.
						val list = arrayListOf<ListItem>(BottomDialogFactory.deleteItem(), ListItem(102, "编辑", R.drawable.ui_icon_bianji03))
						val source = emptyMap<String, Any>()
						val dialog = ScriptBottomCommonIconItemDialog.newInstance(list, source)
						dialog.setEventBus(false)
						dialog.onItemSelected = RoleCardMenuAction(this@RoleCardListActivity, position, this)
						dialog.show(supportFragmentManager, "role_card_bottom")
					}
				}
			}
		}
	}
	
	private fun CardListAdapter.collectCardCount(): Int {
		return this.data.sumBy { it.count }
	}
	
	fun CardListAdapter.collectCardNames(): ArrayList<String> {
		return ArrayList(data.map { it.name })
	}
	
	override fun onBackPressed() {
		if (edited) {
			// The adapter's current data is copied into an ArrayList for the parcelable list
			// extra.
			setResult(Activity.RESULT_OK, Intent().putParcelableArrayListExtra("cards", ArrayList(listAdapter.data)))
		} else {
			setResult(Activity.RESULT_CANCELED)
		}
		finish()
	}
	
	companion object
}
