/*
 * Runs the script publishing page: readIntent keeps the script id, and bindView inflates the
 * layout and caches its views. loadDynamic fetches the story and fills the title, description,
 * tags and the user's background card, and publish posts trimmed text against that story. Calls
 * run on the IO scheduler, return on the main thread and are held in one CompositeDisposable.
 * publish refuses to run until a story has loaded, and a failed load closes the activity.
 */
package app.dynamic.publish

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.avatar.MetaDataManager
import app.core.AppInitializer
import app.data.DynamicPublishRequest
import app.event2.DynamicPublishedEvent
import app.event2.RoomJoiner
import app.image.transform.GlideApp
import app.net.ApiClient
import app.util.toPropUrl
import com.zenmelin.oao.R
import com.zenmelin.oao.base.BaseActivity
import com.zenmelin.oao.http.body.DynamicPublishBody
import com.zenmelin.oao.http.result.StoryListResponse
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.widget.ScriptTagLayout
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.greenrobot.eventbus.EventBus

class ScriptPublishPresenter(
    override val activity: BaseActivity,
) : PublishPage {

    private val disposables = CompositeDisposable()

    private var titleView: TextView? = null

    private var descView: TextView? = null

    private var tagLayout: ScriptTagLayout? = null

    /**
     * Public so ScriptBackgroundTarget can read it when its resource arrives.
     */
    var backgroundView: ImageView? = null

    /**
     * Set only by a successful detail load; publish needs its id.
     */
    private var story: StoryListResponse? = null

    private var scriptId: String? = null

    override fun readIntent(intent: Intent?) {
        val safeIntent = intent ?: return
        val scriptId = safeIntent.getStringExtra("scriptId")
        // A missing extra keeps any earlier id instead of clearing it.
        if (scriptId != null) {
            this@ScriptPublishPresenter.scriptId = scriptId
        }
    }

    override fun bindView(
        context: Context,
        parent: ViewGroup?,
    ) {
        parent?.removeAllViews()
        LayoutInflater.from(context).apply {
            // With a non-null parent and attachToRoot true, inflate returns the parent, so the
            // lookups below search it. The removeAllViews call above keeps repeated binds from
            // stacking layouts.
            val view = inflate(R.layout.layout_dynamic_publish_script, parent, true)
            titleView = view.findViewById(R.id.title)
            descView = view.findViewById(R.id.desc)
            tagLayout = view.findViewById(R.id.tagLayout)
            backgroundView = view.findViewById(R.id.backgroundView)
        }
    }

    override fun loadDynamic() {
        val scriptId = scriptId ?: return
        disposables.add(
            ApiClient.getApiService()
                .getStoryDetail(scriptId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    val data = result.data
                    // A success flag without data also counts as failure and closes the page.
                    if (result.isSuccess() && data != null) {
                        story = data
                        titleView?.text = data.title
                        descView?.text = data.question
                        tagLayout?.setTagIds(data.difficulty, false, data.tags)

                        // 获取用户的背景卡并设置
                        val self = UserSession.getInstance().getUser()
                        // If the views were never bound, the text is still set but no background
                        // is requested.
                        val backgroundView = backgroundView ?: return@subscribe
                        val backgroundCardId = self?.questionCardId
                        val url = MetaDataManager.getMetaById(backgroundCardId)?.toPropUrl()
                        GlideApp.withView(backgroundView)
                            .asProp()
                            .load(url)
                            .detectKey("script_bg")
                            .into(ScriptBackgroundTarget(backgroundView, this@ScriptPublishPresenter))
                    } else {
                        activity.showToast("内容获取失败，请稍候重试！")
                        activity.finish()
                    }
                }, {
                    activity.showToast("内容获取失败，请稍候重试！")
                    activity.finish()
                })
        )
    }

    override fun isSaveable(): Boolean = false

    override fun publish(request: DynamicPublishRequest) {
        // Trimming chars <= ' ' strips spaces and control characters at both ends, so "\n hi \t"
        // becomes "hi".
        val content = request.content.trim { it <= ' ' }
        // Checked before the loading dialog opens, so none is left showing.
        val story = this@ScriptPublishPresenter.story ?: run {
            activity.showToast("汤内容不存在，请稍候重试！")
            return
        }
        activity.showLoadingDialog("", true)
        val appController = AppInitializer.appController
        // Shadows the incoming request; visibility falls back to 0 when unset.
        val request = DynamicPublishBody(
            content,
            null,
            "${appController.systemCurrentTime}",
            request.visibility?.type ?: 0,
        )
        disposables.add(
            ApiClient.getApiService()
                .postScript(story.id, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    EventBus.getDefault().post(DynamicPublishedEvent(true))
                    EventBus.getDefault().post(RoomJoiner())
                    val isSuccess = result.isSuccess()
                    val hint = result.msg
                    activity.dismissLoading()
                    if (isSuccess) {
                        // The server message replaces the default text, and only success closes
                        // the page, which leaves it open to retry.
                        activity.showToast(hint ?: "动态发布成功")
                        activity.finish()
                    } else {
                        activity.showToast(hint ?: "动态发布失败")
                    }
                }, {
                    activity.dismissLoading()
                    activity.showToast("动态发布失败")
                })
        )
    }

    override fun onBackPressed(): Boolean {
        PublishPage.PublishPageHelper.showExitConfirm(this)
        return true
    }

    /**
     * The extension lives in the companion so ScriptBackgroundTarget can import it, yet it can
     * still reach the private descView.
     */
    companion object {

        // 背景加载失败或被清除时，使用默认的卡片样式
        fun ScriptPublishPresenter.applySelectedStyle() {
            backgroundView?.setBackgroundResource(R.drawable.bg_normal_card_selected)
            // 0xFF999999 is a Long literal above Int range, so toInt() yields the opaque gray ARGB
            // int.
            descView?.setTextColor(0xFF999999.toInt())
        }

    }

}
