/*
 * Hosts a MultiImageSelectorFragment that lets the user pick images, either one image (which
 * finishes right away) or several up to a limit. Options from the launching Intent are read in
 * handleIntent and packed into a Bundle for the fragment. The fragment is created only after
 * storage and camera permissions are granted, 200 ms after bindEvent runs. The fragment reports
 * picks through the Callback methods, which change resultList; the send button, a single pick or a
 * camera shot returns that list as EXTRA_RESULT. A folder popup, built on first use, lets the user
 * switch folders through FolderAdapter, whose data arrives through updateResultFolder.
 */
package com.zenmelin.oao.module.basic.album

import com.zenmelin.oao.ktx.setVisibleIf
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.widget.ListPopupWindow
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarActivity
import com.zenmelin.oao.manager.permission.requestPermissionsWithRationale
import com.zenmelin.oao.manager.permission.requestStorageAndCameraPermissions
import com.zenmelin.oao.module.basic.album.adapter.FolderAdapter
import com.zenmelin.oao.module.basic.album.adapter.ImageGridAdapter.OnImagesLoadedListener
import com.zenmelin.oao.module.basic.album.bean.Folder
import com.zenmelin.oao.module.basic.album.bean.Image
import com.zenmelin.wolf.common.util.ScreenUtil
import extensions.click
import com.torreria.ext.setTextDrawable
import permissions.dispatcher.PermissionUtils
import java.io.File
import java.util.ArrayList

class MultiImageSelectorActivity : TitleBarActivity(), MultiImageSelectorFragment.Callback {

    companion object {
        /** Maximum number of images to select，int
         */
        const val EXTRA_SELECT_COUNT = "max_select_count"
        /** Select mode，int
         *  MODE_SINGLE AND MODE_MULTI
         */
        const val EXTRA_SELECT_MODE = "select_count_mode"
        /** Whether to show image capture，boolean
         */
        const val EXTRA_SHOW_CAMERA = "show_camera"
        /** Select the selected image in multiple mode，ArrayList<String>
         */
        const val EXTRA_DEFAULT_SELECTED_LIST = "default_list"

        /**
         * Select the result，ArrayList<String>
         */
        const val EXTRA_RESULT = "select_result"

        /**
         * File provider name，String
         */
        const val FILE_PROVIDER_NAME = "file_provider_name"

        /**
         * Single selection mode
         */
        const val MODE_SINGLE = 0

        /**
         * Multiple selection mode
         */
        const val MODE_MULTI = 1
    }

    /**
     * Used when the Intent has no EXTRA_SELECT_COUNT.
     */
    private val DEFAULT_SELECT_COUNT = 9
    /**
     * Same value as MODE_MULTI, so the screen allows several picks unless the caller asks for
     * MODE_SINGLE.
     */
    private val DEFAULT_SELECT_MODE = 1

    /**
     * Selected image paths in the order they were picked, with no duplicates from onImageSelected;
     * it is filled from EXTRA_DEFAULT_SELECTED_LIST only in multi mode.
     */
    private var resultList: ArrayList<String> = arrayListOf()

    //Maximum number of selections allowed
    private var maxSelectCount = DEFAULT_SELECT_COUNT
    /**
     * Label of the send button, taken from the "primaryText" extra; it stays empty when that extra
     * is absent.
     */
    private var primaryText = ""
    private var selectCountMode = DEFAULT_SELECT_MODE

    // Whether the camera is displayed, true by default
    private var showCamera = true
    /**
     * Fragment arguments; it is built only on a fresh start, so after the activity is recreated it
     * stays null and newInstance receives null.
     */
    private var bundle: Bundle? = null
    /**
     * When true, the send label gets the number of loaded images appended.
     */
    private var showSelectNum = false
    /**
     * Lets onResume skip the permission re-check on the first resume and run it only on later
     * ones.
     */
    private var first = true

    private var btnSend: TextView? = null
    private var popupAnchorView: View? = null

    private var categoryView: TextView? = null
    private var folderPopupWindow: ListPopupWindow? = null
    private var folderAdapter: FolderAdapter? = null

    private var fileProviderName: String? = null
    private var fragment: MultiImageSelectorFragment? = null

    override fun handleIntent(intent: Intent, savedInstanceState: Bundle?) {
        super.handleIntent(intent, savedInstanceState)
        maxSelectCount = intent.getIntExtra(EXTRA_SELECT_COUNT, DEFAULT_SELECT_COUNT)
        selectCountMode = intent.getIntExtra(EXTRA_SELECT_MODE, DEFAULT_SELECT_MODE)
        showCamera = intent.getBooleanExtra(EXTRA_SHOW_CAMERA, true)
        primaryText = intent.getStringExtra("primaryText") ?: primaryText
        showSelectNum = intent.getBooleanExtra("isShowSelectNum", false)

        //Select default mode
        if (selectCountMode == MODE_MULTI && intent.hasExtra(EXTRA_DEFAULT_SELECTED_LIST)) {
            resultList = intent.getStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST) ?: arrayListOf()
        }
        //fileProvider
        if (intent.hasExtra(FILE_PROVIDER_NAME)) {
            fileProviderName = intent.getStringExtra(FILE_PROVIDER_NAME)
        }
        // Runs only on a fresh start; on recreation the fragment arguments are not rebuilt.
        if (savedInstanceState == null) {
            val bundle = Bundle()
            bundle.putInt(EXTRA_SELECT_COUNT, maxSelectCount)
            bundle.putInt(EXTRA_SELECT_MODE, selectCountMode)
            bundle.putBoolean(EXTRA_SHOW_CAMERA, showCamera)
            bundle.putString(FILE_PROVIDER_NAME, fileProviderName)
            bundle.putStringArrayList(EXTRA_DEFAULT_SELECTED_LIST, resultList)
            this.bundle = bundle
        }
    }

    override fun setContentViewBefore(savedInstanceState: Bundle?): Boolean {
        val d = super.setContentViewBefore(savedInstanceState)
        // window.navigationBarColor exists only from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            window.navigationBarColor = Color.BLACK
        }
        return d
    }

    override fun bindView() {
        super.bindView()
        popupAnchorView = findViewById(R.id.sendLayout)
        btnSend = findViewById(R.id.btn_send)

        categoryView = findViewById(R.id.categoryView)
        categoryView?.setText(R.string.mis_folder_all)
        // Only multi mode shows the bottom bar with the send button.
        if (selectCountMode == MODE_MULTI) {
            getTitleBarView()?.setTitle("")
            popupAnchorView?.setVisibleIf(true)
            btnSend?.text = primaryText
        } else {
            getTitleBarView()?.setTitle("")
            popupAnchorView?.setVisibleIf(false)
        }
        folderAdapter = FolderAdapter(this)
    }

    override fun setLayoutId() = R.layout.layout_multi_image_selecotr

    override fun bindEvent() {
        // Posts the permission request to the main looper after 200 ms, so no fragment exists
        // before then and calls to it are skipped through the null fragment field.
        Handler(Looper.getMainLooper()).postDelayed({
            startRequestMultiImageSelector()
        }, 200L)
    }

    override fun onResume() {
        super.onResume()
        // On a later resume, such as coming back from settings, missing permissions call
        // onPermissionDenied with an empty message.
        if (!first) {
            val has = PermissionUtils.hasSelfPermissions(this)
            if (!has) onPermissionDenied("")
        }
        first = false
    }

    fun startRequestMultiImageSelector() {
        requestStorageAndCameraPermissions("必须同意应用读写外部存储和拍照权限才能继续~",
                "该功能需要的必要权限被拒绝，请在设置中赋予应用必要的权限",
                {
                    // The fragment is only created inside the grant callback; replace swaps out
                    // any earlier grid in image_grid, and commitAllowingStateLoss does not throw
                    // if the state was already saved.
                    val transaction = supportFragmentManager.beginTransaction()
                    val selectorFragment = MultiImageSelectorFragment.newInstance(bundle)
                    fragment = selectorFragment
                    transaction.replace(R.id.image_grid, selectorFragment)
                            .commitAllowingStateLoss()
                    fragment?.setOnImagesLoadedListener(object : OnImagesLoadedListener {
                        override fun onImagesLoaded(list: List<Image>?) {
                            if (showSelectNum) {
                                // This counts loaded images, not selected ones; for example
                                // primaryText "Send" with 12 images gives "Send(12)", while a null
                                // list leaves the label as primaryText.
                                val absoluteNum = list?.size?.toString()
                                if (absoluteNum.isNullOrEmpty()) {
                                    btnSend?.text = primaryText
                                } else {
                                    btnSend?.text = "$primaryText(${absoluteNum})"
                                }
                            }
                        }
                    })
                }
        )
    }

    /**
     * Opens the camera only after the permissions are granted and only while the fragment is still
     * attached.
     */
    fun startPhotoCameraTakeRequest() {
        requestPermissionsWithRationale(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            rationaleMsg = "必须同意应用读写外部存储和拍照权限才能继续~",
            onRefused = {
                onPermissionDenied("该功能需要的必要权限被拒绝，请在设置中赋予应用必要的权限")
            },
            onGranted = {
                fragment?.let { fragment ->
                    if (fragment.isAdded) {
                        fragment.openCamera()
                    }
                }
            }
        )
    }

    override fun bindData() {
        btnSend?.click {
            // An empty selection returns RESULT_CANCELED with no data.
            if (resultList.isNotEmpty()) {
                val intent = Intent().putStringArrayListExtra(EXTRA_RESULT, resultList)
                setResult(Activity.RESULT_OK, intent)
            } else {
                setResult(Activity.RESULT_CANCELED)
            }
            finish()
        }
        categoryView?.click { view ->
            if (folderPopupWindow == null) {
                createPopupFolderList()
            }
            if (folderPopupWindow?.isShowing == true) {
                folderPopupWindow?.dismiss()
            } else {
                folderPopupWindow?.setDropDownGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
                folderPopupWindow?.show()
                categoryView?.let {
                    it.setTextDrawable(R.drawable.btn_fanhui_bottom)
                }
                // The list is scrolled to one row above the selected folder; for example index 3
                // scrolls to row 2, and index 0 stays at 0.
                var index = folderAdapter?.getSelectIndex() ?: 0
                index = if (index == 0) index else index - 1
                folderPopupWindow?.listView?.setSelection(index)
            }
        }
    }

    private fun createPopupFolderList() {
        // The popup spans the full screen width and 0.5625 of the screen height; for example a
        // 1920 px tall screen gives 1080 px.
        val screenSize = android.graphics.Point(ScreenUtil.getScreenWidth(this), ScreenUtil.getScreenHeight(this))
        val screenWidth = screenSize.x
        val margin = (screenSize.y * 0.5625f).toInt()

        folderPopupWindow = ListPopupWindow(this)
        folderPopupWindow?.run {
            setBackgroundDrawable(ColorDrawable(0xFF2D2D2D.toInt()))
            setAdapter(folderAdapter)
            setContentWidth(screenWidth)
            width = screenWidth
            height = margin
            anchorView = getTitleBarView()
            isModal = true
            // Records the chosen position, then after 100 ms closes the popup, sets the label and
            // tells the fragment; position 0 always shows the all-folders label, and other
            // positions show the folder's name.
            setOnItemClickListener { adapterView: AdapterView<*>, _: View, i: Int, _: Long ->
                folderAdapter?.setSelectIndex(i)
                Handler(Looper.getMainLooper()).postDelayed({
                    folderPopupWindow?.dismiss()
                    val folder = adapterView.adapter.getItem(i) as? Folder
                    if (i == 0) {
                        categoryView?.let { view ->
                            view.setText(R.string.mis_folder_all)
                        }
                    } else folder?.let {
                        categoryView?.setText(it.name)
                    }
                    fragment?.let { fragment ->
                        fragment.selectFolder(i, folder)
                    }
                }, 100L)
            }
        }

        // Dismissing the popup in any way, including a folder pick, resets the category arrow
        // drawable.
        folderPopupWindow?.setOnDismissListener {
            categoryView?.let { view ->
                view.setTextDrawable(R.drawable.btn_fanhui_top)
            }
        }
    }

    /**
     * Every options item, including the title bar back action, cancels the result and closes the
     * screen.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        setResult(Activity.RESULT_CANCELED)
        finish()
        return true
    }

    /**
     * Update the data of the directory list
     * @param datas
     */
    fun updateResultFolder(datas: ArrayList<Folder>) {
        folderAdapter?.setData(datas)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // The popup is closed before the configuration change is passed on, so it is not left
        // sized and anchored for the old screen.
        if (folderPopupWindow != null) {
            if (folderPopupWindow?.isShowing == true) {
                folderPopupWindow?.dismiss()
            }
        }
        super.onConfigurationChanged(newConfig)
    }

    /**
     * The title bar's right action is enabled only while at least one path is selected.
     */
    private fun updateDoneText(list: ArrayList<String>?) {
        val done = list?.isNotEmpty() == true
        getTitleBarView()?.setRightEnabled(done)
    }

    /**
     * In single mode resultList starts empty, so the result normally holds only this path.
     */
    override fun onSingleImageSelected(path: String) {
        val intent = Intent()
        resultList.add(path)
        intent.putStringArrayListExtra(EXTRA_RESULT, resultList)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onImageSelected(path: String) {
        // The contains check keeps a repeated selection from adding the same path twice.
        if (!resultList.contains(path)) {
            resultList.add(path)
        }
        updateDoneText(resultList)
    }

    override fun onImageUnselected(path: String) {
        // Unselecting a path that is not in the list changes nothing but still refreshes the title
        // bar state.
        if (resultList.contains(path)) {
            resultList.remove(path)
        }
        updateDoneText(resultList)
    }

    override fun onCameraShot(imageFile: File?) {
        // A null file is ignored and the screen stays open.
        imageFile?.let { file ->
            //data refresh
            sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)))

            // The photo is added after any earlier picks and the screen closes at once, even in
            // multi mode and even past maxSelectCount.
            resultList.add(file.absolutePath)
            val intent = Intent()
            intent.putStringArrayListExtra(EXTRA_RESULT, resultList)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }
}
