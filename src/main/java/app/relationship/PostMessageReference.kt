package app.relationship

import com.zenmelin.oao.module.relationship.ui.LoversMessageBoardActivity

/**
 * Focused lambda wrapper for posting message content to the server.
 */
class PostMessageReference(
    private val activity: LoversMessageBoardActivity,
) : (CharSequence?) -> Boolean {
    /**
     * Returns submitMessage's result for the content unchanged.
     */
    override fun invoke(content: CharSequence?): Boolean {
        return activity.submitMessage(activity, content)
    }
}
