/*
 * Shows a share panel as a dialog fragment, either a bottom sheet or a centred popup, and turns a
 * tapped platform item into a library share call. The caller sets `config`, `callback` and, if
 * wanted, `customViewFactory` before the fragment is created, because `onCreate`,
 * `onCreateDialog`, `onStart` and `onViewCreated` all read `config`. `onViewCreated` builds two
 * lists whose adapters receive this fragment as their `ItemFilter`, so a tap comes back through
 * `accept`. `accept` builds the media object, checks that the target app is installed and
 * supported, and starts the share. `PlatformShareListener` then passes the library's events on to
 * `callback`.
 */
package app.share

import com.zenmelin.oao.ktx.dpToPx
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util2.DisplayUtil
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zenmelin.share.R
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.BaseMediaObject
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import com.umeng.socialize.media.UMusic

/**
 * Acts as the `ItemFilter` for both of its own adapters, so every menu tap from either list ends
 * in `accept`.
 */
class ShareBoardDialog : BottomSheetDialogFragment(), ItemFilter {

    companion object {}

    /**
     * One listener instance is reused for every share started from this dialog; it reads
     * `callback` when each event fires, not when the share is created.
     */
    private val shareListener = PlatformShareListener()

    private var thirdRecycler: androidx.recyclerview.widget.RecyclerView? = null
    private var appRecycler: androidx.recyclerview.widget.RecyclerView? = null

    private var backgroundView: View? = null

    private var titleView: TextView? = null

    private var customView: ViewGroup? = null

    private var cancelButton: Button? = null

    private var cancelLine: View? = null

    private var topGapView: View? = null

    private var bottomGapView: View? = null

    /**
     * This is a plain property and is not stored in the fragment arguments, so after the fragment
     * is recreated it is null until it is set again.
     */
    var config: ShareConfig? = null

    var callback: ShareListener? = null

    /**
     * Called with the inflated custom layout, so the caller can attach click handlers to that
     * layout.
     */
    var customViewFactory: ViewClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The gravity bits are masked with BOTTOM, for example CENTER_HORIZONTAL or BOTTOM (0x51)
        // and 0x50 gives 0x50, which counts as a bottom sheet; a null config picks the popup style
        // here.
        val isBottomSheet = (config?.style?.gravity?.and(Gravity.BOTTOM)) == Gravity.BOTTOM
        if (isBottomSheet) {
            setStyle(STYLE_NO_TITLE, R.style.UMBottomSheetDialog)
        } else {
            setStyle(STYLE_NO_TITLE, R.style.umeng_socialize_popup_dialog)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Without a style the default bottom sheet dialog is used
        val isBottomSheet = config?.style?.let { (it.gravity and Gravity.BOTTOM) == Gravity.BOTTOM } ?: true
        // When this uses the bottom sheet dialog from super but `onCreate` chose the popup style
        // (null config), the theme and the dialog type differ.
        val dialog = if (isBottomSheet) {
            super.onCreateDialog(savedInstanceState)
        } else {
            // Reads the style id set in `onCreate` through `setStyle`, so the popup dialog gets
            // the same theme.
            val theme = theme
            AppCompatDialog(requireContext(), theme)
        }

        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.umeng_socialize_share_borad, container, false)
    }

    /**
     * The window exists only after the dialog has been created, so the size, gravity and animation
     * are applied here and not in `onCreateDialog`; nothing is changed when `config` is null.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            config?.let { config ->
                val isBottom = (config.style.gravity.and(Gravity.BOTTOM)) == Gravity.BOTTOM
                if (isBottom) {
                    window.setGravity(Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM)
                    window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                    // A transparent window background lets the background drawable of the inflated
                    // layout show as the visible panel.
                    window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    window.setWindowAnimations(com.google.android.material.R.style.Animation_Design_BottomSheetDialog)
                } else {
                    window.setGravity(Gravity.CENTER)
                    window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                    window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    val attr = window.attributes
                    DisplayUtil.updateScreenSize()
                    // The popup takes 80% of the current screen width, for example 1080 px gives
                    // 864 px; `updateScreenSize` runs first so that a rotated screen is measured.
                    attr.width = (DisplayUtil.screenWidth * 0.8f).toInt()
                    window.attributes = attr
                    window.setWindowAnimations(com.google.android.material.R.style.Animation_Design_BottomSheetDialog)
                }
            }
        }
        dialog?.let { d ->
            val cancelable = arguments?.getBoolean("cancelable") ?: false
            d.setCanceledOnTouchOutside(cancelable)
            setCancelable(cancelable)
            // Clears any cancel listener, so a cancel reports nothing to `callback` from this
            // point.
            d.setOnCancelListener(null)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        backgroundView = view.findViewById(R.id.backgroundView)
        customView = view.findViewById(R.id.customView)
        titleView = view.findViewById(R.id.titleView)
        thirdRecycler = view.findViewById(R.id.third_recyclerview)
        appRecycler = view.findViewById(R.id.app_recyclerview)
        cancelButton = view.findViewById(R.id.btnCancel)
        cancelLine = view.findViewById(R.id.btnCancelLine)
        topGapView = view.findViewById(R.id.topGapView)
        bottomGapView = view.findViewById(R.id.bottomGapView)

        val config = config
        val shareConfig = config?.style

        // Clearing first keeps layouts from an earlier view creation from piling up in the
        // container.
        customView?.removeAllViews()

        shareConfig?.let { customConfig ->
            customConfig.backgroundColor?.let { id ->
                val layout = LayoutInflater.from(context).inflate(id, null)
                customView?.addView(layout, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                customViewFactory?.onClick(layout)
            }
        }
        // `iconColor` is passed as a drawable resource id to `getDrawable` for the panel
        // background.
        config?.style?.iconColor?.let { color ->
            backgroundView?.background = ContextCompat.getDrawable(requireContext(), color)
        }

        titleView?.let {
            if (shareConfig?.showTitle == true) {
                it.visibility = View.VISIBLE
                val layoutParams = it.layoutParams as LinearLayout.LayoutParams
                // `spanCount` is written into the title's layout gravity; the cast needs the
                // title's parent to be a LinearLayout.
                layoutParams.gravity = shareConfig.spanCount
                it.layoutParams = layoutParams
            } else {
                it.visibility = View.GONE
            }
        }
        // These two values become the spacing arguments of `SpacingDecoration`, with 20 dp in
        // pixels as the fallback for each one.
        val textColor = shareConfig?.textColor ?: dpToPx(20)
        val selectedColor = shareConfig?.selectedColor ?: dpToPx(20)
        thirdRecycler?.let {
            if (shareConfig?.layoutType == LayoutType.Linear) {
                it.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            } else {
                // Any layout type other than Linear, including a null style, gives a four-column
                // grid.
                it.layoutManager = GridLayoutManager(context, 4)
            }
            // An item decoration is added each time the view is created and is never removed, so
            // the decorations stack if the same RecyclerView is set up twice.
            it.addItemDecoration(SpacingDecoration(selectedColor, textColor))
            // The check needs both centre bits: CENTER is 0x11, so CENTER_HORIZONTAL (0x01) alone
            // fails it.
            if ((shareConfig?.gravity?.and(Gravity.CENTER)) == Gravity.CENTER) {
                it.setPadding(dpToPx(15), 0, 0, 0)
            }

            // A centred panel shrinks the list to its content width and removes the 15 dp left
            // padding set just above.
            if (shareConfig?.panelGravity == Gravity.CENTER) {
                val params = it.layoutParams
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT
                it.layoutParams = params
                it.setPadding(0, 0, 0, 0)
            }
        }
        appRecycler?.let {
            if (shareConfig?.layoutType == LayoutType.Linear) {
                it.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            } else {
                it.layoutManager = GridLayoutManager(context, 4)
            }
            it.addItemDecoration(SpacingDecoration(selectedColor, textColor))
            if ((shareConfig?.gravity?.and(Gravity.CENTER)) == Gravity.CENTER) {
                it.setPadding(dpToPx(15), 0, 0, 0)
            }

            if (shareConfig?.panelGravity == Gravity.CENTER) {
                val params = it.layoutParams
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT
                it.layoutParams = params
                it.setPadding(0, 0, 0, 0)
            }
        }
        cancelButton?.let { btn ->
            if (shareConfig?.cancelable == true) {
                cancelLine?.visibility = View.VISIBLE
                btn.visibility = View.VISIBLE
            } else {
                cancelLine?.visibility = View.GONE
                btn.visibility = View.GONE
            }
        }
        // A centred style sets fixed gap heights of 15 dp and 18 dp and turns off layout
        // animations on both lists.
        if (shareConfig?.let { (it.gravity and Gravity.CENTER) == Gravity.CENTER } == true) {
            topGapView?.let {
                val params = it.layoutParams
                if (params != null) {
                    params.height = dpToPx(15)
                    it.layoutParams = params
                }
            }
            bottomGapView?.let {
                val params = it.layoutParams
                if (params != null) {
                    params.height = dpToPx(18)
                    it.layoutParams = params
                }
            }
            appRecycler?.layoutAnimation = null
            thirdRecycler?.layoutAnimation = null
        }
        titleView?.text = config?.style?.titleText
        cancelButton?.text = config?.style?.cancelText

        thirdRecycler?.let {
            val contents = config?.topDisplayMenus
            // A null or empty menu list hides the list, but an adapter is still attached whenever
            // `config` is set.
            if (contents != null && contents.isNotEmpty()) {
                it.visibility = View.VISIBLE
            } else {
                it.visibility = View.GONE
            }
            // `true` marks this as the top list and `false` the bottom list of the same config;
            // without a config there is no adapter, so nothing can be tapped.
            it.adapter = config?.let { config -> ShareBoardAdapter(true, config, this) }
        }
        appRecycler?.let {
            val contents = config?.bottomDisplayMenus
            if (contents != null && contents.isNotEmpty()) {
                it.visibility = View.VISIBLE
            } else {
                it.visibility = View.GONE
            }
            it.adapter =  config?.let { config -> ShareBoardAdapter(false, config, this) }
        }
        // In linear layout, when both lists show, the top list gets a bottom margin of 24 dp if
        // centred and 36 dp if not; the cast needs MarginLayoutParams.
        if (thirdRecycler != null && config?.style?.layoutType == LayoutType.Linear) {
            if (appRecycler != null && appRecycler?.visibility == View.VISIBLE) {
                val layoutParams = thirdRecycler?.layoutParams as ViewGroup.MarginLayoutParams
                val isCenter = shareConfig?.let { (it.gravity and Gravity.CENTER) == Gravity.CENTER } == true
                layoutParams.bottomMargin = if (isCenter) dpToPx(24) else dpToPx(36)
                thirdRecycler?.layoutParams = layoutParams
            }
        }
        cancelButton?.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Returns true when `config.menuClickListener` accepts the item, meaning it handles the tap
     * itself; in every case the dialog is then dismissed.
     */
    override fun accept(item: MenuItem2): Boolean {
        val shouldAvoid = config?.menuClickListener?.accept(item) == true
        // Inside `apply`, `this` is the Boolean result from the filter, so a share starts only for
        // a third-party item the filter did not take; a taken third-party item reports Idle
        // instead.
        return shouldAvoid.apply {
            when(item) {
                is MenuItem2.AppMenu -> {
                    // An app item reports Loading with no platform, whatever the filter returned.
                    callback?.onResult(null, ShareResult.Loading)
                }
                is MenuItem2.ThirdMenu -> if (!this) {
                    val context = requireContext()
                    // A third-party item can only come from an adapter, and the adapters exist
                    // only when `config` was set.
                    val config = config!!
                    // A web or music thumb may be a resource id (Int) or a String; any other type
                    // leaves the thumb out. An image is also used as its own thumb.
                    val content: BaseMediaObject? = when(val content = config.content) {
                        is ShareContent.WebContent -> {
                            UMWeb(content.destUrl).apply {
                                setTitle(content.title)
                                setDescription(content.description)
                                val thumb = when (val thumb = content.thumb) {
                                    is Int -> UMImage(context, thumb)
                                    is String -> UMImage(context, thumb)
                                    else -> null
                                }
                                if (thumb != null) {
                                    setThumb(thumb)
                                }
                            }
                        }
                        is ShareContent.MusicContent -> {
                            UMusic(content.destUrl).apply {
                                setTitle(content.title)
                                setDescription(content.description)
                                val thumb = when (val thumb = content.thumb) {
                                    is Int -> UMImage(context, thumb)
                                    is String -> UMImage(context, thumb)
                                    else -> null
                                }
                                if (thumb != null) {
                                    setThumb(thumb)
                                }
                                setmTargetUrl(content.targetUrl)
                            }
                        }
                        is ShareContent.ImageContent -> {
                            val image = content.bitmap
                            UMImage(context, image).apply {
                                setThumb(UMImage(context, image))
                            }
                        }
                    }
                    // The `when` covers the five Platform values with no else branch, so a new
                    // Platform value does not compile until it is mapped here.
                    val platform = when (item.type) {
                        Platform.WX -> SHARE_MEDIA.WEIXIN
                        Platform.Circle -> SHARE_MEDIA.WEIXIN_CIRCLE
                        Platform.QQ -> SHARE_MEDIA.QQ
                        Platform.QZone -> SHARE_MEDIA.QZONE
                        Platform.More -> SHARE_MEDIA.MORE
                    }
                    val activity = requireActivity()
                    // Installation and support are checked against the main app of each platform
                    val mPlatform = if (platform == SHARE_MEDIA.QQ || platform == SHARE_MEDIA.QZONE) {
                        SHARE_MEDIA.QQ
                    } else if (platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                        SHARE_MEDIA.WEIXIN
                    }else platform
                    // A finishing activity gets no share and no callback, but the dialog is still
                    // dismissed.
                    if (!activity.isFinishing) {
                        val installed = UMShareAPI.get(context).isInstall(activity, mPlatform)
                        // MORE never yields the not-installed or not-supported errors; the error
                        // text uses the mapped platform name, or the fixed fallback when there is
                        // none.
                        if (!installed && platform != SHARE_MEDIA.MORE) {
                            val appName = ShareMediaMapper.toPlatformName(mPlatform) ?: "分享组件"
                            callback?.onResult(ShareMediaMapper.toPlatform(platform), ShareResult.Error(ShareException(message = "${appName}未安装")))
                        } else {
                            val supported = UMShareAPI.get(context).isSupport(activity, mPlatform)
                            if (!supported && platform != SHARE_MEDIA.MORE) {
                                val appName = ShareMediaMapper.toPlatformName(mPlatform) ?: "分享组件"
                                callback?.onResult(ShareMediaMapper.toPlatform(platform), ShareResult.Error(ShareException(message = "${appName}不支持")))
                            } else {
                                val action = ShareAction(activity)
                                // Direct platforms get the media object. MORE gets plain text
                                // instead: the title in brackets, then the body or description,
                                // and for web and music a newline and a link.
                                if (platform != SHARE_MEDIA.MORE) {
                                    if (content is UMWeb) {
                                        action.withMedia(content)
                                    } else if (content is UMusic) {
                                        action.withMedia(content)
                                    } else if (content is UMImage) {
                                        action.withMedia(content)
                                    }
                                } else {
                                    val shareText = when(val content2 = config.content) {
                                        is ShareContent.ImageContent -> StringBuilder("【").append(content2.title).append("】").append(content2.content).toString()
                                        is ShareContent.WebContent -> StringBuilder("【").append(content2.title).append("】").append(content2.description).append("\n").append(content2.destUrl).toString()
                                        is ShareContent.MusicContent -> StringBuilder("【").append(content2.title).append("】").append(content2.description).append("\n").append(content2.targetUrl).toString()
                                    }
                                    action.withText(shareText)
                                }
                                // Results arrive later through `shareListener`; `dismiss` below
                                // runs right away, without waiting for them.
                                action.setPlatform(platform).setCallback(shareListener).share()
                            }
                        }
                    }
                } else callback?.onResult(item.type, ShareResult.Idle)
            }
            dismiss()
        }
    }

    /**
     * Maps library share events back to Platform via ShareMediaMapper before passing them to
     * callback. A cancel reports Idle, and an error wraps the throwable in a ShareException.
     */
    private inner class PlatformShareListener : UMShareListener {
        override fun onCancel(platform: SHARE_MEDIA?) {
            callback?.onResult(ShareMediaMapper.toPlatform(platform), ShareResult.Idle)
        }

        override fun onError(platform: SHARE_MEDIA?, error: Throwable?) {
            callback?.onResult(ShareMediaMapper.toPlatform(platform), ShareResult.Error(ShareException(cause = error)))
        }

        override fun onResult(platform: SHARE_MEDIA?) {
            callback?.onResult(ShareMediaMapper.toPlatform(platform), ShareResult.Loading)
        }

        override fun onStart(platform: SHARE_MEDIA?) {
            callback?.onResult(ShareMediaMapper.toPlatform(platform), ShareResult.Success)
        }
    }
}
