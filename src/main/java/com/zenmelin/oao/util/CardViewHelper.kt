/*
 * Applies skin backgrounds and font colors to card views, switches cards between selected and
 * unselected looks, and picks either plain fallback text or an image layer for a card's content.
 * The object keeps no state, so each call works only on the views it is given, and a null view
 * simply skips its part. Selection appearance is shared across setCardText and setMixtureText: a
 * BorderRelativeLayout toggles its border, while any other view gets the selected or unselected
 * card drawable.
 */
package com.zenmelin.oao.util

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import app.avatar.MetaDataManager
import app.avatar.ScriptBackgroundLoadAction
import app.avatar.applyFontColor
import app.avatar.runOnMainThread
import com.zenmelin.oao.R
import com.zenmelin.oao.data.CompositeQuestion
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.module.game.story.game.ScriptImageItem
import com.zenmelin.oao.module.game.story.game.ScriptImageLayer
import com.zenmelin.oao.module.game.story.widgets.BorderRelativeLayout
import com.zenmelin.oao.module.game.story.widgets.MixtureTextView

object CardViewHelper {
    @JvmStatic
    fun bindCardState(
        skinId: String?,
        stateView: View?,
        textView: TextView? = null,
        defaultResId: Int = R.drawable.bg_normal_card_unselected,
        fontColorCallback: ((selectedSkin: Boolean) -> Unit)? = null,
    ) {
        // Set background
        if (skinId.isNullOrEmpty()) {
            // An empty or null skin id means no skin: the caller's default background, a fixed
            // text color and a false callback, then an early return, so no metadata lookup
            // happens.
            stateView?.setBackgroundResource(defaultResId)

            // Set text color
            textView?.setTextColor(0xFF999999.toInt())
            fontColorCallback?.invoke(false)
            return
        }

        stateView?.run {
            val unselectedResId = R.drawable.bg_normal_card_unselected

            val meta = MetaDataManager.getMetaById(skinId)
            // Note the fallback here is always the unselected card drawable, not the caller's
            // defaultResId.
            if (meta == null || meta.fileUrl.isNullOrEmpty()) {
                // 不存在或者是默认皮肤，都按照默认的处理
                setBackgroundResource(unselectedResId)

                // This leaves only the run block, so the font color step below still runs for an
                // unknown skin.
                return@run
            }

            // The view, fallback drawable and skin metadata are handed to
            // ScriptBackgroundLoadAction, run through runOnMainThread.
            runOnMainThread(ScriptBackgroundLoadAction(this, unselectedResId, meta))
        }

        // True only when textView is non-null and applyFontColor returns a non-null value; with no
        // textView the callback always receives false.
        val isSelectedSkin = textView?.applyFontColor(skinId, 0xFF999999.toInt()) != null
        if (fontColorCallback != null) {
            fontColorCallback.invoke(isSelectedSkin)
        }
    }

    @JvmStatic //payload=true,card被选中，否则card反选
    fun setCardText(
        textView: TextView?,
        stateView: View?,
        text: String?,
        payload: Boolean
    ) {
        if (textView == null) {
            return
        }
        textView.text = text
        if (payload) {
            // 选中卡牌后显示为多行
            if (textView.maxLines == 2) {
                textView.maxLines = Int.MAX_VALUE
                textView.ellipsize = null
            }
            when(stateView) {
                is BorderRelativeLayout -> stateView.setShowBorder(true)
                else -> stateView?.setBackgroundResource(R.drawable.bg_normal_card_selected)
            }

        } else {
            // Collapses only when not already at 2 lines, so repeated unselected binds do not
            // reset ellipsize each time.
            if (textView.maxLines != 2) {
                textView.maxLines = 2
                textView.text = text // 先设置文字再设置ellipsize
                textView.ellipsize = TextUtils.TruncateAt.END
            }

            when(stateView) {
                is BorderRelativeLayout -> stateView.setShowBorder(false)
                else -> stateView?.setBackgroundResource(R.drawable.bg_normal_card_unselected)
            }
        }
    }

    @JvmStatic
    fun showScriptImages(
        fragmentManager: FragmentManager?,
        textView: TextView?,
        scriptImageLayer: ScriptImageLayer?,
        fallbackText: String?,
        contentQuestions: List<CompositeQuestion>?,
        suffixUrl: String?
    ) {
        // With no questions or no image layer, the plain fallback text is shown and the layer
        // hidden.
        if (contentQuestions.isNullOrEmpty() || scriptImageLayer == null) {
            textView?.text = fallbackText
            textView?.setVisibleIf(true)
            scriptImageLayer?.setVisibleIf(false)
        } else {
            val imageItems = mutableListOf<ScriptImageItem>()
            // The suffix image, when given, becomes item 0 with kind 0, ahead of every content
            // item; e.g. a suffix plus 2 questions gives 3 items in that order.
            if (!suffixUrl.isNullOrEmpty()) {
                val suffix = CompositeQuestion(type = 1, url = suffixUrl)
                imageItems += ScriptImageItem(0, suffix)
            }

            for (question in contentQuestions) {
                imageItems += ScriptImageItem(
                    1,
                    CompositeQuestion(question.content, question.type, question.url)
                )
            }
            scriptImageLayer.setItems(fragmentManager, imageItems)

            scriptImageLayer.setVisibleIf(true)
            textView?.setVisibleIf(false)
        }
    }

    @JvmStatic
    fun showScriptImagesWithoutSuffix(
        fragmentManager: FragmentManager?,
        textView: TextView?,
        scriptImageLayer: ScriptImageLayer?,
        fallbackText: String?,
        contentQuestions: List<CompositeQuestion>?,
    ) {
        showScriptImages(fragmentManager, textView, scriptImageLayer, fallbackText, contentQuestions, null)
    }

    @JvmStatic //payload=true,card被选中，否则card反选
    fun setMixtureText(
        textView: MixtureTextView?,
        stateView: View?,
        closeUrl: String?,
        openUrl: String?,
        openClose: Boolean,
        emptyId: Int,
    ) {
        if (textView == null) return
        textView.setIsExpand(openClose)
        // A null closeUrl becomes an empty string, while openUrl is passed through as given.
        textView.bindContent(openUrl, closeUrl.orEmpty(), emptyId)
        // The same openClose flag drives both the expanded state and the card's selected look.
        if (openClose) {
            when(stateView) {
                is BorderRelativeLayout -> stateView.setShowBorder(true)
                else -> stateView?.setBackgroundResource(R.drawable.bg_normal_card_selected)
            }
        } else {
            when(stateView) {
                is BorderRelativeLayout -> stateView.setShowBorder(false)
                else -> stateView?.setBackgroundResource(R.drawable.bg_normal_card_unselected)
            }
        }
    }
}
