/*
 * Looks up each view of the story edit screen once, at construction, and offers trimmed text
 * readers for the four content fields. A null root view, or an id missing from the layout, leaves
 * the matching property null, so callers use safe calls throughout.
 */
package app.quiz

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.zenmelin.oao.R
import com.zenmelin.oao.module.game.story.game.ScriptImageLayer

class StoryEditViewHolder(view: View?) {
    val titleContentView = view?.findViewById<TextView>(R.id.title_content_view)
    val questionContentView = view?.findViewById<TextView>(R.id.question_content_view)
    val answerContentView = view?.findViewById<TextView>(R.id.answer_content_view)
    val targetContentView = view?.findViewById<TextView>(R.id.target_content_view)
    val questionTextLabel =
        view?.findViewById<TextView>(R.id.question_text_label)
    val answerTextLabel = view?.findViewById<TextView>(R.id.answer_text_label)
    val targetTextLabel = view?.findViewById<TextView>(R.id.target_text_label)
    val titleTipsView = view?.findViewById<TextView>(R.id.title_tips_view)
    /**
     * Cover views: label group, add-cover group and cover image.
     */
    val coverLabelView =
        view?.findViewById<ViewGroup>(R.id.cover_label_view)
    val addCoverView = view?.findViewById<ViewGroup>(R.id.add_cover_view)
    val coverImageView = view?.findViewById<ImageView>(R.id.coverImageView)
    /**
     * Two surface variants sit side by side: common surface label and content layouts, and image
     * surface layouts with a ScriptImageLayer and their own edit and num views.
     */
    val commonSurfaceLabelLayout =
        view?.findViewById<ViewGroup>(R.id.commonSurfaceLabelLayout)
    val commonSurfaceContentLayout =
        view?.findViewById<ViewGroup>(R.id.commonSurfaceContentLayout)
    val imgSurfaceLabelLayout =
        view?.findViewById<ViewGroup>(R.id.imgSurfaceLabelLayout)
    val imgSurfaceLayout = view?.findViewById<ViewGroup>(R.id.imgSurfaceLayout)
    val imgSurfaceContentLayout =
        view?.findViewById<ScriptImageLayer>(R.id.imgSurfaceContentLayout)
    val imgSurfaceEditView = view?.findViewById<TextView>(R.id.imgSurfaceEditView)
    val imgSurfaceNumView = view?.findViewById<TextView>(R.id.imgSurfaceNumView)
    val exampleLabelView = view?.findViewById<ImageView>(R.id.exampleLabelView)
    val questionTipsView = view?.findViewById<TextView>(R.id.question_tips_view)
    val answerTipsView = view?.findViewById<TextView>(R.id.answer_tips_view)
    val targetTipsView = view?.findViewById<TextView>(R.id.target_tips_view)
    val targetTipsHelp = view?.findViewById<View>(R.id.target_tips_help)
    /**
     * Key point controls: edit button, help view and length text.
     */
    val keyPointEditButton = view?.findViewById<View>(R.id.key_point_btn_edit)
    val keyPointHelpView = view?.findViewById<View>(R.id.key_point_help)
    val keyPointLengthView =
        view?.findViewById<TextView>(R.id.key_point_length_view)
    /**
     * Action buttons for sure and appeal.
     */
    val sureButton = view?.findViewById<TextView>(R.id.btn_sure)
    val appealButton = view?.findViewById<TextView>(R.id.btn_appeal)
    /**
     * Containers for the hard and menu sections.
     */
    val hardLayout = view?.findViewById<ViewGroup>(R.id.hardLayout)
    val menuLayout = view?.findViewById<ViewGroup>(R.id.menuLayout)

    /**
     * Each reader trims the current text on every call and returns null when the view is absent,
     * so "a b " reads as "a b".
     */
    val answerText: String? get() {
        return answerContentView?.text?.trim()?.toString()
    }

    val questionText: String? get() {
        return questionContentView?.text?.trim()?.toString()
    }

    val targetText: String? get() {
        return targetContentView?.text?.trim()?.toString()
    }

    val titleText: String? get() {
        return titleContentView?.text?.trim()?.toString()
    }
}
