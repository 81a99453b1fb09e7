/*
 * Extends LifecycleView with five methods; each except loadQuestions takes a non-null string.
 */
package app.group.view

import app.base2.LifecycleView

interface GroupNoticeView : LifecycleView {

    fun loadQuestions()

    fun checkPassword(string: String)

    fun verifyPassword(string: String)

    fun switchLanlavoMode(string: String, isWorld: Boolean)

    fun changePassword(string: String, pair: String)
}
