package app.relationship

import com.zenmelin.oao.module.relationship.ui.LoversMessageBoardActivity

/**
 * Focused lambda wrapper for setting the message board TextView content.
 */
class MessageBoardTextSetter(
    private val activity: LoversMessageBoardActivity,
) : (CharSequence?) -> Unit {
    /**
     * Does nothing while sendMessageView is null; a null text is passed on as is.
     */
    override fun invoke(text: CharSequence?) {
        activity.sendMessageView?.setText(text)
    }
}
