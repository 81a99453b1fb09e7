/*
 * Lets the user create a new family or edit an existing family's name and avatar, choosing the
 * mode from the launch extras read in bindView. Both the bottom create button and the title-bar
 * submit lead into checkInfoValid, which validates the name and calls the matching presenter
 * method. The presenter answers through onCreateFamilyInfoFinish or onUpdateFamilyInfoFinish.
 * Picking an avatar runs a permission check, then the album picker, then the crop screen, and
 * onActivityResult stores the result in currentUploadFile and avatarChange. Those two fields later
 * decide which update call is made and whether leaving asks for confirmation.
 */
package com.zenmelin.oao.module.family

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.text.InputFilter
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.zenmelin.oao.AppController
import com.zenmelin.oao.R
import app.event2.FamilyCreateEvent
import app.event2.FamilyUpdateEvent
import com.zenmelin.oao.http.result.FamilyDetailResponse
import com.zenmelin.oao.http.result.FamilyGroupChatInfo
import com.zenmelin.oao.http.result.FamilyResponse
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.module.basic.LrsCommonMVPActivity
import com.zenmelin.oao.module.basic.album.AlbumPicker
import com.zenmelin.oao.module.family.contract.FamilyContract
import com.zenmelin.oao.module.family.presenter.FamilyPresenter
import com.zenmelin.oao.module.home.CropImageActivity
import com.zenmelin.oao.util.ClueUtil
import com.zenmelin.oao.util.DialogUtils
import com.zenmelin.oao.util.ImageLoader
import app.common.res.ResourceHelper
import com.zenmelin.wolf.common.util.ScreenUtil
import com.zenmelin.oao.ktx.setClickDebounced
import com.torreria.uix.UIRoundButton
import de.hdodenhof.circleimageview.CircleImageView
import org.greenrobot.eventbus.EventBus
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.RuntimePermissions
import java.io.File

/**
 * PermissionsDispatcher generates CreateFamilyActivityPermissionsDispatcher from these
 * annotations; it is called from onAvatarChangeClick and onRequestPermissionsResult.
 */
@RuntimePermissions
class CreateFamilyActivity : LrsCommonMVPActivity(), FamilyContract.FamilyView {

    /**
     * Cropped avatar file; stays null until a crop returns a file that exists.
     */
    private var currentUploadFile: File? = null

    private lateinit var avatarView: CircleImageView
    private lateinit var inputView: EditText
    private lateinit var btnCreate: UIRoundButton

    /**
     * True when editing an existing family, which changes the title bar, the submit path and the
     * back behaviour.
     */
    private var mEditable: Boolean = false
    /**
     * Family being edited; when the avatar is not changed, its avatarUrl or avatarPath is sent
     * back unchanged.
     */
    private var mFamilyDetail: FamilyDetailResponse.Result? = null

    /**
     * Set only after a successful crop, and never reset here; it drives both the update branch and
     * the discard prompt.
     */
    private var avatarChange: Boolean = false

    companion object {
        /**
         * Extras are added only for non-null arguments, so passing null for editable gives create
         * mode, because bindView defaults it to false.
         */
        fun start(context: Context, editable: Boolean? = false, familyResponse: FamilyDetailResponse.Result? = null) {
            Intent(context, CreateFamilyActivity::class.java).apply {
                editable?.let { putExtra("editable", editable) }
                familyResponse?.let { putExtra("familyDetail", familyResponse) }
            }.also { context.startActivity(it) }
        }

        /**
         * Same as above but started for a result, so the caller receives the avatar, file_path and
         * name extras set in onUpdateFamilyInfoFinish.
         */
        fun start(context: Activity, editable: Boolean? = false, familyResponse: FamilyDetailResponse.Result? = null, requestCode: Int) {
            Intent(context, CreateFamilyActivity::class.java).apply {
                editable?.let { putExtra("editable", editable) }
                familyResponse?.let { putExtra("familyDetail", familyResponse) }
            }.also { context.startActivityForResult(it, requestCode) }
        }
    }

    override fun getContentViewId(): Int = ResourceHelper.getLayoutId("activity_create_family")

    override fun createPresenter(): FamilyPresenter {
        return FamilyPresenter(this)
    }

    override fun

            bindView() {
        super.bindView()

        mEditable = intent.getBooleanExtra("editable", false)
        // Null when launched without a family detail, as in create mode.
        mFamilyDetail = intent.getSerializableExtra("familyDetail") as FamilyDetailResponse.Result?

        setTitleBar("家族", if (mEditable) ResourceHelper.getDrawableId("ui_btn_common_baocun") else 0)
        // The right button appears only in edit mode, and onBtnSubmitClicked likewise acts only
        // when mEditable is true.
        if (mEditable) setRightButton("发布", 0)
        avatarView = findViewById(R.id.avatarView)
        btnCreate = findViewById(R.id.btn_create)
        inputView = findViewById(R.id.inputView)
        findViewById<ViewGroup>(R.id.title_content).setBackgroundColor(Color.BLACK)
    }

    /**
     * The trimmed name must be non-empty. In edit mode, a freshly cropped file wins; otherwise an
     * empty avatarUrl sends File(avatarPath), and a non-empty one sends the URL. For example,
     * renaming a family that has an avatarUrl and no new crop calls
     * updateFamilyInfoWithUrl(familyId, avatarUrl, newName).
     */
    private fun checkInfoValid(editable: Boolean) {
        val name = inputView.text.toString().trim()
        if (name.isEmpty()) {
            showToast("请先输入家族名称")
            return
        }

        if (editable) {
            if (avatarChange) {
                showLoading("正在保存...")
                (mPresenter as FamilyContract.FamilyPresenter).updateFamilyInfo(mFamilyDetail?.familyId, currentUploadFile, name)
            } else {
                showLoading("正在保存...")
                if (TextUtils.isEmpty(mFamilyDetail?.avatarUrl)) {
                    (mPresenter as FamilyContract.FamilyPresenter).updateFamilyInfo(
                        mFamilyDetail?.familyId,
                        File(mFamilyDetail?.avatarPath),
                        name
                    )
                } else {
                    (mPresenter as FamilyContract.FamilyPresenter).updateFamilyInfoWithUrl(
                        mFamilyDetail?.familyId,
                        mFamilyDetail?.avatarUrl,
                        name
                    )
                }

            }

        } else {
            // In create mode a photo is required unless AppController reports a local environment,
            // in which case createFamily can receive a null file.
            if (currentUploadFile == null && !AppController.get().isLocalEnv) {
                showToast("请先上传相应的家族照片")
                return
            }

            showLoading("正在创建...")
            (mPresenter as FamilyContract.FamilyPresenter).createFamily(currentUploadFile, name)
        }
    }

    override fun bindData() {
        if (mEditable) {
            // Disabled so that in edit mode saving happens only through the title bar.
            btnCreate.isEnabled = false
            mFamilyDetail?.let { it ->
                if (TextUtils.isEmpty(it.avatarUrl))
                    // Prefers the remote URL and falls back to the local path when the URL is
                    // empty.
                    ImageLoader.show(this, avatarView, it.avatarPath)
                else
                    ImageLoader.show(this, avatarView, it.avatarUrl)
                inputView.setText(it.familyName, TextView.BufferType.EDITABLE)
                // Puts the cursor after the prefilled name.
                it.familyName?.let { inputView.setSelection(it.length) }
            }
        }
        // Rejects blank input
        val filter = InputFilter { source, _, _, _, _, _ -> if (source.isBlank()) "" else null }
        // Keeps only the field's first existing filter, so the field must already have at least
        // one filter. Each typed space arrives as a blank source and is dropped, while a pasted "a
        // b" is kept.
        inputView.filters = arrayOf(inputView.filters[0], filter)
    }

    override fun bindEvent() {
        // This button always takes the create branch.
        btnCreate.setClickDebounced { checkInfoValid(false) }
        avatarView.setClickDebounced { onAvatarChangeClick() }
    }

    override fun onBtnBackClicked() {
        onBackPressed()
    }

    /**
     * Hides the keyboard first. In edit mode with unsaved changes, the dialog's first button only
     * dismisses it, and the second finishes without saving.
     */
    override fun onBackPressed() {
        ScreenUtil.hideSoftInput(this)
        if (mEditable) {
            if (isNotChange()) {
                super.onBackPressed()
            } else {
                DialogUtils.showConfirmDialog(
                    this,
                    false,
                    "提示",
                    "您已修改信息，如果退出，修改无效",
                    "返回修改",
                    "确认退出",
                    DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() },
                    object : DialogInterface.OnClickListener {
                        override fun onClick(di: DialogInterface, i: Int) {
                            di.dismiss()
                            finish()
                        }
                    })
            }
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Trimming means that original name "Wolves" against typed "Wolves " still counts as unchanged
     * when no new avatar was cropped.
     */
    private fun isNotChange(): Boolean {
        val name = inputView.text.toString().trim()
        return name == mFamilyDetail?.familyName && !avatarChange
    }

    override fun onBtnSubmitClicked() {
        if (mEditable) {
            checkInfoValid(true)
        }
    }

    /**
     * The picker result under code 100 starts the crop screen, whose result comes back under 101.
     */
    private val REQUEST_AVATAR_IMAGE = 100
    private val REQUEST_AVATAR_CROP = 101

    private fun onAvatarChangeClick() {
        // The generated wrapper checks the three permissions, may show the rationale, and calls
        // onRequestMultiImageSelector(100) once they are granted.
        CreateFamilyActivityPermissionsDispatcher.onRequestMultiImageSelectorWithPermissionCheck(this, REQUEST_AVATAR_IMAGE)
    }

    @OnShowRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
    fun onShowRationaleForMultiImageSelector(request: PermissionRequest) {
        // Tapping the button calls proceed, which re-issues the permission request.
        DialogUtils.showMessageDialog(
            this,
            "权限申请",
            "必须同意应用读写外部存储和拍照权限才能继续~",
            DialogInterface.OnClickListener { _, _ -> request.proceed() }
        )
    }

    @OnPermissionDenied(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA
    )
    /**
     * The avatar stays as it was; the user must grant the permissions in system settings.
     */
    fun onDeniedForMultiImageSelector() {
        showToast("该功能需要的必要权限被拒绝，请在设置中赋予应用必要的权限")
    }

    @NeedsPermission(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA
    )
    /**
     * Picks a single image with a camera option. The authority must match a FileProvider declared
     * as packageName.provider.
     */
    fun onRequestMultiImageSelector(requestCode: Int) {
        AlbumPicker.create()
            .count(1)
            .authority("$packageName.provider")
            .showCamera(true)
            .single()
            .start(this, requestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored, so the current avatar stays.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_AVATAR_IMAGE -> {
                    // The first selected path is handed to the cropper.
                    val list = data!!.getStringArrayListExtra("select_result")
                    if (list != null && list.isNotEmpty()) {
                        CropImageActivity.startForResult(this, list[0], REQUEST_AVATAR_CROP)
                    } else {
                        showToast("图像获取失败，请重试")
                    }
                }
                REQUEST_AVATAR_CROP -> {
                    val filePath = data!!.getStringExtra("crop_result")
                    val file = File(filePath)
                    // On a missing file, avatarChange is left untouched, so any earlier choice
                    // still stands.
                    if (!file.exists()) {
                        showToast("图像获取失败")
                        return
                    }
                    ImageLoader.showFile(this, avatarView, file)
                    // Both fields are set together so checkInfoValid and isNotChange see the new
                    // avatar.
                    currentUploadFile = file
                    avatarChange = true
                }
            }
        }
    }

    /**
     * A null response means failure, and msg is shown instead. On success only the first reward is
     * displayed and the group chat is opened before this screen finishes.
     */
    override fun onCreateFamilyInfoFinish(familyResponse: FamilyResponse?, msg: String?) {
        hideLoading()
        if (familyResponse != null) {
            showToast("创建成功")
            val rewards = familyResponse.rewards
            if (!rewards.isNullOrEmpty()) {
                ClueUtil.showRewards(listOf(rewards[0]))
            }
            FamilyGroupChatActivity.start(mContext, FamilyGroupChatInfo().apply {
                this.id = familyResponse.familyId
                this.name = familyResponse.familyName
                this.avatar = familyResponse.avatar
                this.chatId = familyResponse.chatGroupId
            })
            // Notifies the chat side and records the new familyId in the session before other
            // screens hear FamilyCreateEvent.
            ChatListener.onFamilyCreated(UserSession.getInstance().userId, familyResponse.familyId, UserSession.getInstance().user.nickname)
            UserSession.getInstance().familyId = familyResponse.familyId
            EventBus.getDefault().post(FamilyCreateEvent())
            finish()
        } else {
            showToast(msg)
        }

    }

    /**
     * Always shows msg, and returns a result only on success.
     */
    override fun onUpdateFamilyInfoFinish(success: Boolean, avatar: String?, file: File?, name: String?, msg: String) {
        hideLoading()
        showToast(msg)
        if (success) {
            EventBus.getDefault().post(FamilyUpdateEvent())
            val intent = Intent()
            // Exactly one of avatar and file_path carries a value; for example, a null avatar
            // returns file_path as the file's absolute path and avatar as "".
            if (avatar == null) {
                intent.putExtra("file_path", file?.absolutePath)
                intent.putExtra("avatar", "")
            } else {
                intent.putExtra("avatar", avatar)
                intent.putExtra("file_path", "")
            }
            intent.putExtra("name", name)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the result to the generated dispatcher so the granted or denied callbacks run.
        CreateFamilyActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults)
    }
}
