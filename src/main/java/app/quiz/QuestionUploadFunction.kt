/*
 * Uploads a new question: after the loaded-data check, it fills the fragment's shared publish
 * request from the form with a null id, then validates it and hands it to the presenter.
 */
package app.quiz

import app.island3.IslandPresenterView
import com.zenmelin.oao.module.game.story.upload.IslandUploadFragment

class QuestionUploadFunction(private val fragment: IslandUploadFragment) :
    (Boolean) -> Unit {

    /**
     * The appeal flag picks the loading text and is sent in the request.
     */
    override fun invoke(appeal: Boolean) {
        if (!fragment.dataLoaded) {
            fragment.showToast("查询中，请稍候重试")
            return
        }
        val publishRequest = fragment.publishRequest

        // Clearing the id matters because the request object lives on the fragment, and an earlier
        // update may have set it.
        publishRequest.id = null

        publishRequest.title = fragment.titleView?.text.toString().trim()
        publishRequest.answer = fragment.answerView?.text.toString().trim()
        publishRequest.question = fragment.questionView?.text.toString().trim()

        publishRequest.appeal = appeal

        publishRequest.tagId = fragment.tagHelper?.selectedTagId

        publishRequest.cards = fragment.roleCardLayout?.cards
        publishRequest.config.hasAnswer = !fragment.answerView?.text.isNullOrEmpty()
        publishRequest.config.hasCard = fragment.roleCardLayout?.isCardListEmpty() == false
        publishRequest.config.allReady = publishRequest.config.hasCard

        // Nothing is shown here when validation fails, and the loading state starts only when it
        // passes.
        if (publishRequest.validate(fragment.contentStyleState)) {
            fragment.showLoading(if (appeal) "正在申诉" else "正在上传", true)
            (fragment.presenter as IslandPresenterView?)?.onPublish(
                fragment.isCreating,
                publishRequest
            )
        }
    }
}
