/*
 * Drives the page that shares a group as a dynamic. readIntent takes the group id from the
 * "groupId" extra. bindView inflates the group card and sets a hint on the activity's input.
 * loadDynamic fetches the group brief for the current user and fills the card, and publish posts
 * the text under the loaded group's id. Order matters: without a group id loadDynamic does
 * nothing, and without a successful load publish stops at a toast. Back always asks for exit
 * confirmation.
 */
package app.dynamic.publish

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.core.AppInitializer
import app.data.DynamicPublishRequest
import app.event2.DynamicChangedEvent
import app.net.ApiClient
import com.zenmelin.oao.R
import com.zenmelin.oao.base.BaseActivity
import com.zenmelin.oao.http.body.DynamicPublishBody
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.module.family.data.GroupBrief
import com.zenmelin.oao.util.GlideImageUtils
import de.hdodenhof.circleimageview.CircleImageView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.greenrobot.eventbus.EventBus

class GroupPublishPresenter(override val activity: BaseActivity) : PublishPage {

    var titleView: TextView? = null
    var descView: TextView? = null
    var locationView: TextView? = null
    var countView: TextView? = null
    var editText: EditText? = null
    var avatarView: CircleImageView? = null

    private val disposables = CompositeDisposable()

    var groupId: String? = null
    /**
     * Set only by a successful load; publish refuses to run while it is null.
     */
    var group: GroupBrief? = null

    override fun readIntent(intent: Intent?) {
        groupId = intent?.getStringExtra("groupId")
    }

    override fun bindView(context: Context, group: ViewGroup?) {
        group?.removeAllViews()
        val view =
            LayoutInflater.from(context).inflate(R.layout.layout_dynamic_publish_group, group, true)
        titleView = view.findViewById(R.id.title)
        descView = view.findViewById(R.id.desc)
        locationView = view.findViewById(R.id.location)
        countView = view.findViewById(R.id.count)
        avatarView = view.findViewById(R.id.avatar)
        // The hint doubles as default text, because publish sends it when the input is blank.
        editText = activity.findViewById<EditText>(R.id.inputView)?.also { it.hint = "加入我们群一起玩耍吧~" }
    }

    override fun loadDynamic() {
        val groupId = groupId ?: return
        ApiClient.getChatApi().getClanBrief(groupId, UserSession.getInstance().userId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                if (result.isSuccess && result.data != null) {
                    val data = result.data
                    // Caching the brief here is what allows publish to proceed.
                    group = data
                    titleView?.text = data.name
                    descView?.text = data.desc
                    locationView?.text = data.location
                    // Hides the location row when the group's location is null or empty.
                    locationView?.setVisibleIf(!data.location.isNullOrEmpty())
                    countView?.text = data.memNum.toString()
                    GlideImageUtils.loadImage(activity, data.avatar, avatarView)
                } else {
                    // Also reached when the call succeeds but carries no data; the server message
                    // is preferred over the fixed text.
                    activity.showToast(result.msg ?: "群内容获取失败，请稍候重试！")
                }
            }, {
                // Transport errors show only the fixed text.
                activity.showToast("群内容获取失败，请稍候重试！")
            })
            .let { disposables.add(it) }
    }

    /**
     * This page never reports itself as saveable.
     */
    override fun isSaveable(): Boolean {
        return false
    }

    override fun publish(request: DynamicPublishRequest) {
        val input = request.content.trim { it <= ' ' }
        // Blank input after trimming is replaced by the input's hint.
        val inputFinally = input.ifEmpty { editText?.hint.toString() }
        // A local copy lets the null check smart-cast, which the mutable property would not allow.
        val group = group
        if (group == null) {
            activity.showToast("群内容不存在，请稍候重试！")
            return
        }
        activity.showLoadingDialog("", true)
        // Fields in order: the text, a null second argument, the app controller's current time as
        // a string, and the visibility type defaulting to 0.
        val body = DynamicPublishBody(
            inputFinally,
            null,
            AppInitializer.appController.systemCurrentTime.toString(),
            request.visibility?.type ?: 0
        )
        ApiClient.getChatApi().shareDynamic(group.id, body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                EventBus.getDefault().post(DynamicChangedEvent(true))
                // The change event above is posted before success is checked, so it fires on
                // server-reported failures too, but not on network errors.
                val success = result.isSuccess
                val msg = result.msg
                activity.dismissLoading()
                // Only success closes the page; on failure the input stays for another try.
                if (success) {
                    activity.showToast(msg ?: "动态发布成功")
                    activity.finish()
                } else {
                    activity.showToast(msg ?: "动态发布失败")
                }
            }, {
                activity.dismissLoading()
                activity.showToast("动态发布失败")
            })
            .let { disposables.add(it) }
    }

    override fun onBackPressed(): Boolean {
        // Always consumes back and shows the shared exit confirmation.
        PublishPage.PublishPageHelper.showExitConfirm(this)
        return true
    }

}
