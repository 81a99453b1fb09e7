/*
 * Lets the user edit or create one role card with a name and an optional description, then returns
 * it to the caller as an activity result. Launcher.start builds the intent from a list of existing
 * names, an optional card and a row position, and the intent handlers read these back into fields.
 * Saving checks locally for an empty or duplicate name, then sends the name and trimmed
 * description to the presenter. The presenter answers through onQuestionsLoaded, which either
 * returns the new card or highlights the rejected parts of each field.
 */
package com.zenmelin.oao.module.game.story.upload

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import app.base2.LifecycleView
import com.gyf.immersionbar.ImmersionBar
import com.zenmelin.oao.R
import com.zenmelin.oao.base.BaseActivity
import com.zenmelin.oao.base.TitleBarMVPActivity
import com.zenmelin.oao.module.game.story.island.data.CardInfo
import app.island3.IslandMainPresenter
import app.island3.IslandPresenterView
import app.island3.IslandQuestionsView
import app.quiz.HighlightHelper
import com.zenmelin.oao.module.game.story.data.HighlightChrInfo

class RoleCardEditActivity : TitleBarMVPActivity<LifecycleView>(), IslandQuestionsView {
	
	private var nameView: EditText? = null
	private var descView: EditText? = null
	
	private var titleList: ArrayList<String>? = null
	private var cardInfo: CardInfo? = null
	
	override fun restoreState(savedInstanceState: Bundle?) {
		nameView = findViewById(R.id.nameView)
		descView = findViewById(R.id.descView)
	}
	
	override fun initImmersionBar() {
		super.initImmersionBar()
		ImmersionBar.with(this).run {
			statusBarDarkFont(true)
			init()
		}
	}
	
	override fun onIntentReceived(intent: Intent?, savedInstanceState: Bundle?) {
		// Both extras are written by Launcher.start; the card is absent when a new card is being
		// created.
		cardInfo = intent?.getParcelableExtra("card")
		titleList = intent?.getStringArrayListExtra("titleList")
	}
	
	override fun onQuestionsLoaded(success: Boolean, records: List<List<HighlightChrInfo>>?) {
		dismissLoading()
		// Any non-empty sublist means the input was rejected
		if (success && records?.all { it.isEmpty() } != false) {
			showToast("保存成功")
			val intent = Intent()
			val name = nameView?.text.toString().trim()
			val desc = descView?.text?.toString()
			// A new card starts with count 1; an edited card keeps its count.
			val count = cardInfo?.count ?: 1
			intent.putExtra("card", CardInfo(name, desc, count))
			// The row position is passed back unchanged so the list can update that row; -1 means
			// a new card.
			intent.putExtra("position", this.intent?.getIntExtra("position", -1) ?: -1)
			setResult(Activity.RESULT_OK, intent)
			finish()
		} else {
			// Sublist 0 marks the name field and sublist 1 the description field, matching the
			// order sent to onIdReceived.
			val listKeys = records?.getOrNull(0)
			if (!listKeys.isNullOrEmpty()) {
				val content = nameView?.text.toString()
				HighlightHelper.applyHighlight(content, listKeys, nameView)
			}
			val descKeys = records?.getOrNull(1)
			if (!descKeys.isNullOrEmpty()) {
				val content = descView?.text.toString().trim()
				HighlightHelper.applyHighlight(content, descKeys, descView)
			}
		}
	}
	
	override fun getLayoutId(): Int {
		return R.layout.activity_role_card_edit
	}
	
	override fun createPresenter(): LifecycleView {
		return IslandMainPresenter(cplv = this)
	}
	
	override fun initView() {
		nameView?.setText(cardInfo?.name)
		descView?.setText(cardInfo?.desc)
		// Places the cursor after the prefilled text.
		nameView?.setSelection(nameView?.length() ?: 0)
		descView?.setSelection(descView?.length() ?: 0)
	}
	
	override fun initListener() {
		getTitleBar()?.setEndPrimaryViewClickListener {
			val name = nameView?.text.toString().trim()
			if (name.isEmpty()) {
				showToast("身份卡片名称不能为空")
			} else if (titleList?.contains(name) == true) {
				showToast("已经存在该身份卡片名称")
			} else {
				// With no card passed in, the stored values become the text "null", so other input
				// always goes on to the server check.
				val isNameSame = nameView?.text.toString() == cardInfo?.name.toString()
				val isDescSame = descView?.text.toString() == cardInfo?.desc.toString()
				if (isNameSame && isDescSame) {
					setResult(Activity.RESULT_CANCELED)
					finish()
				} else {
					// The loading indicator is dismissed in onQuestionsLoaded.
					showLoading()
					(presenter as IslandPresenterView?)?.onIdReceived(name, descView?.text?.toString()?.trim())
				}
			}
		}
	}
	
	companion object Launcher {
		fun start(activity: BaseActivity, titleList: ArrayList<String>, info: CardInfo? = null, position: Int = -1) {
			var list: List<String> = titleList
			// The edited card's own name does not count as a duplicate
			if (info != null && titleList.isNotEmpty()) {
				val mutableList = titleList.toMutableList()
				// Only the first matching name is removed.
				mutableList.remove(info.name)
				list = mutableList
			}
			// A fresh ArrayList is built because putStringArrayListExtra needs an ArrayList.
			val intent = Intent(activity, RoleCardEditActivity::class.java).putExtra("position", position).putStringArrayListExtra("titleList", ArrayList(list)).apply {
				if (info != null) {
					putExtra("card", info)
				}
			}
			// Request code 22 is the one RoleCardListActivity.onActivityResult checks.
			activity.startActivityForResult(intent, 22)
		}
	}
}
