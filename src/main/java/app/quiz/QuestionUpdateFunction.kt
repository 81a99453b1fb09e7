/*
 * Saves edits to an existing question: it checks that the content changed and the data loaded,
 * copies the form into the fragment's shared publish request with the story id kept, and sends it
 * to the presenter only if validation passes.
 */
package app.quiz

import app.island3.IslandPresenterView
import com.zenmelin.oao.module.game.story.upload.IslandUploadFragment

class QuestionUpdateFunction(private val fragment: IslandUploadFragment) :
    (Boolean) -> Unit {

    override fun invoke(appeal: Boolean) {
        // The unchanged check runs before the loading check, so an unedited form always gets the
        // no-changes toast.
        if (!fragment.isContentChanged()) {
            fragment.showToast("题目还没有做任何修改哦~")
            return
        }
        if (!fragment.dataLoaded) {
            fragment.showToast("查询中，请稍候重试")
            return
        }
        val publishRequest = fragment.publishRequest

        publishRequest.id = fragment.storyDetail?.id

        publishRequest.title = fragment.titleView?.text.toString().trim()
        publishRequest.answer = fragment.answerView?.text.toString().trim()
        publishRequest.question = fragment.questionView?.text.toString().trim()

        // The appeal flag also picks the loading text, appeal or save.
        publishRequest.appeal = appeal

        publishRequest.tagId = fragment.tagHelper?.selectedTagId

        publishRequest.cards = fragment.roleCardLayout?.cards
        // hasAnswer tests the untrimmed text, so an answer of only spaces still counts; allReady
        // simply mirrors hasCard.
        publishRequest.config.hasAnswer = !fragment.answerView?.text.isNullOrEmpty()
        publishRequest.config.hasCard = fragment.roleCardLayout?.isCardListEmpty() == false
        publishRequest.config.allReady = publishRequest.config.hasCard

        if (publishRequest.validate(fragment.contentStyleState)) {
            fragment.showLoading(if (appeal) "正在申诉" else "正在保存", true)
            (fragment.presenter as IslandPresenterView?)?.onPublish(
                fragment.isCreating,
                publishRequest
            )
        }
    }
}
