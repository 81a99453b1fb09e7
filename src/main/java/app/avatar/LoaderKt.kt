/*
 * Extension functions that resolve a prop id through MetaDataManager and load its file with Glide
 * into avatar frames, images, backgrounds, chat bubbles, cards and text colors. The id is resolved
 * on the calling thread, and most loaders clear or default the view when the id is empty or
 * unknown. The Glide request itself goes through runOnMainThread, either inline or as one of the
 * LoadAction classes. isContextAlive keeps requests away from a finished or destroyed Activity.
 * Three loaders fall back to the meta of getRealGiftId when the resolved meta has no file URL.
 */
@file:JvmName("LoaderKt")

package app.avatar

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.image.transform.GlideApp
import app.image.transform.GlideRequest
import app.imageload2.AvatarAnimatableTarget
import app.imageload2.AvatarImageTarget
import app.imageload2.OptionKeyBackgroundTarget
import app.imageload2.TextColorTarget
import app.prop2.PropDataModel
import app.util.toPropUrl
import com.bumptech.glide.Priority
import com.bumptech.glide.util.Executors
import com.bumptech.glide.util.Util
import com.zenmelin.oao.module.chat.view.ChatBubbleView
import com.zenmelin.oao.module.game.live.widget.LiveChatBubbleView
import com.zenmelin.oao.module.usercenter.view.PostHeaderCardView
import com.zenmelin.oao.widget.UICircleAvatarView
import com.plugin.anim.render.UIAnimatableView

/** 在主线程执行 block：当前已在主线程时直接执行，否则 post 到主线程 */
internal fun runOnMainThread(block: () -> Unit) {
    // A matching looper means the caller is on the main thread, so the block runs synchronously
    // before this returns. Otherwise it is posted and runs after the caller has returned.
    if (Looper.getMainLooper() == Looper.myLooper()) {
        block()
    } else {
        Executors.mainThreadExecutor().execute(block)
    }
}

/** Context 为空，或 Activity 已结束/已销毁时返回 false */
internal fun isContextAlive(context: Context?): Boolean =
    context != null && (context !is Activity || (!context.isFinishing && !context.isDestroyed))

/**
 * 加载头像框：先设置头像，再按 frameId 加载头像框。
 * frameId 为空、解析失败或没有可用文件时清除头像框。
 */
fun UICircleAvatarView.applyAvatarFrame(avatar: String?, frameId: String?) {
    // The avatar is set on every call, even when the frame is cleared afterwards.
    setAvatar(avatar)
    val animatableView = frameView
    // An empty id, an unknown meta, a meta without a file URL or a missing frame view all end in
    // clearing. With no frame view, the setSource(null) calls do nothing.
    if (frameId.isNullOrEmpty()) {
        animatableView?.setSource(null)
        return
    }
    MetaDataManager.getMetaById(frameId)?.let {
        if (animatableView != null && !it.fileUrl.isNullOrEmpty()) {
            // "preview" is the detect key used by the frame request.
            runOnMainThread(AvatarFrameLoadAction(this, "preview", it, animatableView))
        } else animatableView?.setSource(null)
    } ?: animatableView?.setSource(null)
}

/**
 * 通用带标签加载：检查 Context 存活，解析 MetaInfo 后在主线程加载，
 * 加载结果通过 block(view, prop) 回调。
 *
 * @param view 目标 view
 * @param tag 用于 tag 校验的标志，同一 view 防并发覆盖，默认 metaId.toString()
 * @param metaId 道具 id，解析后加载
 * @param key 文件 key，默认 ""
 * @param block 成功时 (view, prop) 回调；失败时 (view, null) 回调，仅在 view 的 tag 仍与 tag 一致时回调
 */
fun View.loadTagged(
    metaId: String?,
    key: String = "",
    tag: String = metaId.toString(),
    block: (view: Any, prop: PropDataModel?) -> Unit
) {
    // Every failure path here returns silently: block is never called when the context is dead,
    // the meta is unknown or it has no file URL. With a null metaId, the default tag is the string
    // "null".
    if (!isContextAlive(context)) return
    MetaDataManager.getMetaById(metaId)?.let { meta ->
        if (!meta.fileUrl.isNullOrEmpty()) {
            // ViewLoadAction stamps the tag on the view when it runs, so only the latest
            // loadTagged call on a view has its result delivered.
            runOnMainThread(ViewLoadAction(this, tag, meta, key, block))
        }
    }
}

/**
 * 加载动画层（如头像框）到 UIAnimatableView。
 * 内部处理：meta 解析、realGiftId 回退、主线程与 Context 检查、Glide 配置与 loadAnimatableTarget 调用。
 * 当 metaId 为 null、空或解析失败时会调用 setSource(null) 清除动画视图，返回 null。
 *
 * @param view 目标 UIAnimatableView
 * @param metaId 道具 id，null/空时清除视图并返回 null
 * @param key 文件 key，默认 "preview"
 * @param deepFind 是否深度查找子 view，默认 true
 * @return 解析到的 MetaInfo（realGiftId 回退前的原始信息）
 */
fun UIAnimatableView.loadAnimatable(
    metaId: String?,
    key: String = "preview",
    deepFind: Boolean = true
): MetaInfo? {
    // An empty id clears the animation synchronously on the calling thread, not through
    // runOnMainThread.
    if (metaId.isNullOrEmpty()) {
        setSource(null)
        return null
    }
    val metaInfo = MetaDataManager.getMetaById(metaId) ?: run {
        setSource(null)
        return null
    }
    var meta = metaInfo
    // A meta with no file URL whose real gift id differs is swapped for that id's meta. If that
    // lookup fails, the original meta is still loaded.
    val realGiftMetaId = meta.getRealGiftId()
    if (meta.fileUrl.isNullOrEmpty() && meta.id != realGiftMetaId) {
        meta = MetaDataManager.getMetaById(realGiftMetaId) ?: meta
    }
    val target = this
    runOnMainThread {
        // The context is checked when the block runs, which can be later than the call when the
        // block was posted.
        if (!isContextAlive(target.context)) return@runOnMainThread
        var glideReq = GlideApp.withView(target)
            .asProp()
            .detectKey(key)
            .placeholder(ColorDrawable())
            .error(ColorDrawable())
            .fallback(ColorDrawable())
            .priority(Priority.IMMEDIATE)
        glideReq.load(meta.toPropUrl()).loadAnimatableTarget(target, deepFind)
    }
    // Returns the meta resolved from metaId, not the fallback. When the load is posted, this
    // returns before the load starts.
    return metaInfo
}

/**
 * 给 ImageView 加载道具图片（按 MetaInfo 解析），支持按 key 取文件。
 * metaId 为空或解析失败时清除之前的加载，并显示 defaultRes。
 *
 * @param view 目标 ImageView
 * @param metaId 道具 id
 * @param key 文件 key，默认 "icon"
 * @param defaultRes 无可用道具时显示的资源 id，-1 表示清空
 * @param deepFind 是否深度查找，默认 true
 * @return 解析到的 MetaInfo（realGiftId 回退前的原始信息）；metaId 为空或解析失败时返回 null
 */
fun ImageView.loadImage(
    metaId: String?,
    key: String = "icon",
    defaultRes: Int = -1,
    deepFind: Boolean = true,
): MetaInfo? {
    if (metaId.isNullOrEmpty()) {
        // Clearing cancels any pending request on this view, so an earlier load cannot land over
        // the default image.
        GlideApp.withView(this).clear(this)
        // -1 means there is no default, so the drawable is removed instead.
        if (defaultRes != -1) {
            setImageResource(defaultRes)
        } else {
            setImageDrawable(null)
        }
        return null
    }
    val metaInfo = MetaDataManager.getMetaById(metaId) ?: run {
        GlideApp.withView(this).clear(this)
        if (defaultRes != -1) {
            setImageResource(defaultRes)
        } else {
            setImageDrawable(null)
        }
        return null
    }
    var meta = metaInfo
    val realGiftMetaId = meta.getRealGiftId()
    // Same real-gift fallback as in loadAnimatable: the original meta is kept when the fallback
    // lookup fails.
    if (meta.fileUrl.isNullOrEmpty() && meta.id != realGiftMetaId) {
        meta = MetaDataManager.getMetaById(realGiftMetaId) ?: meta
    }
    val imageView = this
    runOnMainThread {
        if (!isContextAlive(imageView.context)) return@runOnMainThread
        var glideReq = GlideApp.withView(imageView)
            .asProp()
            .detectKey(key)
            .load(meta.toPropUrl())
            .placeholder(ColorDrawable())
            .error(ColorDrawable())
            .fallback(ColorDrawable())
            .dontAnimate()
        Util.assertMainThread()
        glideReq.into(AvatarImageTarget(imageView, deepFind))
    }
    return metaInfo
}

/**
 * 加载背景图到 View（支持按 optionKey 区分）
 */
fun View.loadBackground(metaId: String?, key: String, optionKey: String): MetaInfo? {
    // Unlike loadImage, an empty or unknown id only removes the background.
    if (metaId.isNullOrEmpty()) {
        background = null
        return null
    }
    val metaInfo = MetaDataManager.getMetaById(metaId)
    if (metaInfo != null) {
        var meta: MetaInfo = metaInfo
        val realGiftMetaId = meta.getRealGiftId()
        if (meta.fileUrl.isNullOrEmpty() && meta.id != realGiftMetaId) {
            meta = MetaDataManager.getMetaById(realGiftMetaId) ?: meta
        }
        val view = this
        runOnMainThread {
            if (!isContextAlive(view.context)) return@runOnMainThread
            var glideReq = GlideApp.withView(view)
                .asProp()
                .detectKey(key)
                .load(meta.toPropUrl())
                .placeholder(ColorDrawable())
                .error(ColorDrawable())
                .fallback(ColorDrawable())
                .dontAnimate()
            Util.assertMainThread()
            // The file is chosen by key, and optionKey is passed only to
            // OptionKeyBackgroundTarget.
            glideReq.into(OptionKeyBackgroundTarget(view, optionKey))
        }
    } else {
        background = null
    }
    // Null only when the meta was not found. A found meta is returned even if the posted load is
    // later skipped because the context is dead.
    return metaInfo
}

fun GlideRequest<PropDataModel>.loadAnimatableTarget(
    view: UIAnimatableView,
    deepFind: Boolean
): AvatarAnimatableTarget {
    // Both callers in this code reach this inside runOnMainThread, so the assertion holds for
    // them.
    Util.assertMainThread()
    // Glide's into returns the target it was given, so the caller receives the
    // AvatarAnimatableTarget that was created here.
    return into(AvatarAnimatableTarget(view, deepFind))
}

/**
 * 应用聊天气泡（在主线程中执行）
 */
fun ChatBubbleView.applyChatBubble(metaId: String?) {
    // An empty id, an unknown meta or a meta without a file URL each clear the bubble
    // synchronously on the calling thread.
    if (metaId.isNullOrEmpty()) {
        setChatBubble(null)
        return
    }
    MetaDataManager.getMetaById(metaId)?.let {
        if (!it.fileUrl.isNullOrEmpty()) {
            runOnMainThread(ChatBubbleLoadAction(this, it))
        } else {
            setChatBubble(null)
        }
    } ?: run {
        setChatBubble(null)
    }
}

/**
 * 应用直播间聊天气泡（在主线程中执行）
 */
fun LiveChatBubbleView.applyLiveChatBubble(metaId: String?) {
    // Follows the same rules as applyChatBubble, with LiveChatBubbleLoadAction doing the load.
    if (metaId.isNullOrEmpty()) {
        setChatBubble(null)
        return
    }
    MetaDataManager.getMetaById(metaId)?.let {
        if (!it.fileUrl.isNullOrEmpty()) {
            runOnMainThread(LiveChatBubbleLoadAction(this, it))
        } else {
            setChatBubble(null)
        }
    } ?: run {
        setChatBubble(null)
    }
}

/**
 * 应用名片框（在主线程中执行）
 */
fun PostHeaderCardView.applyFriendCard(metaId: String?) {
    // Follows the same rules as applyChatBubble, where setFriendCardInfo(null) clears the card.
    if (metaId.isNullOrEmpty()) {
        setFriendCardInfo(null)
        return
    }
    MetaDataManager.getMetaById(metaId)?.let {
        if (!it.fileUrl.isNullOrEmpty()) {
            runOnMainThread(PostHeaderCardLoadAction(this, it))
        } else {
            setFriendCardInfo(null)
        }
    } ?: run {
        setFriendCardInfo(null)
    }
}

/**
 * 应用字体颜色（在主线程中执行）
 */
fun TextView.applyFontColor(metaId: String?, defaultColor: Int) {
    // A defaultColor of -1 leaves the current text color unchanged on the empty, unknown and
    // no-file paths.
    if (metaId.isNullOrEmpty()) {
        if (defaultColor != -1) {
            setTextColor(defaultColor)
        }
        return
    }
    val meta = MetaDataManager.getMetaById(metaId)
    if (meta == null || meta.fileUrl.isNullOrEmpty()) {
        if (defaultColor != -1) {
            setTextColor(defaultColor)
        }
        return
    }
    
    val textView = this
    runOnMainThread {
        // A dead context skips the request and leaves the color as it was, without applying
        // defaultColor.
        if (!isContextAlive(textView.context)) {
            return@runOnMainThread
        }
        val glideReq = GlideApp.withView(textView)
            .asProp()
            .placeholder(ColorDrawable())
            .load(meta.toPropUrl())
        Util.assertMainThread()
        glideReq.into(TextColorTarget(textView, defaultColor))
    }
}

fun PropDataModel.parseFontColor(): Int {
    // The first file with extension "color" in the iteration order of files is used. With no such
    // file the text is "ffffff", which gives white.
    val colorFile = files.values.firstOrNull { it.extension == "color" }
    var colorString: String = colorFile?.let { it.readText() } ?: "ffffff"
    // For example, the text "ff0000" becomes "#ff0000" and parses to red, while text that already
    // starts with # is used as is.
    if (!colorString.startsWith("#")) {
        colorString = "#$colorString"
    }
    // Any text that Color.parseColor rejects yields white instead of throwing. For example, "fff"
    // becomes "#fff", which is rejected.
    val updateColor = try {
        Color.parseColor(colorString)
    } catch (e: Exception) {
        Color.WHITE
    }
    return updateColor
}

/** Property form of isContextAlive, as its callers write it (view.context.isContextAlive). */
@get:JvmName("isContextAliveProperty")
internal val Context?.isContextAlive: Boolean get() = isContextAlive(this)

/**
 * loadTagged for an ImageView whose callback takes the ImageView back. Without a callback the
 * loaded prop file is shown in this view.
 */
fun ImageView.loadImageTagged(
    metaId: String?,
    key: String? = null,
    tag: String = metaId.toString(),
    imgView: ((ImageView, PropDataModel?) -> Unit)? = null
) = loadTagged(metaId, key ?: "", tag) { view, prop ->
    if (imgView != null) {
        // The cast holds because loadTagged passes the target view, which is this ImageView, back
        // to the callback.
        imgView(view as ImageView, prop)
    } else if (prop != null) {
        // Without a callback, a loaded prop's path is shown with a plain Glide load. A failed
        // load, where prop is null, leaves the view unchanged.
        GlideApp.withView(this).load(prop.path).into(this)
    }
}
