/*
 * Receives the upload choice, upload results with a retry flag, and the draft to publish.
 * PublishDraftConsumer calls onPublishDraft with the mapped draft, and PublishDraftErrorConsumer
 * calls it with the unchanged source draft.
 */
package app.island3

import app.base2.BaseView
import app.island.QuestionInitData
import com.zenmelin.oao.http.result.IslandResp
import com.zenmelin.oao.manager.ResultCache
import com.zenmelin.oao.module.game.story.island.data.PublishRequest

interface IslandUploadView : BaseView {
    fun onUploadChoice(data: ResultCache.ResultData?)

    fun onUploadResult(request: PublishRequest, isRetry: Boolean, result: IslandResp.UploadResult?, msg: String?)

    fun onPublishDraft(result: QuestionInitData?)
}
