/*
 * Configures and launches PictureSelector screens for picking and previewing images, all using one
 * shared black style. The two launch functions build an image-only gallery with the same engines,
 * permission explanation and denial dialog. They differ in whether a fragment or an activity hosts
 * the gallery, in preselecting paths, and in which forwarder receives the result. previewPhotos
 * turns URL or local path strings into LocalMedia and opens a full-screen preview. Callback
 * reduces a result list to a single File for callers.
 */
package u6

import android.Manifest
import android.graphics.Color
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.zenmelin.oao.util.DialogUtils
import com.zenmelin.oao.widget.PermissionExplainHelper
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnCallbackListener
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener
import com.luck.picture.lib.interfaces.OnPermissionDeniedListener
import com.luck.picture.lib.interfaces.OnPermissionDescriptionListener
import com.luck.picture.lib.style.PictureSelectorStyle
import v6.ImageEngineHolder
import v6.PhotoCompressEngine
import v6.PhotoFileTransformEngine
import v6.RatioCropEngine

object PictureHelper {

    /**
     * Selector style with black colors used by the picker and the preview screens.
     */
    fun createStyle(): PictureSelectorStyle {
        // Each call builds a new style object. The apply blocks change the existing sub-styles,
        // and run returns the outer object once both are assigned back.
        return PictureSelectorStyle().run {
            selectMainStyle = selectMainStyle.apply {
                selectText = null
                navigationBarColor = Color.BLACK
                statusBarColor = Color.BLACK
                // 0 is a fully transparent ARGB color int.
                mainListBackgroundColor = 0
            }
            titleBarStyle = titleBarStyle.apply {
                titleBackgroundColor = Color.BLACK
            }
            this
        }
    }

    /**
     * Shows the title and description while a permission request is being explained and removes
     * them on dismiss. A null fragment passes a null activity through to the helper.
     */
    class TipContent(val title: CharSequence, val description: CharSequence) : OnPermissionDescriptionListener {
        override fun onPermissionDescription(fragment: Fragment?, permissionArray: Array<String>?) {
            val activity = fragment?.activity
            PermissionExplainHelper.showPermissionExplain(activity, title, description)
        }

        override fun onDismiss(fragment: Fragment?) {
            val activity = fragment?.activity
            PermissionExplainHelper.removePermissionExplainView(activity)
        }
    }

    class PermissionRationale : OnPermissionDeniedListener {
        override fun onDenied(fragment: Fragment, permissions: Array<String>, requestCode: Int, call: OnCallbackListener<Boolean>?) {
            // RECORD_AUDIO is tested first, so when both microphone and camera are denied, as in
            // [RECORD_AUDIO, CAMERA], the microphone text is shown. Any set with neither of the
            // two, such as storage only, falls to the storage text.
            val msg = when {
                permissions.contains(Manifest.permission.RECORD_AUDIO) -> {
                    """缺少麦克风权限
                    |可能会导致录视频无法采集声音""".trimMargin()
                }

                permissions.contains(Manifest.permission.CAMERA) -> {
                    """缺少相机权限
                    |可能会导致不能使用摄像头功能""".trimMargin()
                }

                else -> {
                    """缺少存储权限
                    |可能会导致无法访问您设备上的照片、媒体内容和文件""".trimMargin()
                }
            }

            // The dialog's settings button goes through PermissionSettingsListener bound to this
            // fragment. requireContext throws IllegalStateException if the fragment is no longer
            // attached.
            DialogUtils
                .createSimpleDialog(
                    fragment.requireContext(),
                    "提示",
                    msg,
                    "去设置",
                    PermissionSettingsListener(1102, 0, fragment)
                )
                .setCancelable(true)
        }
    }

    /**
     * Settings are applied one by one to the same model, and forResult must come last because it
     * opens the gallery with the settings made so far. The picked list goes to
     * PreviewResultForwarder, and a cancel never reaches the callback.
     */
    fun launchFromFragment(
        fragment: Fragment,
        privateText: String = "保存",
        message: String = "为了获取本地照片/视频，需要开启所需权限",
        maxSelect: Int = 1,
        crop: Boolean = true,
        aspectRatioX: Float = 1f,
        aspectRatioY: Float = 1f,
        callback: (list: ArrayList<LocalMedia>) -> Unit,
    ) {
        val model = PictureSelector.create(fragment).openGallery(SelectMimeType.ofImage())
        model.setImageEngine(ImageEngineHolder.engine)
        if (crop) {
            // Without crop, no crop engine is set, and the aspect ratio arguments have no effect.
            model.setCropEngine(RatioCropEngine(aspectRatioX, aspectRatioY))
        }
        model.setPermissionDescriptionListener(TipContent("本地文件/相册使用说明", message))
        model.isDisplayCamera(false)
        model.setPermissionDeniedListener(PermissionRationale())
        model.setCompressEngine(PhotoCompressEngine.instance)
        model.setSandboxFileEngine(PhotoFileTransformEngine.instance)
        // maxSelect caps how many items can be picked, but a Callback passed as callback still
        // reads only the first one.
        model.setMaxSelectNum(maxSelect)
        model.setSelectorUIStyle(createStyle())
        model.isGif(false)
        model.forResult(PreviewResultForwarder(callback))
    }

    /**
     * Builds the same image-only picker as launchFromFragment, with an activity as host, optional
     * preselected paths, and AlbumResultForwarder as the result listener.
     */
    fun launchFromActivity(
        activity: FragmentActivity,
        privateText: String = "保存",
        message: String = "为了获取本地照片/视频，需要开启所需权限",
        maxSelect: Int = 1,
        crop: Boolean = true,
        initials: List<String>? = null,
        aspectRatioX: Float = 1f,
        aspectRatioY: Float = 1f,
        callback: (selected: ArrayList<LocalMedia>) -> Unit,
    ) {
        // choices is null when initials is null, so nothing is preselected. Each path becomes a
        // LocalMedia resolved against the application context, and an empty initials list yields
        // an empty selection.
        val choices = initials?.map { path ->
            LocalMedia.generateLocalMedia(activity.applicationContext, path)
        }

        val model = PictureSelector.create(activity).openGallery(SelectMimeType.ofImage())
        model.setImageEngine(ImageEngineHolder.engine)
        if (crop) {
            model.setCropEngine(RatioCropEngine(aspectRatioX, aspectRatioY))
        }
        model.setPermissionDeniedListener(PermissionRationale())
        model.setPermissionDescriptionListener(TipContent("本地文件/相册使用说明", message))
        model.isDisplayCamera(false)
        model.setCompressEngine(PhotoCompressEngine.instance)
        model.setSandboxFileEngine(PhotoFileTransformEngine.instance)
        model.setMaxSelectNum(maxSelect)
        model.setSelectorUIStyle(createStyle())
        model.isGif(false)
        // preselect the initial items
        if (choices != null) {
            // The items are added to the selection, which is not cleared here first.
            model.setSelectedData(ArrayList(choices))
        }
        // Launching happens here, after the preselection is set, so the gallery opens with those
        // items already chosen.
        model.forResult(AlbumResultForwarder(callback))
    }

    /**
     * Opens a full-screen preview of the given images without download, and no result is returned
     * to the caller.
     */
    fun previewPhotos(activity: FragmentActivity, photos: List<String>, position: Int) {
        val list = photos.map {
            if (it.startsWith("http://") || it.startsWith("https://")) {
                LocalMedia.generateHttpAsLocalMedia(it)
            } else {
                LocalMedia.generateLocalMedia(activity.applicationContext, it)
            }
        }
        // Returning early on an empty list means startActivityPreview never throws for calls from
        // here.
        if (list.isEmpty()) return
        val model = PictureSelector.create(activity).openPreview()
        model.setImageEngine(ImageEngineHolder.engine)
        model.isPreviewFullScreenMode(true)
        model.setSelectorUIStyle(createStyle())
        model.isHidePreviewDownload(true)
        // This listener does nothing on delete, and its long-press handler returns false.
        model.setExternalPreviewEventListener(object : OnExternalPreviewEventListener {
            override fun onPreviewDelete(position: Int) {
            }

            override fun onLongPressDownload(context: Context?, media: LocalMedia?): Boolean {
                return false
            }

        })
        val previewList = ArrayList(list)
        // position is the start index into previewList. map keeps order, so position refers to the
        // same item in photos and in previewList.
        model.startActivityPreview(position, false, previewList)
    }

    /**
     * A picker result handler that receives the first picked file; an empty pick calls nothing.
     */
    abstract class Callback : (ArrayList<LocalMedia>?) -> Unit {
        abstract fun onSelectResult(file: java.io.File)

        override fun invoke(selected: ArrayList<LocalMedia>?) {
            // With two items picked, only the first one's availablePath becomes the File. A null
            // list, an empty list or a null path returns without calling onSelectResult.
            val path = selected?.firstOrNull()?.availablePath ?: return
            onSelectResult(java.io.File(path))
        }
    }
}
