/*
 * Parses an HTML string once into styled text and keeps every anchor whose href parses as a
 * java.net.URI. bindLinkClicks copies that text and replaces each anchor's URLSpan with a colored
 * ClickableSpan. Each new span carries a Link built from the URI's scheme, host and decoded query.
 * The caller's callback receives that Link on a tap. The companion's handleLink takes such a Link
 * and opens the matching screen or action on top of the current activity from ActivityStack, so it
 * fits as the body of that callback.
 */
package com.zenmelin.oao.util

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import androidx.core.text.HtmlCompat
import app.adapter.RoomNavigator
import com.tencent.bugly.crashreport.CrashReport
import app.server.ConfigRepository
import app.util2.ToastUtil
import com.zenmelin.oao.manager.ActivityStack
import com.zenmelin.oao.manager.UserDetailLauncher
import com.zenmelin.oao.module.acts.turtle.TurtleIslandsActivity
import com.zenmelin.oao.module.basic.SimpleWebActivity
import com.zenmelin.oao.module.family.GroupDetailActivity
import com.zenmelin.oao.module.game.story.ScriptDetailActivity
import com.zenmelin.oao.module.game.story.StorySimilarActivity
import com.zenmelin.oao.module.game.story.island.IslandQuestionDetailActivity
import com.zenmelin.oao.module.game.story.island.data.QuestionDetailRequest
import com.zenmelin.oao.module.home.model.ChatOne
import com.zenmelin.oao.module.index.HomeActivity
import com.zenmelin.oao.module.lucky.LuckyLotteryActivity
import com.zenmelin.oao.module.member.MemberActivity
import com.zenmelin.oao.module.payment.ConsumeRewardActivity
import com.zenmelin.oao.module.payment.PaymentRewardActivity
import com.zenmelin.oao.module.rank.ui.room.LiveRoomGiftRankActivity
import com.zenmelin.oao.module.store.StoreActivity
import com.zenmelin.oao.module.usercenter.ui.DynamicDetailActivity
import com.zenmelin.oao.module.talroto.TalroToActivity
import com.zenmelin.wolf.common.protocol.Defined
import java.lang.ref.WeakReference
import java.net.URI
import java.util.ArrayList
import java.util.Locale
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/**
 * content is HTML markup. All parsing happens in init, so text and links never change after
 * construction.
 */
class RichTextLinks constructor(content: String) {

    /**
     * @param span 点击时间响应
     * @param uri 解析URI
     *
     */
    private class SpanUri(val span: URLSpan, val uri: URI) {

        override fun toString(): String {
            return "Pairs(span=$span, uri=$uri)"
        }

        /**
         * Combines both fields with the usual 31 multiplier, so instances that equals treats as
         * equal also hash alike.
         */
        override fun hashCode(): Int {
            var result = span.hashCode()
            result = 31 * result + uri.hashCode()
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SpanUri) return false
            if (span != other.span) return false
            if (uri != other.uri) return false
            return true
        }


    }

    /**
     * Only spans whose URL parsed successfully end up here. Anchors with malformed hrefs are
     * dropped, and their text keeps its plain URLSpan.
     */
    private val links: ArrayList<SpanUri>

    /**
     * bindLinkClicks copies this text and never changes it, so calling bindLinkClicks again starts
     * from the original URLSpans each time.
     */
    private val text: Spanned

    /**
     * A value type that compares on all three fields. type comes from the URI scheme and host,
     * params holds the decoded query, and url is the URI rendered back to a string.
     */
    class Link(val type: LinkType, val params: Map<String, String>, val url: String) {
        override fun toString(): String {
            return "Link(type=$type, params=$params, url=$url)"
        }

        override fun hashCode(): Int {
            var result = type.hashCode()
            result = 31 * result + params.hashCode()
            result = 31 * result + url.hashCode()
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Link) return false
            if (type != other.type) return false
            if (params != other.params) return false
            if (url != other.url) return false
            return true
        }


    }

    init {
        // FROM_HTML_MODE_COMPACT separates block-level elements with a single newline instead of a
        // blank line.
        text = HtmlCompat.fromHtml(content, HtmlCompat.FROM_HTML_MODE_COMPACT)
        // Each <a href> in the markup becomes one URLSpan, and the query covers the whole text.
        val urlSpans = text.getSpans(0, text.length, URLSpan::class.java)
        links = urlSpans.map { span ->
            try {
                // URI.create throws on syntax that isn't a valid URI, such as an unescaped space.
                // The catch logs the error, reports it to Bugly and yields an empty string, which
                // the filterIsInstance below then discards.
                SpanUri(span, URI.create(span.url))
            } catch (e: Exception) {
                e.printStackTrace()
                CrashReport.postCatchedException(e)
                ""
            }
        }.filterIsInstance(SpanUri::class.java) as ArrayList<SpanUri>
    }

    /**
     * Returns a fresh builder and leaves text untouched. A span is replaced only when it still
     * covers a non-empty range. An exception on one link is reported, and the remaining links are
     * still processed.
     */
    fun bindLinkClicks(action: (RichTextLinks, Link) -> Unit): SpannableStringBuilder {
        val spannable = SpannableStringBuilder(text)
        // The callback is held only weakly. The caller must keep its own strong reference to it,
        // or taps can find it collected and do nothing.
        val weakAction = WeakReference(action)
        links.forEach { link ->
            try {
                val params = mutableMapOf<String, String>()
                val uri = link.uri
                val span = link.span

                // URI.rawQuery is split first, then each key and value is percent-decoded. A repeated key keeps its
                // last value, so "a=1&a=2" gives a=2.
                uri.rawQuery?.split("&")
                    ?.forEach { query -> query.split("=", limit = 2).let { params[Uri.decode(it[0])] = Uri.decode(it.getOrElse(1) { "" }) } }
                val linkType = when (uri.scheme?.lowercase(Locale.getDefault())) {

                    "app" -> {
                        // A URI with no host, such as "app:foo", yields "" here and therefore
                        // NONE.
                        LinkType.fromValue(uri.host.orEmpty().lowercase(Locale.getDefault()))
                    }
                    "http", "https" -> {
                        val jumpMethod = params["jump"] ?: "app"
                        val webOrSystemBrowser = if (jumpMethod == "app") {
                            LinkType.WEB
                        } else {
                            LinkType.BROWSER
                        }
                        webOrSystemBrowser
                    }

                    else -> {
                        LinkType.NONE
                    }
                }
                // The copied builder shares the original span objects, so the URLSpan taken from
                // text can be located in spannable. If the span isn't attached, these calls return
                // -1.
                val textStart = spannable.getSpanStart(span)
                val textEnd = spannable.getSpanEnd(span)
                val textFlags = spannable.getSpanFlags(span)
                // uri.toString() keeps the original percent-encoding and query, including any jump
                // param, while params holds the decoded values.
                val linkInfo = Link(linkType, params, uri.toString())

                // Empty or detached ranges are left as they are, so no clickable span is added for
                // them.
                if (textStart != -1 && textEnd != -1 && textEnd > textStart) {
                    // Removing the URLSpan first means the new span is the only one on the range,
                    // so the URLSpan's own click handling cannot act on it.
                    spannable.removeSpan(span)
                    spannable.setSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            try {
                                // Exceptions thrown by the callback are printed only. Unlike the
                                // other catches in this class, they are not sent to Bugly.
                                weakAction.get()?.invoke(this@RichTextLinks, linkInfo)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            // The super call keeps the default underline and link styling, and
                            // only the color is overridden afterwards.
                            super.updateDrawState(ds)
                            // The literal is a Long because 0xFF57D47B is larger than
                            // Int.MAX_VALUE. toInt() keeps the same 32 bits as an ARGB color int.
                            ds.color =
                                0xFF57D47B.toInt()
                        }

                    }, textStart, textEnd, textFlags)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                CrashReport.postCatchedException(e)
            }
        }

        return spannable
    }


    companion object {

        /**
         * A single shared error handler that shows the same network-error toast for any Throwable,
         * whatever its type.
         */
        object NetworkErrorConsumer : Consumer<Throwable> {
            override fun accept(t: Throwable) {
                ToastUtil.showToastIfReady("网络错误！")
            }
        }

        /**
         * If no activity is on top, the method returns without doing anything. NONE and any type
         * without a branch fall through to else and are ignored. The lint suppression covers the
         * subscribe call below, whose returned Disposable is not kept.
         */
        @SuppressLint("CheckResult")
        fun handleLink(link: RichTextLinks.Link) {

            val activity = ActivityStack.getInstance().topBaseActivity
                ?: return
            val url = link.url
            val params = link.params
            when (link.type) {
                // A key this build doesn't recognize produces a toast asking the user to upgrade.
                LinkType.UNKNOWN -> ToastUtil.showToastIfReady("请升级到最新版本！")
                LinkType.BROWSER -> {
                    val intent = Intent(
                        Intent.ACTION_VIEW, Uri.parse(url)
                    )
                    // resolveActivity returns null when no installed app can show the URL, and the
                    // tap then does nothing.
                    if (intent.resolveActivity(activity.packageManager) != null) {
                        activity.startActivity(intent)
                    }
                }
                LinkType.WEB -> {
                    // The title param becomes the page title, with a fixed fallback when the link
                    // has none.
                    val title = params["title"] ?: "详情"
                    SimpleWebActivity.Launcher.start(activity, title, url)
                }
                LinkType.Script -> {
                    // For this branch and the Post, Clan, User and DupScript branches, a missing
                    // id makes the tap a no-op.
                    params["id"]?.let {
                        ScriptDetailActivity.start2(
                            activity,
                            storyId = it
                        )
                    }
                }
                LinkType.DupScript -> {
                    params["id"]?.let {

                        val intent = Intent(activity, StorySimilarActivity::class.java).apply {
                            putExtra("storyId", it)
                        }
                        activity.startActivity(intent)
                    }
                }
                LinkType.Post -> {
                    params["id"]?.let {
                        DynamicDetailActivity.startWithPostId(activity, it)
                    }
                }

                LinkType.Clan -> {
                    params["id"]?.let {
                        GroupDetailActivity.start(activity, it)
                    }
                }

                LinkType.User -> {
                    params["id"]?.let {
                        // The id is passed as ChatOne's third constructor argument, and the other
                        // two arguments are empty strings.
                        UserDetailLauncher.openFromActivity(activity, ChatOne("", "", it))
                    }
                }

                LinkType.JoinGame, LinkType.ROOM -> {
                    val roomNo = params["roomNo"]
                    // The value is parsed as a double and then truncated, so "3", "3.0" and "3.9"
                    // all give 3. A non-numeric value yields null and skips joining.
                    val gameType = params["gameType"]?.toDoubleOrNull()?.toInt()?.let {
                        Defined.GameType.forNumber(it)
                    }
                    // Joining needs both a non-empty roomNo and a game type that resolved to
                    // something other than null or UNKNOWN_GAME_TYPE.
                    if (!roomNo.isNullOrEmpty() && gameType != null && gameType != Defined.GameType.UNKNOWN_GAME_TYPE) {
                        RoomNavigator.joinRoomWithDefaults(gameType, roomNo, roomPwd = "abcd")
                    }
                }

                LinkType.HGD -> {
                    val questionId = params["id"]
                    if (!questionId.isNullOrEmpty()) {
                        val intent = Intent(activity, IslandQuestionDetailActivity::class.java).apply {
                            putExtra("request", QuestionDetailRequest(questionId))
                        }
                        activity.startActivity(intent)
                    }
                }

                LinkType.HGD_ROOM -> {
                    val roomNo = params["id"]
                    // Without a room number, go back to the home screen's tab instead
                    if (roomNo.isNullOrEmpty()) {
                        ActivityStack.getInstance()
                            .finishAllExceptHomeAndIsland()
                        // The top activity is read again because the finish call above has changed
                        // the stack. If the new top isn't HomeActivity, nothing further happens.
                        val topActivity = ActivityStack.getInstance()
                            .topBaseActivity
                            ?: return
                        if (topActivity !is HomeActivity) return

                        (topActivity as? HomeActivity)?.switchTab(
                            tabId = 5,
                            subTabId = -1
                        )
                    } else {
                        RoomNavigator.joinRoomWithDefaults(Defined.GameType.HGD, roomNo, roomPwd = "abcd")
                    }
                }

                LinkType.VIP -> {
                    MemberActivity.Navigator.start(activity)
                }
                LinkType.ENJOY -> {
                    // The switch is fetched on the IO scheduler and handled on the main thread.
                    // true opens TalroToActivity, false shows a closed-event toast, and any error
                    // goes to NetworkErrorConsumer.
                    ConfigRepository.enjoySwitchObservable().subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            if (it) {
                                TalroToActivity.start(activity)
                            } else {
                                ToastUtil.showToastIfReady("活动已关闭！")
                            }
                        }, NetworkErrorConsumer)
                }
                LinkType.CHARGE_REWARD -> {
                    activity.startActivity(
                        Intent(
                            activity,
                            PaymentRewardActivity::class.java
                        )
                    )
                }
                LinkType.CONSUME_REWARD -> {
                    activity.startActivity(
                        Intent(
                            activity,
                            ConsumeRewardActivity::class.java
                        )
                    )
                }
                LinkType.GIFT_TOP_RANK -> {
                    activity.startActivity(Intent(activity, LiveRoomGiftRankActivity::class.java))
                }
                LinkType.LUCKY_SENIOR -> {
                    // This branch looks up the top activity again instead of using activity, and
                    // it does nothing if the stack is empty by then.
                    ActivityStack.getInstance().topBaseActivity?.let {
                        LuckyLotteryActivity.start(
                            it,
                            LuckyLotteryActivity.LotteryType.Senior
                        )
                    }
                }
                LinkType.CHARM_SHOP -> {
                    // If a store screen is already on top, it switches to the charm tab instead of
                    // stacking a second StoreActivity.
                    if (activity is StoreActivity) {
                        activity.selectTab("charm")
                    } else {
                        StoreActivity.start(activity, "charm")
                    }
                }

                LinkType.TRAVEL -> {
                    val intent = Intent(activity, TurtleIslandsActivity::class.java).apply {
                        putExtra("inviteId", 0)
                        // The explicit Parcelable? cast selects the Parcelable overload of
                        // putExtra for the null value.
                        putExtra("iUser", null as Parcelable?)
                    }
                    activity.startActivity(intent)
                }

                else -> Unit
            }
        }
    }

}
