/*
 * Lets the signed-in user edit their profile: photo grid, nickname, sex, birthday, city, signature
 * and a private-chat price row. Data comes from the "detail" intent extra or from
 * UserProfilePresenter callbacks, and bindUserDetail fills the views and records a baseline.
 * Pickers and editor screens change only pending fields and view text. The title-bar save copies
 * those into detailResponse.user and hands them to the presenter, and onToggleSet closes the
 * screen on success. hasUnsavedChanges compares the current values with the baseline and gates
 * back navigation.
 */
package com.zenmelin.oao.module.usercenter

import com.zenmelin.oao.ktx.dpToPx
import ando.widget.wheelview.WheelView
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.core.content.ContextCompat
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.gyf.immersionbar.ImmersionBar
import com.zenmelin.oao.AppController
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarMVPActivity
import app.base2.LifecycleView
import com.zenmelin.oao.http.result.UserResponse
import com.zenmelin.oao.manager.EnvKeys
import com.zenmelin.oao.manager.UserCellCache
import com.zenmelin.oao.manager.PrivilegeManager
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.module.game.story.dialog.ListItem
import com.zenmelin.oao.module.game.story.dialog.ScriptBottomCommonIconItemDialog
import com.zenmelin.oao.util.DialogUtils
import com.zenmelin.oao.util.NumberDisplayUtils
import com.zenmelin.oao.widget.photolayout.SortableNinePhotoLayout
import app.photo2.PhotoActionListener
import app.photo2.PhotoItem
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import app.dialog2.OptionItem
import app.contract.UserDetailView
import app.contract.PrivacyView
import app.base.BasePresenter
import app.event2.NickChangedEvent
import u6.PickResultForwarder
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import u6.PictureHelper
import usercenter.UserProfilePresenter
import v6.PhotoCompressEngine
import v6.PhotoFileTransformEngine
import v6.RatioCropEngine
import app.util2.DisplayUtil
import app.util2.NetworkUtils
import app.location.GenderPicker
import app.location.DescBinder
import app.location.LocationPickerArgs
import app.location.ValueHolder
import app.handlers.Gender
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import org.greenrobot.eventbus.EventBus

/**
 * Acts as the MVP view for UserProfilePresenter and as listener for the sortable photo grid's
 * insert, delete, drag and swap events.
 */
class UserDetailEditActivity : TitleBarMVPActivity<LifecycleView>(), PrivacyView, PhotoActionListener {

    companion object {}

    /**
     * The view fields are nullable and filled in restoreState, so safe calls through them do
     * nothing if a layout id is absent.
     */
    private var photoLayout: SortableNinePhotoLayout? = null
    private var nicknameView: TextView? = null
    private var signView: TextView? = null
    var sexView: TextView? = null
    var ageView: TextView? = null
    private var privacyView: TextView? = null
    var locationView: TextView? = null

    /**
     * Shared model: it is bound on load, mutated by the city and birthday pickers, and overwritten
     * with pending values just before saving.
     */
    internal var detailResponse: UserResponse.DetailResponse? = null
    private var privateChatCondition: UserResponse.ChatPriceInfo? = null

    //保存状态
    var isSaving = false

    /**
     * Pending birthday in epoch millis and pending sex code, with 0 shown as male and 1 as female;
     * both are sent on save.
     */
    var birthday = 0L
    var sex = 0

    /**
     * Baseline captured by bindUserDetail; hasUnsavedChanges compares the pending values against
     * these.
     */
    private var boundSex = 0
    private var boundBirthday = 0L
    private var boundCity: String? = null

    /**
     * Pickers are created lazily on first click and reused; releaseResources drops their dialogs.
     */
    private var locationPicker: LocationPickerArgs? = null
    private var optionPicker: GenderPicker? = null
    private var datePicker: ValueHolder? = null

    /**
     * Grid slot that the next uploaded photo replaces; -1 makes onBindInfo append instead.
     */
    private var pendingPhotoIndex = -1
    /**
     * Stays false until the privacy row is tapped, so condition-load failures before that are not
     * toasted.
     */
    private var showErrors = false

    /**
     * Ignores the bundle and only looks up the views that the later methods use.
     */
    override fun restoreState(bundle: Bundle?) {
        findViewById<ViewGroup>(R.id.title_content)?.setBackgroundColor(0xFF000000.toInt())
        photoLayout = findViewById(R.id.recyclerView)

        nicknameView = findViewById(R.id.nicknameEditView)
        sexView = findViewById(R.id.sexView)
        ageView = findViewById(R.id.ageView)
        locationView = findViewById(R.id.locationView)
        signView = findViewById(R.id.signView)
        privacyView = findViewById(R.id.privacyView)
    }

    /**
     * Returns true with a toast when the grid holds one photo or none, and false otherwise.
     */
    override fun isOverDeleteZone(selectedView: View): Boolean {
        val size = photoLayout?.sortableItemsList?.size ?: 0
        if (size <= 1) {
            showToast("再删就没有头像了哦~")
            return true
        } else {
            return false
        }
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this).apply {
            statusBarDarkFont(true)
            init()
        }
    }

    /**
     * A missing "detail" extra leaves detailResponse null, and initView then asks the presenter
     * instead of binding.
     */
    override fun onIntentReceived(intent: Intent, bundle: Bundle?) {
        detailResponse = intent.getParcelableExtra("detail")
    }

    /**
     * Clearing the dialogs makes the gender picker rebuild its dialog on the next click, because
     * that build only runs when the dialog is null.
     */
    override fun releaseResources() {
        locationPicker?.reset()
        datePicker?.dialog = null
        optionPicker?.dialog = null
        super.releaseResources()
    }

    override fun getLayoutId(): Int = R.layout.activity_user_detail_edit

    /**
     * Offers camera or album in a bottom sheet and remembers the tapped slot, so the upload result
     * from onBindInfo replaces that slot.
     */
    override fun insertItem(index: Int, item: PhotoItem) {
        val items = ArrayList<ListItem>().also {
            definedListItem -> definedListItem.addAll(arrayOf(
            ListItem(SEL_CAMERA, "拍照", R.drawable.btn_paizhao),
            ListItem(SEL_PICTURE, "相册", R.drawable.btn_xiangce)
        ))
        }
        val dialog = ScriptBottomCommonIconItemDialog.newInstance(items, emptyMap())
        // The index is stored before either launch because the result arrives later through
        // ClueLoadCallback.
        dialog.onItemSelected = { listItem, _ ->
            pendingPhotoIndex = index
            if (listItem.id == SEL_CAMERA) {
                // Camera capture is cropped 1:1, compressed and copied through the sandbox file
                // engine, with a permission explanation shown first.
                val callback = ClueLoadCallback(this)
                val cameraModel = PictureSelector.create(this).openCamera(SelectMimeType.ofImage())
                cameraModel.setCropEngine(RatioCropEngine(1.0f, 1.0f))
                cameraModel.setCompressEngine(PhotoCompressEngine.instance)
                val transformEngine = PhotoFileTransformEngine.instance
                cameraModel.setSandboxFileEngine(transformEngine)
                cameraModel.setPermissionDeniedListener(PictureHelper.PermissionRationale())
                cameraModel.setPermissionDescriptionListener(PictureHelper.TipContent(
                    "相机使用说明",
                    "开启相机权限才可以更换头像哦～"
                ))
                val resultListener = PickResultForwarder(callback)
                cameraModel.forResult(resultListener)
            } else {
                PictureHelper.launchFromActivity(this, callback = ClueLoadCallback(this))
            }
        }
        dialog.show(supportFragmentManager, "camera_pop")
    }

    override fun createPresenter(): BasePresenter<*, *> = UserProfilePresenter(this)

    /**
     * The avatar becomes item 0 of the grid, followed by the extra photos. Unknown sex codes leave
     * the text null and skip the icon. A birthday of 0 or less clears the age text, and one later
     * than systemCurrentTime shows the current date instead. The last lines store the baseline for
     * hasUnsavedChanges.
     */
    fun bindUserDetail(response: UserResponse.DetailResponse) {
        val items = ArrayList<String>().also {
            it.add(response.user.avatar)
            it.addAll(response.user.photos)
        }
        photoLayout?.setNewItemsList(items)
        nicknameView?.text = response.user.nickname
        sexView?.text = when (response.user.sex) {
            1 -> "女"
            0 -> "男"
            else -> null
        }
        if (!sexView?.text.isNullOrEmpty()) {
            val sexIcon = NumberDisplayUtils.getSexIconRes(response.user.sex)
            val drawable = ContextCompat.getDrawable(this, sexIcon)
            sexView?.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        }
        if (response.user.birthday <= 0L) {
            ageView?.text = null
        } else {
            val rawBirthday = response.user.birthday
            // The rawBirthday > 0 test always holds inside this branch; only the future-date check
            // matters here.
            val displayBirthday = if (AppController.get().systemCurrentTime >= rawBirthday && rawBirthday > 0L) {
                rawBirthday
            } else {
                AppController.get().systemCurrentTime
            }
            ageView?.text = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(displayBirthday))
        }
        locationView?.text = response.user.city
        signView?.text = response.user.signStr
        sex = response.user.sex
        birthday = response.user.birthday
        boundSex = sex
        boundBirthday = birthday
        boundCity = response.user.city
    }

    // true when neither the photos, the signature, the sex, the birthday nor the city were changed
    fun hasUnsavedChanges(): Boolean {
        // Returns false when there is no model yet or a save is in progress.
        val response = detailResponse ?: return false
        if (isSaving) return false
        val layout = photoLayout!!
        // Any photo edit or drag move counts as a change, so the method returns false without
        // checking the other fields.
        val photosChanged = if (layout.hasChanged) true else {
            val callback = layout.dragCallback
            (callback != null) && callback.moved
        }

        if (photosChanged) {
            return false
        }

        // The signature is trimmed before comparing, and a null stored signature compares as the
        // empty string.
        val signUnchanged = signView!!.text.toString().trim { it <= ' ' } == (response.user.signStr ?: "")

        // The nickname is not compared here, so a nickname edit alone still yields true.
        return signUnchanged && sex == boundSex && birthday == boundBirthday &&
            locationView?.text.toString() == (boundCity ?: "")
    }

    /**
     * A failed fetch closes the screen, since there is nothing to edit.
     */
    override fun onDetailFetched(success: Boolean, response: UserResponse.DetailResponse?, message: String?) {
        if (!success || response == null) {
            showToast(message ?: "数据拉取失败")
            finish()
        } else {
            this.detailResponse = response
            bindUserDetail(response)
        }
    }

    /**
     * A non-null url is an uploaded photo: it replaces slot pendingPhotoIndex, or is appended when
     * that is -1. Both paths set hasChanged so back navigation asks before discarding. A null url
     * only toasts the message.
     */
    override fun onBindInfo(url: String?, message: String?) {
        if (url != null) {
            val index = pendingPhotoIndex
            if (index != -1) {
                photoLayout?.let {
                    val photo = PhotoItem.create(url)
                    it.hasChanged = true
                    it.photoAdapter.setData(index, photo)
                }
            } else {
                photoLayout?.let {
                    val photo = PhotoItem.create(url)
                    it.hasChanged = true
                    it.photoAdapter.addData(photo)
                }
            }
        } else {
            showToast(message)
        }
        dismissLoading()
    }

    /**
     * Handles the save result. The cached cell for the current user is removed whether or not the
     * save succeeded. On success it refreshes the completion status if needed, posts
     * NickChangedEvent, and returns RESULT_OK to the caller.
     */
    override fun onToggleSet(message: String?, status: Boolean) {
        dismissLoading()
        showToast(message)

        val cellCache = UserCellCache.getInstance()
        val userId = UserSession.getInstance().userId
        if (userId != null) {
            cellCache.userCells.remove(userId)
        }

        if (status) {
            if (!PrivilegeManager.isInfoCompleted) {
                PrivilegeManager.requestCompleteStatus()
            }
            EventBus.getDefault().post(NickChangedEvent())
            DisplayUtil.hideSoftInput(this)
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * A price of 0 shows the free label, and any other value shows the count with a flower suffix,
     * for example 5 becomes "5朵花".
     */
    override fun onConditionLoaded(success: Boolean, condition: UserResponse.ChatPriceInfo?, message: String?) {
        if (success && condition != null) {
            privateChatCondition = condition
            privacyView?.run {
                val displayPrice = condition.chatPrice
                val free = displayPrice == 0
                text = when {
                    free -> "免费"
                    else -> "${displayPrice}朵花"
                }
            }
        } else if (showErrors) {
            showToast(message)
        }
    }

    override fun onItemsSwapped() {}

    /**
     * Sets pendingPhotoIndex to -1 so the photo picked from the album is appended rather than
     * replacing a slot.
     */
    override fun onDragReleased() {
        pendingPhotoIndex = -1
        PictureHelper.launchFromActivity(this, callback = ClueLoadCallback(this))
    }

    /**
     * Nickname and signature edits only update the view text here; they reach the model on save.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            SELECT_NICKNAME -> {
                intent?.getStringExtra("content")?.let { newName ->
                    nicknameView?.text = newName
                }
            }
            SELECT_SIGN -> {
                intent?.getStringExtra("content")?.let { newSign ->
                    signView?.text = newSign
                }
            }
        }
    }

    /**
     * When hasUnsavedChanges is true it leaves directly. Otherwise it asks whether to discard, and
     * only the discard button leaves.
     */
    override fun onBackPressed() {
        DisplayUtil.hideSoftInput(this)
        if (hasUnsavedChanges()) {
            super.onBackPressed()
        } else {
            DialogUtils.createAlertDialog(this, false, null,
                "放弃对资料的修改？",
                "放弃",
                "继续编辑",
                { dialog, _ ->
                    dialog.dismiss()
                    super.onBackPressed()
                },
                { dialog, _ ->
                    dialog.dismiss()
                })
        }
    }

    /**
     * Binds the intent model if present, otherwise calls onSaveSuccess on the presenter; onLogout
     * is called in both cases.
     */
    override fun initView() {
        detailResponse?.let {
            bindUserDetail(it)
        } ?: let {
            (getPresenter() as UserDetailView?)?.onSaveSuccess()
        }
        (getPresenter() as UserDetailView?)?.onLogout()
    }

    override fun initListener() {
        photoLayout?.setPhotoLayoutListener(this)

        // Only reacts once a model exists. Each show reselects picker.selectedIndex, and the
        // dialog is shown only if it is not already visible.
        sexView?.setClickDebouncedDelay(100L) {
            if (detailResponse != null) {
                // The gender picker is created once. Its selection updates the pending sex, which
                // is sent on save, and the gender text and icon.
                if (optionPicker == null) {
                    optionPicker = GenderPicker().also { picker ->
                        picker.onSelected = { selected, _ ->
                            sex = selected
                            sexView?.text = when (selected) {
                                1 -> "女"
                                0 -> "男"
                                else -> null
                            }
                            if (!sexView?.text.isNullOrEmpty()) {
                                val drawable = ContextCompat.getDrawable(this@UserDetailEditActivity, NumberDisplayUtils.getSexIconRes(selected))
                                sexView?.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
                            }
                        }
                    }
                }
                optionPicker?.let { picker ->
                    if (picker.dialog == null) {
                        val layoutRes = R.layout.pickerview_location_selection
                        val customListener = DescBinder(picker)
                        val pickerView = OptionsPickerBuilder(this, null)
                            .setLayoutRes(layoutRes, customListener)
                            .setDividerType(WheelView.DividerType.FILL)
                            .setSelectOptions(picker.selectedIndex)
                            .setBgColor(0)
                            .setTextColorOut(-11645362)
                            .setTextColorCenter(-1)
                            .setTextXOffset(60, 60, 60)
                            .setDividerColor(0)
                            .setOptionsSelectChangeListener(DescBinder(picker))
                            .setContentTextSize(18)
                            .build<Gender>()
                        picker.dialog = pickerView
                        pickerView.setNPicker(picker.items, null, null)
                    }
                    picker.dialog?.setSelectOptions(picker.selectedIndex)
                    picker.dialog?.takeUnless { it.isShowing }?.show()
                }
            }
        }
        // The date dialog is rebuilt on every click. With no stored birthday, the initial
        // selection is January 1 of the current year minus 18, so year Y gives Y-18. The range
        // runs from January 1 of Y-80 to today. The chosen millis go through onChange as a string,
        // and text that fails to parse becomes 0.
        ageView?.setClickDebouncedDelay(100L) {
            if (datePicker == null) {
                datePicker = ValueHolder(detailResponse?.user?.birthday).also { holder ->
                    holder.onChange = { value ->
                        birthday = value.toLongOrNull() ?: 0L
                        detailResponse?.user?.birthday = birthday
                        ageView?.text = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(birthday))
                    }
                }
            }
            datePicker?.let { holder ->
                val selected = Calendar.getInstance(Locale.getDefault())
                val systemTime = AppController.get().systemCurrentTime
                val initialTime = holder.initialTime
                if (initialTime == null || initialTime <= 0L) {
                    selected.timeInMillis = systemTime
                    selected.set(selected.get(Calendar.YEAR) - 18, Calendar.JANUARY, 1)
                    holder.selectedTime = selected.timeInMillis
                }
                val startDate = Calendar.getInstance()
                startDate.timeInMillis = systemTime
                startDate.set(startDate.get(Calendar.YEAR) - 80, Calendar.JANUARY, 1)
                val endDate = Calendar.getInstance()
                endDate.timeInMillis = systemTime
                endDate.set(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DAY_OF_MONTH))
                // Selecting a date updates both the holder and, through onChange, the pending
                // birthday and detailResponse.user.birthday.
                holder.dialog = TimePickerBuilder(this) { date, _ ->
                    holder.selectedTime = date.time
                    holder.onChange?.invoke(date.time.toString())
                }
                    .setRangDate(startDate, endDate)
                    .setDividerType(WheelView.DividerType.FILL)
                    .setBgColor(0)
                    .setTitleBgColor(-16777216)
                    .setTextColorOut(-11645362)
                    .setTextColorCenter(-1)
                    .setTextXOffset(60, 60, 60, 60, 60, 60)
                    .setDividerColor(0)
                    .setContentTextSize(18)
                    .build()
                selected.timeInMillis = holder.selectedTime
                holder.dialog?.setDate(selected)
                holder.dialog?.takeUnless { it.isShowing }?.show()
            }
        }
        // The stored city is split on a space into province and city. For example, "A B" gives
        // province A and city B, while a single word "A" gives A for both. A selection writes
        // straight into detailResponse.user.city and the view.
        locationView?.setOnClickListener {
            if (locationPicker == null) {
                val parts = detailResponse?.user?.city?.split(" ")
                val province = parts?.getOrNull(0)
                val city = parts?.getOrNull(1) ?: parts?.getOrNull(0)
                locationPicker = LocationPickerArgs(province, city).also { picker ->
                    picker.onSelected = { user ->
                        detailResponse?.user?.city = user
                        locationView?.text = detailResponse?.user?.city
                    }
                }
            }
            locationPicker?.show(this)
        }
        nicknameView?.setClickDebouncedDelay(100L) {
            UserNickModifyActivity.start(this@UserDetailEditActivity, nicknameView?.text, SELECT_NICKNAME)
        }
        signView?.setClickDebouncedDelay(100L) {
            // Opens the generic field editor with the current signature as subtitle; its result
            // returns under SELECT_SIGN.
            val inputModel = OptionItem("签名", MAX_SIGN_COUNT, false, 0).also {
                it.desc = "填写个性签名表达态度"
                it.subtitle = signView?.text.toString()
                it.selectedIndex = dpToPx(156)
                it.selected = true
            }
            startActivityForResult(Intent(this, InputFiledEditActivity::class.java).apply {
                putExtra("request", inputModel)
            }, SELECT_SIGN)
        }
        // Requests the condition through the presenter again, this time with failures toasted.
        privacyView?.setOnClickListener {
            showErrors = true
            (getPresenter() as UserDetailView?)?.onLogout()
        }
        // If nothing changed it just finishes. Without network it only toasts. Otherwise it copies
        // every pending value into detailResponse.user, trimming the signature and city, and sends
        // the photo list and user to the presenter; onToggleSet handles the reply.
        getTitleBar()?.setEndPrimaryViewClickListener {
            if (hasUnsavedChanges()) {
                finish()
            } else if (!NetworkUtils.isNetworkAvailable(currentActivity)) {
                showToast(EnvKeys.noNetworkMessage())
            } else {
                showLoadingDialog("正在保存...", true)
                detailResponse?.user?.sex = sex
                detailResponse?.user?.birthday = birthday
                detailResponse?.user?.nickname = nicknameView?.text.toString()
                detailResponse?.user?.signStr = signView?.text.toString().trim()
                detailResponse?.user?.city = locationView?.text.toString().trim()
                (getPresenter() as UserDetailView?)?.onDetailSaved(
                    photoLayout?.sortableItemsList,
                    detailResponse?.user,
                    signView?.text.toString().trim()
                )
            }
        }
        getTitleBar()?.setStartViewClickListener {
            onBackPressed()
        }
        findViewById<View>(R.id.titleSetView).setClickDebouncedDelay(100L) {
            startActivity(Intent(this, TitleSettingsActivity::class.java))
        }
    }

    /** Discard-confirm click: closes the dialog and leaves without asking again. */
    fun confirmDiscard(dialog: android.content.DialogInterface) {
        dialog.dismiss()
        super.onBackPressed()
    }
}

/**
 * Ids of the camera and album items in the bottom sheet that insertItem shows.
 */
private const val SEL_CAMERA = 1
private const val SEL_PICTURE = 2
/**
 * Request codes matched in onActivityResult for the nickname and signature editors.
 */
private const val SELECT_NICKNAME = 104
private const val SELECT_SIGN = 105
/**
 * Passed as the second argument of the signature editor's OptionItem.
 */
private const val MAX_SIGN_COUNT = 30
