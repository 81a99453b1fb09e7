package u6

import android.Manifest
import android.content.Intent
import android.graphics.Color
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.zenmelin.oao.util.DialogUtils
import com.zenmelin.oao.widget.PermissionExplainHelper
import com.luck.picture.lib.R
import com.luck.picture.lib.basic.PictureSelectorTransparentActivity
import com.luck.picture.lib.entity.LocalMedia
import hf.p_2
import hf.q_2
import hf.r_2
import v6.CropEngine
import v6.FileEngineHolder
import v6.ImageEngineHolder
import v6.InterceptorHolder

/**
 * Builds and launches picture selector screens with a shared black style and shared engine,
 * permission and interceptor setup.
 */
object PictureHelper {

    /**
     * Selector style with black colors used by the picker and the preview screens.
     */
    fun createStyle(): vf.c_2 {
        // Returns a new style object on each call, so callers can change it without affecting
        // other screens.
        return vf.c_2().run {
            b = a().apply {
                d = null
                b = Color.BLACK
                a = Color.BLACK
                c = 0
            }
            // Keeps an existing a value if one is already set and creates one only when it is
            // null.
            a = (a ?: vf.f_2()).apply {
                a = Color.BLACK
            }
            this
        }
    }

    class TipContent(val title: CharSequence, val description: CharSequence) : of.g_2 {
        override fun a(fragment: Fragment?) {
            val activity = fragment?.activity
            PermissionExplainHelper.showPermissionExplain(activity, title, description)
        }

        override fun b(fragment: Fragment?) {
            val activity = fragment?.activity
            PermissionExplainHelper.removePermissionExplainView(activity)
        }
    }

    class PermissionRationale : of.f_2 {
        override fun a(fragment: hf.e_2, permissions: Array<String>) {
            // Order matters: when both microphone and camera are requested, only the microphone
            // message is shown.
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

    fun launchFromFragment(
        fragment: Fragment,
        privateText: String = "保存",
        message: String = "为了获取本地照片/视频，需要开启所需权限",
        maxSelect: Int = 1,
        crop: Boolean = true,
        aspectRatioX: Float = 1f,
        aspectRatioY: Float = 1f,
        callback: (list: ArrayList<LocalMedia>?) -> Unit,
    ) {
        val model = p_2(r_2.a(fragment), 1)
        val config = model.a
        config.d0 = ImageEngineHolder.engine
        if (crop) {
            // Without crop, f0 is left untouched, and the aspect ratio arguments have no effect.
            config.f0 = CropEngine(aspectRatioX, aspectRatioY)
        }
        config.k0 = TipContent("本地文件/相册使用说明", message)
        config.r = false
        config.l0 = PermissionRationale()
        config.e0 = FileEngineHolder.engine
        config.U = true
        model.b(InterceptorHolder.interceptor)
        // single selection mode always allows exactly one item
        config.i = if (config.h != 1) maxSelect else 1
        config.c0 = createStyle()
        config.u = false
        // Results reach callback through PreviewResultForwarder, while launchFromActivity uses
        // AlbumResultForwarder.
        model.a(PreviewResultForwarder(callback))
    }

    fun launchFromActivity(
        activity: FragmentActivity,
        privateText: String = "保存",
        message: String = "为了获取本地照片/视频，需要开启所需权限",
        maxSelect: Int = 1,
        crop: Boolean = true,
        initials: List<String>? = null,
        aspectRatioX: Float = 1f,
        aspectRatioY: Float = 1f,
        callback: (selected: ArrayList<LocalMedia>?) -> Unit,
    ) {
        // A null initials list means nothing is preselected. Each path becomes a LocalMedia
        // through the application context.
        val choices = initials?.map { path ->
            LocalMedia.generateLocalMedia(activity.applicationContext, path)
        }

        val model = p_2(r_2.b(activity), 1)
        val config = model.a
        config.d0 = ImageEngineHolder.engine
        if (crop) {
            config.f0 = CropEngine(aspectRatioX, aspectRatioY)
        }
        config.l0 = PermissionRationale()
        config.k0 = TipContent("本地文件/相册使用说明", message)
        config.r = false
        config.e0 = FileEngineHolder.engine
        config.U = true
        model.b(InterceptorHolder.interceptor)
        // single selection mode always allows exactly one item
        config.i = if (config.h != 1) maxSelect else 1
        config.c0 = createStyle()
        config.u = false
        // preselect the initial items
        if (choices != null) {
            // The items are appended to n0, which is not cleared here first.
            config.n0.addAll(ArrayList(choices))
        }
        model.a(AlbumResultForwarder(callback))
    }

    fun previewPhotos(activity: FragmentActivity, photos: List<String>, i: Int) {
        val list = photos.map {
            if (it.startsWith("http://") || it.startsWith("https://")) {
                LocalMedia.generateHttpAsLocalMedia(it)
            } else {
                LocalMedia.generateHttpAsLocalMedia(it)
            }
        }
        // Returning early on an empty list means the size check below never throws for calls from
        // here.
        if (list.isEmpty()) return
        val model = q_2(r_2.b(activity))
        val config = model.a
        config.d0 = ImageEngineHolder.engine
        config.b0 = true
        config.c0 = createStyle()
        config.z = true
        // Both callbacks are empty, so this listener does nothing.
        config.j0 = object : of.c_2 {
            override fun a() {
            }

            override fun b() {
            }

        }
        val previewList = ArrayList(list)
        // ignore rapid repeated taps
        if (!xf.f_2.a()) {
            val selector = model.b
            // Throws if the activity held by the selector has already been released.
            val host = selector.a.get() ?: throw NullPointerException("Activity cannot be null")
            // d0 was just set from ImageEngineHolder.engine, so this throws only when that engine
            // is null and a is not 3.
            if (config.d0 == null && config.a != 3) {
                throw NullPointerException("imageEngine is null,Please implement ImageEngine")
            }
            if (previewList.size == 0) {
                throw NullPointerException("preview data is null")
            }
            val intent = Intent(host, PictureSelectorTransparentActivity::class.java)
            // Clears o0 first so entries from an earlier preview are not shown again.
            val previewData = config.o0
            previewData.clear()
            previewData.addAll(previewList)
            intent.putExtra("com.luck.picture.lib.external_preview", true)
            intent.putExtra("com.luck.picture.lib.mode_type_source", 2)
            // i is passed on without a range check.
            intent.putExtra("com.luck.picture.lib.current_preview_position", i)
            intent.putExtra("com.luck.picture.lib.external_preview_display_delete", false)
            // Starts from the fragment when the selector holds one, and otherwise from the host
            // activity.
            val fragment = selector.b?.get()
            if (fragment != null) {
                fragment.startActivity(intent)
            } else {
                host.startActivity(intent)
            }
            if (config.y) {
                val fadeIn = R.anim.ps_anim_fade_in
                host.overridePendingTransition(fadeIn, fadeIn)
            } else {
                host.overridePendingTransition(config.c0.b().a, R.anim.ps_anim_fade_in)
            }
        }
    }

    /**
     * A picker result handler that receives the first picked file; an empty pick calls nothing.
     */
    abstract class Callback : (ArrayList<LocalMedia>?) -> Unit {
        abstract fun onSelectResult(file: java.io.File)

        override fun invoke(selected: ArrayList<LocalMedia>?) {
            val path = selected?.firstOrNull()?.availablePath ?: return
            onSelectResult(java.io.File(path))
        }
    }
}
