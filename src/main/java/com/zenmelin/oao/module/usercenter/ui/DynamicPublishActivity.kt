/*
 * Hosts a text-publishing screen whose behaviour depends on a presenter picked from the intent's
 * type extra in onIntentReceived. initData then binds that presenter to the extra layout and shows
 * the visibility row only when the presenter reports isSaveable. The activity itself owns the
 * input box, its character counter, the current VisibilityItem and the publish button. Tapping
 * publish may first demand a bound phone number, then hands the text and visibility to the
 * presenter as a DynamicPublishRequest. The visibility row round-trips through
 * DynamicPublishVisibilityActivity, and onActivityResult applies the choice.
 */
package com.zenmelin.oao.module.usercenter.ui

import app.account.AccountState
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarActivity
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.module.usercenter.data.VisibilityItem
import com.zenmelin.oao.util.DialogUtils
import app.data.DynamicPublishRequest
import app.dialog2.ActionClickListener
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import app.dynamic.publish.DynamicEditPresenter
import app.dynamic.publish.GroupPublishPresenter
import app.dynamic.publish.PublishPage
import app.dynamic.publish.ScriptPublishPresenter
import app.util2.DisplayUtil
import app.util2.KeyboardUtils
import java.util.Locale

class DynamicPublishActivity : TitleBarActivity(), TextWatcher {

    private var inputView: EditText? = null

    private var countText: TextView? = null

    private var label: TextView? = null

    private var extraLayout: ViewGroup? = null

    private var visibilityLayout: View? = null

    private var visibilityText: TextView? = null

    /**
     * Set once in onIntentReceived; every other method reaches it through a safe call, so nothing
     * presenter-related happens while it is null.
     */
    private var presenter: PublishPage? = null

    /**
     * Current audience choice, defaulted in initView to type 0 and replaced only by a valid picker
     * result; type 0 is what the publish click treats as public.
     */
    var visibility: VisibilityItem? = null

    override fun initData() {
        inputView = findViewById(R.id.inputView)
        countText = findViewById(R.id.text)
        label = findViewById(R.id.label)
        extraLayout = findViewById(R.id.extraLayout)
        visibilityLayout = findViewById(R.id.visibilityLayout)
        visibilityText = findViewById(R.id.visibility_text)
        // Depends on presenter already being set; if it is null, nothing is bound and setVisibleIf
        // gets false, since null == true fails.
        presenter?.bindView(this, extraLayout)
        visibilityLayout?.setVisibleIf(presenter?.isSaveable() == true)
    }

    override fun getLayoutId() = R.layout.activity_dynamic_publish

    override fun onIntentReceived(intent: Intent?, bundle: Bundle?) {
        // A missing intent or extra falls to TYPE_DEFAULT, and any unmatched number, e.g. 5, also
        // gets the DynamicEditPresenter.
        val page: PublishPage = when (intent?.getIntExtra(KEY_TYPE, TYPE_DEFAULT) ?: TYPE_DEFAULT) {
            TYPE_GROUP -> GroupPublishPresenter(this)
            TYPE_KP -> ScriptPublishPresenter(this)
            else -> DynamicEditPresenter(this)
        }
        presenter = page
        page.readIntent(intent)
    }

    override fun releaseResources() {
        // Detaches this activity as watcher before the base teardown, so later edits no longer
        // reach updateCountText.
        inputView?.removeTextChangedListener(this)
        super.releaseResources()
    }

    @SuppressLint("SetTextI18n")
    private fun updateCountText(countCheck: Boolean) {
        countText?.text = "${inputView?.length()}"
        // The limit is inclusive. Above 140 characters the count turns red, and every further
        // edit shows the toast again, including deletions that leave more than 140.
        if ((inputView?.length() ?: 0) > 140) {
            countText?.setTextColor(-0xbbcca)
            if (countCheck) {
                showToast("你的输入已超过140字,请修改后发送")
            }
        } else {
            countText?.setTextColor(0xFF999999.toInt())
        }
    }

    override fun afterTextChanged(s: Editable) {
    }

    override fun beforeTextChanged(
        s: CharSequence,
        start: Int,
        count: Int,
        after: Int
    ) {
    }

    override fun onTextChanged(
        s: CharSequence,
        start: Int,
        before: Int,
        count: Int
    ) {
        // Runs on every edit with countCheck true, while initView passes false, so the first count
        // shown on screen never raises the toast.
        updateCountText(true)
    }

    override fun initView() {
        updateCountText(false)
        // The suffix shows the same 140 limit that updateCountText checks, e.g. "/140" beside a
        // count of 12.
        label?.text = String.format(Locale.getDefault(), "/%d", 140)
        presenter?.loadDynamic()
        val item = VisibilityItem(0, "公开", "所有人可见")
        visibility = item
        visibilityText?.text = item.title
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQ_VISIBILITY -> {
                if (resultCode == RESULT_OK) {
                    // Only a RESULT_OK reply carrying a non-null "data" parcel replaces the
                    // selection; a cancelled picker keeps the previous choice.
                    val visibility: VisibilityItem? = data?.getParcelableExtra("data")
                    if (visibility != null) {
                        this.visibility = visibility
                        visibilityText?.text = visibility.title
                    }
                }
            }
            else -> {}
        }
    }

    override fun onBackPressed() {
        DisplayUtil.hideSoftInput(this)
        // The presenter may consume back; the default back action runs only when it returns false.
        if (presenter?.onBackPressed() == false) {
            super.onBackPressed()
        }
    }

    override fun onPause() {
        KeyboardUtils.hideKeyboard(this)
        super.onPause()
    }

    override fun initListener() {
        inputView?.addTextChangedListener(this)
        this.getTitleBar()
            ?.setEndPrimaryViewClickListener {
                // A null visibility counts as not public, so the phone check is skipped for it.
                val isPublic = visibility?.type == 0
                // 公开发布时需先完成手机号验证
                if (isPublic && AccountState.accountSecurity.mobileValidate) {
                    val user = UserSession.getInstance().user
                    // A null user or an empty mobile blocks publishing: the bind prompt is built
                    // and the click returns without sending anything.
                    if (user?.mobile.isNullOrEmpty()) {
                        val alertDialog = DialogUtils.createAlertDialog(
                            this,
                            true,
                            "提示",
                            "要进行此操作需要进行手机号码验证",
                            "去绑定",
                            null,
                            ActionClickListener(this, 3),
                            null
                        )
                        alertDialog.setCanceledOnTouchOutside(true)
                        return@setEndPrimaryViewClickListener
                    }
                }
                // Text is read as it stands at click time and paired with the current visibility.
                presenter?.publish(
                    DynamicPublishRequest(
                        inputView?.text.toString(),
                        visibility
                    )
                )
            }
        visibilityLayout?.setClickDebouncedDelay(100) {
            // The local copy lets the smart cast to non-null work on the mutable property; the
            // current choice goes out under the same "data" key that onActivityResult reads back.
            val visibility = visibility
            val intent = Intent(this, DynamicPublishVisibilityActivity::class.java)
            if (visibility != null) {
                intent.putExtra("data", visibility)
            }
            startActivityForResult(intent, REQ_VISIBILITY)
        }
    }

    companion object {

        /**
         * Intent extra read in onIntentReceived to pick among the TYPE_ presenters.
         */
        const val KEY_TYPE = "type"

        const val TYPE_DEFAULT = 0

        const val TYPE_KP = 1

        const val TYPE_GROUP = 2

        /**
         * The only request code onActivityResult acts on.
         */
        private const val REQ_VISIBILITY = 11
    }
}
