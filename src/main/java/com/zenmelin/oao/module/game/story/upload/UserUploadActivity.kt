/*
 * Hosts an upload-or-edit screen for two content types: type 0 uses ScriptUploadSpecificFragment
 * and type 1 uses IslandUploadFragment, both placed in contentLayout. A Request arrives in the
 * intent extra "request" and is read in onIntentReceived. restoreState then uses it to set the
 * type menu's visibility, the title and the starting type through switchType. switchType adds each
 * fragment once under a tag, and after that only shows or hides it. It records currentType, which
 * the type buttons and onBackPressed read to choose their behaviour.
 */
package com.zenmelin.oao.module.game.story.upload

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarActivity
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.module.game.story.island.helper.IslandTagManager
import com.zenmelin.oao.util.DialogUtils
import com.zenmelin.wolf.common.protocol.Defined
import app.quiz.StoryUploadDialogListener
import app.quiz.UserUploadDialogListener
import app.server.ServerConfigManager
import app.story.DismissDialogListener
import com.zenmelin.oao.ktx.setClickDebouncedDelay

class UserUploadActivity : TitleBarActivity() {

    companion object {

        /**
         * 打开投稿页（海龟汤/海龟岛）
         */
        fun start(context: Context, request: Request) {
            // The Request travels as a Parcelable under the key "request", which is the same key
            // onIntentReceived reads back.
            val intent = Intent(context, UserUploadActivity::class.java).apply { putExtra("request", request) }
            context.startActivity(intent)
        }
    }

    /**
     * Stays null until onIntentReceived runs, and that method falls back to a default Request when
     * the extra is missing.
     */
    private var request: Request? = null
    /**
     * This field and islandFragment are looked up again by tag after recreation, so switchType
     * reuses the existing fragments instead of adding duplicates to contentLayout.
     */
    var scriptFragment: ScriptUploadSpecificFragment? = null
    var islandFragment: IslandUploadFragment? = null
    /**
     * 当前投稿的类型：0 海龟汤，1 海龟岛
     */
    var currentType: Int = -1

    private var uploadTypeLayout: View? = null
    private var scriptButton: TextView? = null
    private var islandButton: TextView? = null

    /**
     * A null or empty id selects the new-upload titles in restoreState, and any other id selects
     * the edit titles; defaultType picks the starting type.
     */
    data class Request(val id: String? = null,
                       val position: Int? = null,
                       /**
                        * 是否显示上面的投稿类型选择项
                        */
                       val showTypeMenu: Boolean = true,
                       /**
                        * 选中的类型
                        */
                       val defaultType: Int = 0,
                       /**
                        * 选中的精选汤类型
                        */
                       val scType: Int = 0,
                       val cType: Int = 0,
                       val fromPage: Int = FromPageType.DEFAULT.value) : Parcelable {

        /**
         * Reads the fields in the same order writeToParcel writes them, so a change on one side
         * needs the same change on the other. position goes through readValue so that null
         * survives, and showTypeMenu is true for any nonzero byte.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readByte() != 0.toByte(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeValue(position)
            parcel.writeByte(if (showTypeMenu) 1 else 0)
            parcel.writeInt(defaultType)
            parcel.writeInt(scType)
            parcel.writeInt(cType)
            parcel.writeInt(fromPage)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * getParcelableExtra and Bundle parceling use this creator to rebuild a Request.
         */
        companion object CREATOR : Parcelable.Creator<Request> {
            override fun createFromParcel(parcel: Parcel): Request {
                return Request(parcel)
            }

            override fun newArray(size: Int): Array<Request?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Only value is stored, as the int fromPage, so a Request carries the number rather than
         * the enum constant.
         */
        enum class FromPageType(val value: Int) {

            DEFAULT(1), // 默认

            PAY(2); // 付费汤
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_user_upload
    }

    override fun initView() {
    }

    override fun onIntentReceived(intent: Intent?, savedInstanceState: Bundle?) {
        // A null intent or a missing extra gives Request(), so the menu is shown and type 0 is
        // selected.
        request = intent?.getParcelableExtra<Request>("request") ?: Request()
    }

    override fun restoreState(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            // The lookups use the same tags that switchType passes to add; without them, a
            // recreated activity would add a second fragment of each type.
            scriptFragment = supportFragmentManager.findFragmentByTag("script") as? ScriptUploadSpecificFragment
            islandFragment = supportFragmentManager.findFragmentByTag("island") as? IslandUploadFragment
        }

        uploadTypeLayout = findViewById(R.id.uploadTypeLayout)
        scriptButton = findViewById(R.id.btn_script)
        islandButton = findViewById(R.id.btn_island)
        // The layout is hidden when request is null or showTypeMenu is false; for example,
        // Request(showTypeMenu = false) hides it.
        uploadTypeLayout?.setVisibleIf(request != null && request?.showTypeMenu ?: false)
        // currentType starts at -1, so this first call never returns early and always builds and
        // commits a transaction.
        switchType(request?.defaultType ?: 0)

        // 根据请求参数去设置标题
        if (request?.showTypeMenu == false) {
            if (request?.defaultType == 0) {
                // Examples for type 0: an id of null with scType 1 gives "精选汤", null with scType 0
                // gives "投稿海龟汤", and a non-empty id gives "编辑我的汤". When showTypeMenu is true, the
                // title is left unchanged.
                when(request?.id.isNullOrEmpty()) {
                    true -> titleBar?.setTitleViewText(if (request?.scType == 1) "精选汤" else "投稿海龟汤") // 投稿
                    false -> titleBar?.setTitleViewText("编辑我的汤") // 编辑
                }
            } else if (request?.defaultType == 1) {
                when(request?.id.isNullOrEmpty()) {
                    true -> titleBar?.setTitleViewText("投稿题目") // 投稿
                    false -> titleBar?.setTitleViewText("编辑题目") // 编辑
                }
            }
        }

        // 显示投稿类型选择
        val showIsland = if (ServerConfigManager.isFeatureEnabledByDefault()) {
            // The island button is shown only when the server feature check passes and
            // IslandTagManager reports the HGD game type; the menu layout's own visibility was
            // already set above.
            IslandTagManager.hasGameType(Defined.GameType.HGD)
        } else false
        islandButton?.setVisibleIf(showIsland)

    }

    /**
     * Returns early when the target is already showing. For values other than 0 and 1, the method
     * commits an empty transaction, leaves both buttons styled as they were and only updates
     * currentType.
     */
    fun switchType(targetType: Int) {
        if (currentType == targetType) {
            return
        }

        val transaction = supportFragmentManager.beginTransaction()

        when (targetType) {
            // 海龟汤
            0 -> {
                // 精选投稿，投稿海龟汤、编辑我的汤
                if (scriptFragment != null) {
                    transaction.show(scriptFragment!!)
                } else {
                    // The script fragment receives the whole Request under "request".
                    val args = Bundle()
                    args.putParcelable("request", request)
                    scriptFragment = ScriptUploadSpecificFragment()
                    scriptFragment?.arguments = args
                    transaction.add(R.id.contentLayout, scriptFragment!!, "script")
                }

                islandFragment?.also { transaction.hide(it) }

                updateBloodState(2)

            }
            // 投稿海龟岛
            1 -> {
                if (islandFragment != null) {
                    transaction.show(islandFragment!!)
                } else {
                    // The island fragment receives only the id, as "scriptId", and the position,
                    // which defaults to -1 when it is null.
                    val args = Bundle()
                    args.putString("scriptId", request?.id)
                    args.putInt("position", request?.position ?: -1)
                    islandFragment = IslandUploadFragment()
                    islandFragment?.arguments = args
                    transaction.add(R.id.contentLayout, islandFragment!!, "island")
                }

                // 隐藏其它界面
                scriptFragment?.also { transaction.hide(it) }

                updateBloodState(6)
            }
        }

        // 切换类型，选中的样式
        when (targetType) {
            // 海龟汤
            0 -> {
                // The selected button gets the stroked background and the coloured text, and the
                // other button returns to the plain background with white text.
                scriptButton?.setBackgroundResource(R.drawable.bg_2d2d2d_stroke_57d47b_radius)
                scriptButton?.setTextColor(0xFF57D47B.toInt())
                islandButton?.setBackgroundResource(R.drawable.bg_2d2d2d_radius)
                islandButton?.setTextColor(0xFFFFFFFF.toInt())
            }
            // 海龟岛
            1 -> {
                islandButton?.setBackgroundResource(R.drawable.bg_2d2d2d_stroke_57d47b_radius)
                islandButton?.setTextColor(0xFF57D47B.toInt())
                scriptButton?.setBackgroundResource(R.drawable.bg_2d2d2d_radius)
                scriptButton?.setTextColor(0xFFFFFFFF.toInt())
            }

        }

        // Set before commit, so the click handlers and onBackPressed see the new type straight
        // away.
        currentType = targetType

        transaction.commit()
    }

    override fun initListener() {

        // A click on the button that is already selected does nothing. Otherwise it opens a
        // confirm dialog, and the target type is handed to UserUploadDialogListener instead of
        // switching here.
        scriptButton?.setClickDebouncedDelay(delay = 100) {
            if (currentType != 0) {
                DialogUtils.createConfirmCancelDialog(
                    this, "提示", "是否切换投稿类型，投稿至“海龟汤”？",
                    UserUploadDialogListener(this, 0)
                )
            }
        }

        islandButton?.setClickDebouncedDelay(delay = 100) {
            if (currentType != 1) {
                DialogUtils.createConfirmCancelDialog(
                    this, "提示", "是否切换投稿类型，投稿至“海龟岛”？",
                    UserUploadDialogListener(this, 1)
                )
            }
        }


    }

    override fun onBackPressed() {
        var isBlock = false // 是否拦截
        if (currentType == 0) { // 投稿海龟汤
            // confirmLeave's return value decides whether back is intercepted, and its callback
            // finishes the activity when it passes true. If scriptFragment or its current fragment
            // is null, isBlock stays false and the default back handling runs.
            isBlock = scriptFragment?.getCurrentFragment()?.confirmLeave {
                if (it) {
                    finish()
                }
            }?: false
            if (!isBlock) {
                super.onBackPressed()
            }
        } else if (currentType == 1) { // 投稿海龟岛
            if (islandFragment != null) {
                // 编辑器有文本编辑过
                if (islandFragment!!.isContentEmpty()) {
                    // When isContentEmpty() returns true, back is consumed and a dialog with two
                    // choices is shown, using listener codes 1 and 2 on the island fragment.
                    isBlock = true
                    DialogUtils.createAlertDialog(islandFragment!!.mActivity, false, "提示", "存在已编辑的内容，是否保留草稿？",
                        "保留", "不保留",
                        StoryUploadDialogListener(islandFragment!!, 1),
                        StoryUploadDialogListener(islandFragment!!, 2))

                } else {
                    // Otherwise, a dialog asking whether to give up the edit appears only when
                    // isCreating is false and isContentChanged() is true; it uses listener code 3,
                    // and DismissDialogListener(25) for the cancel choice.
                    if (!islandFragment!!.isCreating && islandFragment!!.isContentChanged()) {
                        isBlock = true
                        DialogUtils.createAlertDialog(islandFragment!!.mActivity, false, "提示", "是否放弃编辑？",
                            "确定", "取消",
                            StoryUploadDialogListener(islandFragment!!, 3),
                            DismissDialogListener(25))
                    }
                }
            }
            if (!isBlock) {
                super.onBackPressed()
            }
        } else {
            // Reached when currentType is neither 0 nor 1, for example -1 before any type has been
            // shown.
            super.onBackPressed()
        }
    }
}
