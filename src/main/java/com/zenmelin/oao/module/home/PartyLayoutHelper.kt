/*
 * Builds a horizontal party-room strip inside rootView: a RecyclerView with a PartyAdapter and a
 * footer view, plus a header view that is inflated and kept in headerView. Item clicks and footer
 * clicks are debounced by 350 ms and handed to GameRoomClickAction and PartyClickFunction, each
 * built with this helper. PartyAdapter binds each RoomItem by loading the owner's avatar with
 * shared placeholder options. It then fills the tag, title and wave animation according to the
 * room type, with a fallback message for types it does not handle.
 */
package com.zenmelin.oao.module.home

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.LifecycleObserver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.setItemClickDebouncedDelay
import com.zenmelin.oao.ktx.setInvisibleIf
import com.zenmelin.oao.module.game.story.island.helper.IslandTagManager
import com.plugin.anim.render.UIAnimatableView
import java.io.File
import app.adapter.PartyClickFunction
import app.ui.banner.RoomItem
import app.image3.ImageUrlBuilder
import app.image.transform.GlideApp

@Suppress("unused")
class PartyLayoutHelper(val rootView: View, private val headerClick: () -> Unit, private val footerClick: () -> Unit): LifecycleObserver {

    private val partyAdapter = PartyAdapter()

    var partyLayout: View? = rootView.findViewById(R.id.partyLayout)
    var recyclerView: RecyclerView? = rootView.findViewById(R.id.party_recycler_view)
    var headerView: View? = null

    init {
        val footerView = LayoutInflater.from(rootView.context).inflate(R.layout.item_home_recommend_party_footer, null, false)
        headerView = LayoutInflater.from(rootView.context).inflate(R.layout.item_home_recommend_party_header, null, false)

        // This guard keeps a second footer from being added to the adapter.
        if (partyAdapter.footerLayoutCount == 0) {
            partyAdapter.setFooterView(footerView, 0, 0)
        }
        footerView.setClickDebouncedDelay(350L, PartyClickFunction(this))

        recyclerView?.layoutManager = LinearLayoutManager(rootView.context, RecyclerView.HORIZONTAL, false)
        recyclerView?.adapter = partyAdapter

        // A 350 ms debounce means rapid repeated taps on a room do not each trigger the click
        // action.
        partyAdapter.setItemClickDebouncedDelay(350L, GameRoomClickAction(this))
    }

    private class PartyAdapter: BaseQuickAdapter<RoomItem, BaseViewHolder>(R.layout.item_home_recommend_party) {
        /**
         * One light-gray drawable is shared by every row as its placeholder, error and fallback
         * image.
         */
        private val placeholderDrawable = ColorDrawable(Color.LTGRAY)
        override fun convert(holder: BaseViewHolder, item: RoomItem) {
            holder.getView<ImageView>(R.id.imageView).let { imageView ->
                val avatar = item.owner.avatar
                // Only absolute http or https URLs go through ImageUrlBuilder with a thumbnail.
                // Null, empty or other strings take the GlideApp path below.
                if (avatar != null && (avatar.startsWith("http://") || avatar.startsWith("https://"))) {
                    val urlBuilder = ImageUrlBuilder(avatar)
                    urlBuilder.thumbnail()
                    val request = Glide.with(imageView).load(ImageUrlBuilder.build(urlBuilder))
                    val options = RequestOptions()
                    options.fallback(placeholderDrawable)
                    options.error(placeholderDrawable)
                    options.placeholder(placeholderDrawable)
                    options.dontAnimate()
                    options.centerCrop()
                    request.apply(options).into(imageView)
                } else {
                    val context: Context? = imageView.context
                    if (context != null) {
                        // skip loading into a view whose activity is going away
                        if (context is Activity && (context.isFinishing || context.isDestroyed)) {
                            return@let
                        }
                        val requests = GlideApp.with(imageView)
                        // Because avatar is a String?, only the String branch or the else branch
                        // (for null) can match here. A null model makes Glide show the fallback
                        // drawable.
                        val data: Any? = avatar
                        val request = when (data) {
                            is String -> requests.load(data)
                            is Int -> requests.load(data)
                            is Uri -> requests.load(data)
                            is File -> requests.load(data)
                            is Drawable -> requests.load(data)
                            is Bitmap -> requests.load(data)
                            is ByteArray -> requests.load(data)
                            else -> requests.load(data)
                        }
                        val options = RequestOptions()
                        options.fallback(placeholderDrawable)
                        options.error(placeholderDrawable)
                        options.placeholder(placeholderDrawable)
                        options.dontAnimate()
                        options.centerCrop()
                        request.apply(options).into(imageView)
                    }
                }
            }
            val animView = holder.getView<UIAnimatableView>(R.id.animView)
            var tag: String? = null
            // Types 16 and 15 are script rooms, and types 13 and 8 are live rooms. Both groups
            // show the same wave animation, and every other type gets an upgrade notice.
            when (item.type) {
                16, 15 -> {
                    val q = item.script
                    // For type 16 the tag is looked up by the script's tagId and becomes null if
                    // no tag matches. Type 15 always uses the fixed 海龟汤 label.
                    tag = if (item.type == 16) {
                        IslandTagManager.findById(q?.tagId)?.tagName
                    } else {
                        "海龟汤"
                    }
                    // The tag view is shown only when the resolved tag is non-empty.
                    holder.setGone(R.id.tagView, !tag.isNullOrEmpty())
                    holder.setText(R.id.tagView, tag)
                    holder.setText(R.id.titleView, q?.title)
                    animView.setInvisibleIf(false)
                    animView.loadAnimation("assets://home_live_wave.svga")
                }
                13, 8 -> {
                    val extra = item.liveExtra
                    tag = extra?.liveTag
                    // Only type 13 falls back to the 婚礼 label when the live tag is empty. Type 8
                    // keeps whatever liveTag holds, possibly nothing.
                    if (item.type == 13 && tag.isNullOrEmpty()) {
                        tag = "婚礼"
                    }
                    holder.setGone(R.id.tagView, !tag.isNullOrEmpty())
                    holder.setText(R.id.tagView, tag)
                    holder.setText(R.id.titleView, extra?.name)
                    animView.setInvisibleIf(false)
                    animView.loadAnimation("assets://home_live_wave.svga")
                }
                else -> {
                    // For unknown types the title becomes an upgrade prompt, and the tag and
                    // animation views are hidden.
                    holder.setText(R.id.titleView, "未知房间类型，请升级客户端查看")
                    holder.setGone(R.id.tagView, false)
                    holder.setGone(R.id.animView, false)
                    animView.setInvisibleIf(true)
                }
            }
        }
    }

}
