/*
 * Binds RewardItem gift notices to a view and animates them. bindView fills sender, receiver,
 * icon, count and coin/charm bonus labels and seeds shownNum with the count. bindUpdate then adds
 * each repeat's num to that running total. playEnter reads the item from the view's tag, so the
 * tag must be set before it is called. It slides the whole view and the icon in and reveals the
 * labels when the icon animation ends. Every method casts to RewardItem, so any other EffectItem
 * throws ClassCastException.
 */
package app.gift.effect

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.util.GlideImageUtils
import com.zenmelin.oao.util.NumberDisplayUtils
import com.zenmelin.oao.util.playAnimation
import com.opensource.svgaplayer.SVGAImageView
import app.format.getDisplayName
import app.avatar.loadImage
import app.adapter.AdapterClickHelper

class RewardEffectAdapter() : EffectAdapter<EffectItem> {

    /**
     * The ranges share their edges and `when` takes the first match, so 10 gives astral_gift_01,
     * 100 gives astral_gift_02 and 1000 gives astral_gift_03. Counts above 1000 and negative
     * counts fall to astral_gift_04.
     */
    fun iconForCount(count: Int): Int {
        return when {
            count in 0..10 -> R.drawable.astral_gift_01
            count in 10..100 -> R.drawable.astral_gift_02
            count in 100..1000 -> R.drawable.astral_gift_03
            else -> R.drawable.astral_gift_04
        }
    }

    /**
     * Only constructor fields are copied, so the copy starts with shownNum and sortKey at 0.
     */
    override fun copyItem(item: EffectItem): RewardItem {
        item as RewardItem
        return RewardItem(item.fromUser, item.toUser, item.metaId, item.type, item.message, item.num, item.coinCount, item.charmCount)
    }

    /**
     * Compares only the gift metaId and the sender and receiver ids. num, type, message and bonus
     * counts are ignored, so repeated sends of one gift between one pair match.
     */
    override fun isSameContent(oldItem: EffectItem, newItem: EffectItem): Boolean {
        oldItem as RewardItem
        newItem as RewardItem
        return oldItem.metaId == newItem.metaId && oldItem.fromUser.id == newItem.fromUser.id && oldItem.toUser.id == newItem.toUser.id
    }

    override fun bindView(view: View, item: EffectItem): View {
        item as RewardItem
        // One specific metaId selects the astral variant: a different background, a hidden send
        // message, fixed receiver text and an icon picked by count.
        val isAstral = item.metaId == "19004"
        val bgView: View = view.findViewById(R.id.bgView)
        // The astral background is also used for type 8, even when the metaId is not the astral
        // one.
        bgView.setBackgroundResource(if (isAstral || item.type == 8) R.drawable.astral_bg_songli else R.drawable.ui_frame_songli_tanchu)
        // Looked up as nullable, so layouts without this view are tolerated.
        val tvSendMessage: View? = view.findViewById(R.id.tv_send_message)
        tvSendMessage?.setVisibleIf(!isAstral)
        val fromAvatarView: ImageView = view.findViewById(R.id.fromAvatarView)
        val fromNameView: TextView = view.findViewById(R.id.fromNameView)
        val toNameView: TextView = view.findViewById(R.id.toNameView)
        val iconView: ImageView = view.findViewById(R.id.icon)
        val numView: TextView = view.findViewById(R.id.numView)
        val explodeCoinLayout: FrameLayout = view.findViewById(R.id.explodeCoinLayout)
        val explodeCoinView: TextView = view.findViewById(R.id.explodeCoinView)
        val explodeCharmCoinView: TextView = view.findViewById(R.id.explodeCharmCoinView)
        val context = fromAvatarView.context
        GlideImageUtils.loadImage(context, item.fromUser.avatar, fromAvatarView)
        fromNameView.text = item.fromUser.getDisplayName()
        toNameView.text = if (isAstral) "助力燃料" else item.toUser.getDisplayName()
        if (!isAstral) {
            iconView.loadImage(item.metaId)
        } else {
            iconView.setImageResource(iconForCount(item.num))
        }
        numView.text = NumberDisplayUtils.buildGiftCountSpan(
            numView.context,
            item.num.toString()
        )
        AdapterClickHelper.setPrefixedNumber("+", item.coinCount, explodeCoinView)
        explodeCoinView.setVisibleIf(item.coinCount > 0)
        AdapterClickHelper.setPrefixedNumber("+", item.charmCount, explodeCharmCoinView)
        explodeCharmCoinView.setVisibleIf(item.charmCount > 0)
        // Seeds the running total that bindUpdate adds to.
        item.shownNum = item.num
        explodeCoinLayout.setVisibleIf(item.coinCount > 0 || item.charmCount > 0)
        return view
    }

    override fun bindUpdate(view: View, oldItem: EffectItem, newItem: EffectItem): View {
        oldItem as RewardItem
        newItem as RewardItem
        // The variant and every value below come from oldItem, the item already on screen.
        val isAstral = oldItem.metaId == "19004"
        val numView: TextView = view.findViewById(R.id.numView)
        val explodeCoinView: TextView = view.findViewById(R.id.explodeCoinView)
        val explodeCoinLayout: FrameLayout = view.findViewById(R.id.explodeCoinLayout)
        val explodeCoinSvgView: SVGAImageView = view.findViewById(R.id.explodeCoinSvgView)
        val explodeCharmCoinView: TextView = view.findViewById(R.id.explodeCharmCoinView)
        val iconView: ImageView = view.findViewById(R.id.icon)
        // The increment is oldItem.num added to the stored total. For example, shownNum 5 and num
        // 3 give 8.
        val newNum = oldItem.shownNum + oldItem.num
        // Only the text is capped; shownNum and the astral icon use the uncapped value. For
        // example, 9998 + 5 shows 9999 while the icon comes from 10003, which is astral_gift_04.
        if (newNum > 9999) {
            numView.text = NumberDisplayUtils.buildGiftCountSpan(
                numView.context,
                "9999"
            )
        } else {
            numView.text = NumberDisplayUtils.buildGiftCountSpan(
                numView.context,
                newNum.toString()
            )
        }
        if (isAstral) {
            iconView.setImageResource(iconForCount(newNum))
        }
        AdapterClickHelper.setPrefixedNumber("+", oldItem.coinCount, explodeCoinView)
        explodeCoinView.setVisibleIf(oldItem.coinCount > 0)
        AdapterClickHelper.setPrefixedNumber("+", oldItem.charmCount, explodeCharmCoinView)
        explodeCharmCoinView.setVisibleIf(oldItem.charmCount > 0)
        // Stored so the next update accumulates from here.
        oldItem.shownNum = newNum
        // 更新后触发数字与聚合文本的缩放弹跳
        numView.run { ScaleBounce().playBounce(this) }
        // Visibility was just set from the counts, so only labels with a positive bonus bounce.
        if (explodeCoinView.visibility == View.VISIBLE) {
            explodeCoinView.run { ScaleBounce().playBounce(this) }
        }
        if (explodeCharmCoinView.visibility == View.VISIBLE) {
            explodeCharmCoinView.run { ScaleBounce().playBounce(this) }
        }
        // 有金币或魅力时设置金币动画文件并调用 stopAnimation
        if (oldItem.coinCount > 0 || oldItem.charmCount > 0) {
            // Errors from loading or stopping the SVGA are printed and swallowed so that the
            // layout visibility below is still applied.
            try {
                explodeCoinSvgView.playAnimation("hongbao_jinbi.svga")
                explodeCoinSvgView.stopAnimation()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // 有金币或魅力时显示金币布局
        explodeCoinLayout.setVisibleIf(oldItem.coinCount > 0 || oldItem.charmCount > 0)
        return view
    }

    override fun playEnter(view: View) {
        // Returns silently when the tag is not an EffectItem, in which case nothing animates.
        val item = view.tag as? EffectItem ?: return
        val iconView: ImageView = view.findViewById(R.id.icon)
        val numView: TextView = view.findViewById(R.id.numView)
        // Two instances of the same resource are loaded because each view needs its own Animation
        // object.
        val presentInAnimation: Animation = AnimationUtils.loadAnimation(view.context, R.anim.normal_present_in)
        val secondPresentInAnimation: Animation = AnimationUtils.loadAnimation(view.context, R.anim.normal_present_in)
        val explodeCoinSvgView: SVGAImageView = view.findViewById(R.id.explodeCoinSvgView)
        val explodeCoinView: TextView = view.findViewById(R.id.explodeCoinView)
        val explodeCharmCoinView: TextView = view.findViewById(R.id.explodeCharmCoinView)
        // Each label has its own ScaleBounce, so bouncing one does not cancel another.
        val numScale: ScaleBounce = ScaleBounce()
        val coinScale: ScaleBounce = ScaleBounce()
        val charmCoinScale: ScaleBounce = ScaleBounce()
        secondPresentInAnimation.startTime = 500
        secondPresentInAnimation.fillAfter = true
        // fillAfter keeps the end state after the animation finishes instead of snapping back.
        presentInAnimation.fillAfter = true
        // Labels are hidden while the icon animates, which overrides what bindView set, and they
        // are revealed when it ends.
        secondPresentInAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                numView.setVisibleIf(false)
                explodeCoinView.setVisibleIf(false)
                explodeCharmCoinView.setVisibleIf(false)
            }

            override fun onAnimationEnd(animation: Animation) {
                numView.setVisibleIf(true)

                // Counts are read from the tagged item at end time, so changes made to it during
                // the animation are seen.
                if (item.coinCount > 0) {
                    explodeCoinView.setVisibleIf(true)
                    coinScale.playBounce(explodeCoinView)
                }
                if (item.charmCount > 0) {
                    explodeCharmCoinView.setVisibleIf(true)
                    charmCoinScale.playBounce(explodeCharmCoinView)
                }
                if (item.coinCount > 0 || item.charmCount > 0) {
                    try {
                        explodeCoinSvgView.playAnimation(

                            "hongbao_jinbi.svga"
                        )
                        explodeCoinSvgView.stopAnimation()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                numScale.playBounce(numView)
            }

            override fun onAnimationRepeat(animation: Animation) {
            }

        })
        // Both start together. The icon's own animation combines with the one running on its
        // parent.
        view.startAnimation(presentInAnimation)
        iconView.startAnimation(secondPresentInAnimation)
    }

    override fun playExit(view: View): Animation {
        // Only builds the animation; the caller starts it and attaches any end handling. fillAfter
        // holds the final frame until the view is removed.
        val presentOutAnimation: Animation = AnimationUtils.loadAnimation(view.context, R.anim.normal_present_out)
        presentOutAnimation.fillAfter = true
        return presentOutAnimation
    }

    override fun onItemShown(item: EffectItem) {
    }

    override fun onItemHidden(item: EffectItem) {
    }

}
