/*
 * Lets a user review and change their nickname, gender and avatar, then send them through the
 * presenter's profile update. The screen is prefilled from the session user: gender, avatar and
 * nickname. Edits are held in pendingGender and avatarFile until confirm is tapped. The nickname
 * watcher keeps the confirm button's enabled state and colours in step with the text. Skip and a
 * finished update (onProfileUpdated) both start HomeActivity and finish the other activities on
 * the stack.
 */
package com.zenmelin.oao.module.splash

import android.app.Activity
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText
import android.widget.RadioGroup
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.bumptech.glide.request.RequestOptions
import com.zenmelin.oao.AppController
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarMVPActivity
import com.zenmelin.oao.manager.ActivityStack
import com.zenmelin.oao.manager.ProfileStorageUtil
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.module.index.HomeActivity
import com.torreria.uix.UIRoundButton
import com.umeng.analytics.MobclickAgent
import de.hdodenhof.circleimageview.CircleImageView
import app.image.transform.GlideApp
import java.io.File
import u6.PictureHelper
import app.account2.LoginPresenterImpl
import app.account2.ProfileUpdateView

class UserInfoEditActivity : TitleBarMVPActivity<LoginPresenterImpl>(), ProfileUpdateView {

    companion object {}

    var avatarView: CircleImageView? = null
    var nicknameInput: EditText? = null
    private var confirmButton: UIRoundButton? = null
    private var genderGroup: RadioGroup? = null

    var pendingGender: Int? = null
    var avatarFile: File? = null

    override fun getLayoutId(): Int = R.layout.activity_user_info_edit

    override fun initData() {
        avatarView = findViewById(R.id.avatar)
        nicknameInput = findViewById(R.id.et_input_content)
        confirmButton = findViewById(R.id.btn_sure)
        genderGroup = findViewById(R.id.genderLayout)
    }

    override fun resolveBloodState(): Int {
        // 仅保留 -2 和 6，其余情况统一返回 5
        return when (super.resolveBloodState()) {
            -2 -> -2
            6 -> 6
            else -> 5
        }
    }

    /**
     * No login view is passed, only this activity as the profile view, so only onProfileUpdated is
     * called back here.
     */
    override fun createPresenter() = LoginPresenterImpl(null, profileView = this)

    override fun initView() {
        // The flag is cleared on entering the screen, before any update, so leaving through skip
        // also leaves it false.
        ProfileStorageUtil.prefs.putBoolean("user_need_complete", false)
        val user = UserSession.getInstance().user
        // Sex 0 maps to male and 1 to female; any other value, such as 2, clears the radio group
        // so no gender is shown.
        when (user.sex) {
            0 -> genderGroup?.check(R.id.btn_male)
            1 -> genderGroup?.check(R.id.btn_female)
            else -> genderGroup?.clearCheck()
        }
        // The shown gender is the one sent when the user keeps it.
        pendingGender = user.sex.takeIf { it == 0 || it == 1 }
        val avatar = user.avatar
        if (!avatar.isNullOrEmpty()) {
            val view = avatarView
            if (view != null) {
                val context = view.context
                // 页面已结束时不再加载头像
                val finished = context is Activity && (context.isFinishing || context.isDestroyed)
                if (context != null && !finished) {
                    // The request is tied to the view, so the image lands in the avatar view at
                    // the Glide request's default size.
                    GlideApp.withView(view)
                        .load(avatar)
                        .apply(RequestOptions())
                        .into(view)
                }
            }
        }
        // An empty or null nickname leaves the input as the layout set it.
        user.nickname?.takeIf { it.isNotEmpty() }?.let { nicknameInput?.setText(it) }
        // Called directly so the button matches the prefilled name without depending on the text
        // watcher firing.
        updateConfirmButtonState()
    }

    override fun initListener() {
        titleBar?.setEndPrimaryViewClickListener {
            MobclickAgent.onEvent(AppController.getContext(),"user_info_skip_btn_event")
            HomeActivity.start(this)
            // Home is started before the stack is cleared here, while onProfileUpdated clears the
            // stack first and then starts home.
            ActivityStack.getInstance().finishAllExceptHome()
        }

        /** 修改头像 **/
        avatarView?.setClickDebouncedDelay(100) {
            // The 100 ms debounce keeps a double tap from opening the picker twice; the result
            // arrives later through AvatarPickCallback.
            PictureHelper.launchFromActivity(this, callback = AvatarPickCallback(this))
        }

        /** 确认修改用户信息 **/
        confirmButton?.setOnClickListener {
            // pendingGender is set from the shown gender and by the radio group listener; while it
            // is null the tap sends nothing.
            val gender = pendingGender ?: return@setOnClickListener
            // avatarFile stays null unless a picture was picked, so a plain name or gender change
            // sends no file; if getPresenter() returns null, the tap does nothing.
            getPresenter()?.updateProfile(
                name = nicknameInput?.text.toString().trim(),
                sex = gender,
                avatarFile = avatarFile
            )
        }

        nicknameInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                updateConfirmButtonState()
            }
        })

        // Clearing the group yields null, which blocks the confirm tap until a gender is checked
        // again.
        genderGroup?.setOnCheckedChangeListener { _, checkedId ->
            pendingGender = when (checkedId) {
                R.id.btn_male -> 0
                R.id.btn_female -> 1
                else -> null
            }
        }
    }

    fun updateConfirmButtonState() {
        // The name is trimmed first, so "  " counts as empty and disables the button, while " Ann
        // " enables it.
        confirmButton?.isEnabled = !TextUtils.isEmpty(nicknameInput?.text.toString().trim())
        if (confirmButton?.isEnabled == true) {
            confirmButton?.setTextColor(-0xf9c8e2)
            confirmButton?.setRoundButtonBackgroundColor(-0xbf2d93)
        } else {
            confirmButton?.setTextColor(-0x5d5d5e)
            confirmButton?.setRoundButtonBackgroundColor(-0xd2d2d3)
        }
    }

    /**
     * No super call, so the system back button does not close this screen.
     */
    override fun onBackPressed() {
    }

    /** 资料修改完成后跳转到首页 **/
    override fun onProfileUpdated() {
        ActivityStack.getInstance().finishAllExceptHome()
        HomeActivity.start(this)
    }

    /**
     * The picked file is stored on the activity for the next confirm tap and shown at once;
     * avatarView must be non-null here or the !! throws.
     */
    private class AvatarPickCallback(private val act: UserInfoEditActivity) : PictureHelper.Callback() {
        override fun onSelectResult(file: File) {
            act.avatarFile = file
            GlideApp.withView(act.avatarView)
                .load(file)
                .apply(RequestOptions())
                .into(act.avatarView!!)
        }
    }

}
