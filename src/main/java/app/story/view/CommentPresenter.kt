/*
 * A lifecycle-bound contract whose one callback hands an optional error string to its implementer.
 */
package app.story.view

import app.base2.LifecycleView

interface CommentPresenter : LifecycleView {

    fun showError(error: String?)

}
