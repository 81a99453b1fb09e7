/*
 * Receives a load result whose records are lists of highlighted-character info.
 */
package app.island3

import app.base2.BaseView
import com.zenmelin.oao.module.game.story.data.HighlightChrInfo

interface IslandQuestionsView: BaseView {
    fun onQuestionsLoaded(success: Boolean, records: List<List<HighlightChrInfo>>?)
}
