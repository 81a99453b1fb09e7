/*
 * Specializes the user soup list for stories. The adapter is set up differently when the viewer
 * owns the profile. Editing opens the upload screen for the chosen story. A successful delete is
 * broadcast on EventBus, and follow-state updates are ignored.
 */
package com.zenmelin.oao.module.usercenter.ui

import com.zenmelin.oao.http.result.StoryListResponse
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.module.game.story.upload.UserUploadActivity
import com.zenmelin.oao.module.usercenter.UserSoupListFragment
import com.zenmelin.oao.module.usercenter.adapter.UserSoupListAdapter
import app.event2.StoryDeleteSuccessEvent
import org.greenrobot.eventbus.EventBus
import io.reactivex.rxjava3.core.Observable
import app.story.view.SoupListView

class UserStoryListFragment : UserSoupListFragment() {

    companion object {}

    override fun createAdapter(): UserSoupListAdapter {
        // The second adapter flag is true only when the logged-in user's id equals targetUid, so
        // the owner and other viewers get differently configured lists.
        return UserSoupListAdapter(true, UserSession.getInstance().userId == targetUid, false)
    }

    override fun openEditor(position: Int, itemData: StoryListResponse?) {
        // A null item does nothing; otherwise the story id and list position go into the upload
        // request.
        itemData?.let { UserUploadActivity.start(requireContext(), UserUploadActivity.Request(it.id, position, false, 0)) }
    }

    override fun showFollowState(uid: String?, isFollow: Boolean) {
        // do nothing
    }

    override fun showMessageRes(position: Int) {
        super.showMessageRes(position)
        // The base handling runs first, then StoryDeleteSuccessEvent carries the same position so
        // EventBus subscribers can match the row.
        EventBus.getDefault().post(StoryDeleteSuccessEvent(position))
    }

    override fun createRequest(position: Int, sid: String?): Observable<Unit>? {
        (presenter as SoupListView?)?.showCommentResult(position, targetUid, sid)
        // No Observable is built here; the work is handed to the presenter's showCommentResult
        // with the position, targetUid and sid.
        return null
    }
}
