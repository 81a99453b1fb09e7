/*
 * A base view contract for a story screen. It reports placeholder text, answer card state, loaded
 * animations, tag changes and comments. Each callback pairs flags with nullable payloads and
 * messages.
 */
package app.story.view

import android.graphics.Bitmap
import app.base2.BaseView
import com.zenmelin.oao.http.result.AnswerCardStateResult
import com.zenmelin.oao.module.game.story.data.StoryCommentResponse
import com.opensource.svgaplayer.SVGAVideoEntity

interface StoryAnimationView : BaseView {

    fun showPlaceholder(msg: String?)

    /**
     * 答题卡状态更新
     */
    fun onAnswerStateLoaded(result: Boolean, empty: Boolean, success: AnswerCardStateResult?, msg: String?)

    /**
     * 动画加载
     */
    fun onAnimationLoaded(bitmap: Bitmap?, svgaVideoEntity: SVGAVideoEntity?, flag: Throwable?)

    fun onTagChanged(msg: String?, empty: Boolean)

    /**
     * 评论内容显示
     */
    fun onCommentShown(empty: Boolean, entity: StoryCommentResponse?, msg: String?)

}
