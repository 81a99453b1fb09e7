/*
 * Story list page whose isRefreshEnabled override always returns true.
 */
package com.zenmelin.oao.module.home.question

import app.adapter.StoryListFragment

class QuestionListFragment : StoryListFragment() {

    override fun isRefreshEnabled(): Boolean {
        return true
    }

    companion object
}
