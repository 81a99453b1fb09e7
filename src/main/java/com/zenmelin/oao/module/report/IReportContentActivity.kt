/*
 * Shows the form for filing one report and sends it through a handler built from the report item's
 * handlerType. onPostContent reads the request and item that onIntentReceived took from the
 * intent, so it needs that step to have run first. It picks the content fragment from the request
 * subtype and handlerType and sets evidenceMode. That flag decides the evidence label text,
 * whether the photo picker allows videos, and whether submitting first passes the photo keys to
 * the presenter. Presenter callbacks then add uploaded photos, finish the submit and report the
 * result, which is also posted on EventBus.
 */
package com.zenmelin.oao.module.report

import app.base2.LifecycleView
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.base.BaseFragment
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarMVPActivity
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.manager.ActivityStack
import com.zenmelin.oao.widget.photolayout.SortableNinePhotoLayout
import v6.ImageEngineHolder
import v6.PhotoFileTransformEngine
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import app.photo2.PhotoActionListener
import app.photo2.PhotoItem
import u6.CropResultForwarder
import u6.PictureHelper
import app.message.ChatMessageView
import app.message.ExtraProvider
import app.message.ReportListItem
import app.message.ReportListView
import app.message.ReportPhotoSelectHandler
import app.message.ReportPhotoUploadHandler
import app.message.ReportPresenter
import app.message.ReportPresenter2
import app.message.ReportResultEvent
import app.util2.ToastUtil
import app.util.AppUtils
import java.util.Locale
import org.greenrobot.eventbus.EventBus

class IReportContentActivity : TitleBarMVPActivity<LifecycleView>(), ChatMessageView, PhotoActionListener, ReportListView {
    private var contentView: View? = null
    /**
     * Read from the "request" extra; which ReportRequest subtype it is selects the branch in
     * onPostContent.
     */
    private var request: ReportRequest? = null
    /**
     * Read from the "item" extra; handlerType selects both the fragment and the submit handler,
     * and mainType 99 is checked for message reports.
     */
    private var item: ReportListItem? = null
    var photoLayout: SortableNinePhotoLayout? = null
    private var labelView: View? = null
    private var labelSubView: View? = null
    private var labeledView: TextView? = null
    var countView: TextView? = null
    /**
     * The fragment last placed in R.id.contentView, cast to ExtraProvider on submit to collect its
     * extras; it stays null when no branch matched, and the extras are then null.
     */
    private var currentFragment: BaseFragment? = null
    /**
     * True only for in-room chat-user reports and for user reports; onPostContent resets it before
     * choosing.
     */
    private var evidenceMode = false
    /**
     * Refilled with the current photo keys each time the evidence gallery is opened.
     */
    val selectedKeys: ArrayList<String> by lazy {
        ArrayList()
    }

    override fun onPostContent() {
        contentView?.setVisibleIf(true)

        // Reset first so a later call cannot keep the mode set by an earlier request.
        evidenceMode = false
        if (request is ReportRequest.ScriptRequest) {
            // An unmatched handlerType replaces no fragment and leaves currentFragment unchanged.
            when(item?.handlerType) {
                "TYPE_TANG_QITA", "TYPE_ISLAND_QITA" -> {
                    val fragment = ReportOtherFragment.newInstance(140)
                    currentFragment = fragment
                    val fragmentTransaction = AppUtils.beginTransaction(supportFragmentManager, supportFragmentManager)
                    fragmentTransaction.replace(R.id.contentView, fragment, "tang_qita")
                    fragmentTransaction.commit()
                }

                "TYPE_TANG_CHAOXI" -> {
                    val fragment = SoupPlagiarizeReportFragment()
                    currentFragment = fragment
                    val fragmentTransaction = AppUtils.beginTransaction(supportFragmentManager, supportFragmentManager)
                    fragmentTransaction.replace(R.id.contentView, fragment, "tang_chaoxi")
                    fragmentTransaction.commit()
                }

                "TYPE_TANG_WEIGUI", "TYPE_ISLAND_WEIGUI" -> {
                    val fragment = ReportSoupContentViolationFragment()
                    currentFragment = fragment
                    val fragmentTransaction = AppUtils.beginTransaction(supportFragmentManager, supportFragmentManager)
                    fragmentTransaction.replace(R.id.contentView, fragment, "tang_weigui")
                    fragmentTransaction.commit()
                }

                "TYPE_TANG_CHONGFU" -> {
                    val fragment = RepeatedReportFragment()
                    currentFragment = fragment
                    val fragmentTransaction = AppUtils.beginTransaction(supportFragmentManager, supportFragmentManager)
                    fragmentTransaction.replace(R.id.contentView, fragment, "tang_chongfu")
                    fragmentTransaction.commit()
                }
            }
        } else if (request is ReportRequest.ChatUserRequest) {
            // Forwards every extra, including args merged in by start, as the fragment's
            // arguments; it uses an empty Bundle when the intent has none.
            val extra = intent.extras ?: Bundle()
            when(item?.handlerType) {
                "TYPE_USER_IN_ROOM" -> {
                    // The in-room and out-room cases differ only in this flag and the fragment
                    // tag.
                    evidenceMode = true
                    val fragment = ReportChatContentFragment()
                    fragment.arguments = extra
                    currentFragment = fragment
                    val transaction = AppUtils.beginTransaction(supportFragmentManager, supportFragmentManager)
                    transaction.replace(R.id.contentView, fragment, "user_in_room")
                    transaction.commit()
                }

                "TYPE_USER_OUT_ROOM" -> {
                    val fragment = ReportChatContentFragment()
                    fragment.arguments = extra
                    currentFragment = fragment
                    val transaction = AppUtils.beginTransaction(supportFragmentManager, supportFragmentManager)
                    transaction.replace(R.id.contentView, fragment, "user_out_room")
                    transaction.commit()
                }
            }

        } else if (request is ReportRequest.ChatListRequest) { // CLAN
            val extra = intent.extras ?: Bundle()
            val fragment = ReportChatContentFragment()
            fragment.arguments = extra
            currentFragment = fragment
            val transaction = AppUtils.beginTransaction(supportFragmentManager, supportFragmentManager)
            transaction.replace(R.id.contentView, fragment, "clan")
            transaction.commit()
        }
        else if (request is ReportRequest.MessageRequest) { // 动态
            // Only mainType 99 gets the free-text fragment; any other value hides the content area
            // and adds no fragment.
            if(item?.mainType == 99){
                val fragment = ReportOtherFragment.newInstance(140)
                currentFragment = fragment
                val fragmentTransaction = AppUtils.beginTransaction(supportFragmentManager, supportFragmentManager)
                fragmentTransaction.replace(R.id.contentView, fragment, "dongtai_qita")
                fragmentTransaction.commit()
            }else{
                contentView?.setVisibleIf(false)
            }
        }else if(request is ReportRequest.UserRequest){
            evidenceMode = true
            val fragment = ReportOtherFragment.newInstance(140)
            currentFragment = fragment
            val fragmentTransaction = AppUtils.beginTransaction(supportFragmentManager, supportFragmentManager)
            fragmentTransaction.replace(R.id.contentView, fragment, "live_qita")
            fragmentTransaction.commit()
        }

        // Evidence mode asks for screenshots or videos and shows the sub-label; otherwise the
        // label asks for screenshots only.
        if (evidenceMode) {
            labeledView?.text = "上传截图/视频，用证据说话"
            labelSubView?.setVisibleIf(true)
        } else {
            labeledView?.text = "上截图，用证据说话"
            labelSubView?.setVisibleIf(false)
        }
    }

    companion object ReportLauncher {
        /**
         * Stores request and item under the keys that onIntentReceived reads.
         */
        fun start(activity: Activity?, item: ReportListItem?, request: ReportRequest?, args: Bundle?) {
            val intent = Intent(activity, IReportContentActivity::class.java)
                .putExtra("request", request)
                .putExtra("item", item)
            // Copied in after the two extras, so a "request" or "item" key in args replaces them.
            args?.let {
                intent.putExtras(args)
            }
            activity?.startActivity(intent)
        }
    }

    override fun initData() {
        contentView = findViewById(R.id.contentView)
        countView = findViewById(R.id.countView)
        photoLayout = findViewById(R.id.nineLayout)
        labelView = findViewById(R.id.labelView)
        labelSubView = findViewById(R.id.label_sub_view)
        labeledView = findViewById(R.id.labeled)

        // The title bar text changes only when the item has a title.
        item?.title?.let {
            getTitleBar()?.setTitleViewText(it)
        }
    }

    override fun onIntentReceived(intent: Intent?, savedInstanceState: Bundle?) {
        // A missing extra yields null here, and onPostContent then matches no branch.
        request = intent?.getSerializableExtra("request") as ReportRequest?
        item = intent?.getSerializableExtra("item") as ReportListItem?
    }

    override fun getLayoutId() = R.layout.activity_report_content

    /**
     * The item argument is not used; the paths of all current photos are previewed, opening at
     * index, and nothing opens when the layout is empty.
     */
    override fun insertItem(index: Int, item: PhotoItem?) {
        photoLayout?.sortableItems?.let { list ->
            val urls = ArrayList<String>(list.size)
            list.forEach { urls += it.path }
            if (urls.isNotEmpty()) {
                PictureHelper.previewPhotos(this, urls, index)
            }
        }
    }

    override fun createPresenter(): LifecycleView = ReportPresenter2(this)

    /**
     * On success an empty message becomes the default success text. The event is posted on both
     * outcomes with the same flag and message.
     */
    override fun updateUserStatus(error: String?, isSuccess: Boolean) {
        dismissLoading()
        if (isSuccess) {
            ToastUtil.showToastIfReady(if (error.isNullOrEmpty()) "举报成功" else error)
            ActivityStack.getInstance().finishGlobalGames()
        } else {
            ToastUtil.showToastIfReady(error)
        }
        EventBus.getDefault().post(ReportResultEvent(isSuccess, error))
    }

    override fun appendMessages(extra: List<String>?, isSuccess: Boolean) {
        dismissLoading()
        if (!isSuccess) {
            dismissLoading()
            showToast("举报失败，请稍候重试！")
            return
        }
        // Read at this point, so the extras reflect the fragment's state when the callback
        // arrives, not when submit was tapped.
        val extras = (currentFragment as ExtraProvider?)?.getExtras()
        when (val item = item) {
            null -> {}

            else -> item.handlerType?.let {
                // The received list takes the last argument, the slot where the submit listener
                // passes the local photo keys; nothing happens when item or its handlerType is
                // null.
                com.zenmelin.oao.module.report.ReportLauncher.createHandler(it)
                    .onContentReport(this, item, request, extras, extra)
            }

        }
    }

    /**
     * A non-null url is added as a photo, with error as its caption, and the counter is refreshed.
     * With two photos after the add it reads "2/3". A null url only shows error as a toast.
     * Loading is dismissed in both cases.
     */
    override fun showDialog(url: String?, error: String?) {
        if (url != null) {
            photoLayout?.let {
                val photo = PhotoItem.createWithCaption(url, error)
                it.hasChanged = true
                it.photoAdapter.addData(photo)
            }
            countView?.text = String.format(Locale.getDefault(), "%d/3", photoLayout?.sortableItems?.size ?: 0)
        } else {
            showToast(error)
        }
        dismissLoading()
    }

    override fun onItemsSwapped() {

    }

    override fun onDragReleased() {
        if (evidenceMode) {
            // Snapshot of the keys in the layout before the picker adds more.
            selectedKeys.clear()
            photoLayout?.sortableItemsKeyList?.let {
                selectedKeys.addAll(it)
            }
            val responder = ReportPhotoSelectHandler(this)
            val selector = PictureSelector.create(this)
            // ofAll lets the evidence picker offer videos as well as images, one file per pick.
            val model = selector.openGallery(SelectMimeType.ofAll())
            model.isDisplayCamera(false)
            model.setImageEngine(ImageEngineHolder.engine)
            model.setSandboxFileEngine(PhotoFileTransformEngine.instance)
            model.setPermissionDescriptionListener(PictureHelper.TipContent(
                "本地文件/相册使用说明",
                "为了获取本地照片/视频，需要开启所需权限"
            ))
            model.setPermissionDeniedListener(PictureHelper.PermissionRationale())
            model.setMaxSelectNum(1)
            model.setSelectorUIStyle(PictureHelper.createStyle())
            model.isPreviewFullScreenMode(true)
            // Videos shorter than 5 or longer than 60 seconds are filtered out of the gallery.
            model.setFilterVideoMinSecond(5)
            model.setFilterVideoMaxSecond(60)
            model.setMaxVideoSelectNum(1)
            model.forResult(CropResultForwarder(responder))
        }else{
            // Outside evidence mode the shared photo launcher is used, and its result goes to
            // ReportPhotoUploadHandler.
            PictureHelper.launchFromActivity(this, callback = ReportPhotoUploadHandler(this))
        }

    }

    /**
     * The counter shows the count minus one, as if the dragged photo were already deleted; with
     * three photos it reads "2/3". The method always returns false.
     */
    override fun isOverDeleteZone(view: View?): Boolean {
        photoLayout?.let {
            countView?.text = String.format(
                Locale.getDefault(),
                "%d/3", it.sortableItems.size - 1
            )
        }
        return false
    }

    override fun initView() {
        // The label is shown only when the "mustSelectPhotos" extra is true; it defaults to false
        // when absent.
        labelView?.setVisibleIf(intent.getBooleanExtra("mustSelectPhotos", false))
    }

    override fun initListener() {
        photoLayout?.setPhotoLayoutListener(this)
        getTitleBar()?.setEndPrimaryViewClickListener {
            /**
             * 这里根据不同reportType，获取不同的 extras 参数
             */
            val extras = (currentFragment as ExtraProvider?)?.getExtras()
            // May be null or empty when no photo was added; the direct path passes it on
            // unchanged.
            val toUploadThenToSend = photoLayout?.sortableItemsKeyList
            when (val item = item) {
                null -> {}
                else -> item.handlerType?.let {
                    // Evidence mode with at least one photo sends the keys to the presenter first,
                    // and appendMessages later finishes the report. Every other case reports at
                    // once with the local keys.
                    if (evidenceMode && !toUploadThenToSend.isNullOrEmpty()) {
                        showLoading()
                        (getPresenter() as ReportPresenter?)?.showSelectedPhotos(toUploadThenToSend)
                    } else {
                        com.zenmelin.oao.module.report.ReportLauncher.createHandler(it)
                            .onContentReport(this, item, request, extras, toUploadThenToSend)
                    }
                }

            }

        }
    }
}
