/*
 * Routes keyboard editor actions from text fields on many screens to the screen that owns each
 * field, using one listener class whose kind number picks the branch. Each branch casts owner to
 * the type it expects, reads that owner's input view, and starts a search, a submit or a send.
 * Most branches act only on IME_ACTION_SEARCH, and kind 0 only on IME_ACTION_SEND; kinds 4, 8, 9
 * and the fallback also accept a hardware key event. The Boolean result tells the TextView whether
 * the action was consumed.
 */
package app.handlers

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.dialog5.RoomSearchDialog
import app.dialog5.SearchRoomDialog
import app.island3.IslandPresenterView
import app.message.MessageUtils
import app.room.manage.LoadingView
import app.room.manage.RoomStateView
import app.util2.KeyboardUtils
import com.zenmelin.oao.module.game.live.ui.voice.AddAdministratorActivity
import com.zenmelin.oao.module.game.live.ui.voice.SongSearchActivity
import com.zenmelin.oao.module.game.live.ui.voice.SongSearchMoreActivity
import com.zenmelin.oao.module.game.story.island.IslandSearchActivity
import com.zenmelin.oao.module.home.FriendSearchFollowingFragment
import com.zenmelin.oao.module.home.adapter.FriendListAdapter
import com.zenmelin.oao.module.share.BaseShareFriendListFragment
import com.zenmelin.oao.module.share.ShareFriendListFragment
import com.zenmelin.oao.module.usercenter.search.SoupSearchActivity

/**
 * owner must be an instance of the type cast for kind, or the cast throws ClassCastException when
 * the first action arrives; InputDialogFragment uses kind 0, and any kind outside 0..9 falls to
 * the SearchRoomDialog branch.
 */
class EditorActionHandler(private val owner: Any, val kind: Int) : TextView.OnEditorActionListener {

    /**
     * Returning true marks the action as consumed; false lets the TextView fall back to its
     * default handling.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        return when (kind) {
            0 -> {
                val fragment = owner as InputDialogFragment
                when (actionId) {
                    EditorInfo.IME_ACTION_SEND -> {
                        // Clicks the send button instead of sending directly, so the keyboard Send
                        // goes through the same debounced validator path as a tap.
                        fragment.sendButton?.performClick()
                        true
                    }

                    else -> false
                }
            }

            1 -> {
                val fragment = owner as AddAdministratorActivity
                when (actionId) {
                    EditorInfo.IME_ACTION_SEARCH -> {
                        // An empty field shows a toast and returns false, so no search starts.
                        if (fragment.searchInput?.text.isNullOrEmpty()) {
                            fragment.showToast("请输入ID")
                            false
                        } else {
                            fragment.showLoading()
                            (fragment.getPresenter() as RoomStateView?)?.showTip(fragment.searchInput?.text.toString())
                            true
                        }
                    }

                    else -> false
                }
            }

            2 -> {
                val fragment = owner as SongSearchActivity
                when (actionId) {
                    EditorInfo.IME_ACTION_SEARCH -> {
                        // The trimmed text is stored on the activity first, and an empty string is
                        // passed on when keywords is null.
                        fragment.keywords = fragment.inputView?.text?.trim()?.toString()
                        (fragment.getPresenter() as LoadingView?)?.showToast3(
                            fragment.keywords ?: ""
                        )
                        return true
                    }

                    else -> false
                }
            }

            3 -> {
                val fragment = owner as SongSearchMoreActivity
                when (actionId) {
                    EditorInfo.IME_ACTION_SEARCH -> {
                        fragment.keyWords =
                            fragment.inputView?.text.toString().trim().toString()
                        // Clears nextCursor before loadPage so a cursor left from the previous
                        // query is not carried into the new search; nothing happens if
                        // searchFragment is null.
                        fragment.searchFragment?.let {
                            it.keyWords = fragment.keyWords ?: ""
                            it.nextCursor = null
                            it.loadPage()
                        }
                        true
                    }

                    else -> false
                }
            }

            4 -> {
                val activity = owner as IslandSearchActivity
                when (actionId) {
                    // The IME search action goes on; any other action goes on only for a key event
                    // with code SEARCH or ENTER, and because && binds tighter than ||, a null
                    // event returns false.
                    EditorInfo.IME_ACTION_SEARCH -> Unit

                    else -> {
                        if (event == null || event.keyCode != KeyEvent.KEYCODE_SEARCH && event.keyCode != KeyEvent.KEYCODE_ENTER) {
                            return false
                        }
                    }
                }

                val text = activity.searchInput?.text.toString()
                activity.keyword = text
                with(activity.adapter) {
                    // Empty text resets page to 1 and clears the adapter data with the empty view
                    // turned off, instead of querying.
                    if (text.isEmpty()) {
                        activity.page = 1
                        isUseEmpty(false)
                        setData(null, null)
                        loadMoreComplete()
                    } else if (!MessageUtils.isBlocked()) {
                        activity.page = 1
                        loadMoreComplete()
                        (activity.getPresenter() as IslandPresenterView?)?.onReported(
                            activity.page,
                            activity.pageSize,
                            text
                        )
                    }
                }
                // Runs for every accepted action, the blocked and empty cases included.
                KeyboardUtils.hideKeyboard(activity)
                true
            }

            5 -> {
                val fragment = owner as FriendSearchFollowingFragment
                when (actionId) {
                    EditorInfo.IME_ACTION_SEARCH -> {
                        val keyword = fragment.searchInputView?.text.toString()
                        keyword.let { text ->
                            fragment.searchListFragment?.apply {
                                // The list fragment is touched only while added; an empty keyword
                                // shows a toast instead of reloading.
                                if (isAdded) {
                                    if (text.isEmpty()) {
                                        showToast("请输入搜索内容")
                                    } else {
                                        this.keyword = text
                                        reload()
                                    }
                                }
                            }
                        }
                        // The adapter keyword is set even when the text is empty or the list
                        // fragment is not added.
                        val adapter =
                            fragment.searchListFragment?.adapter as FriendListAdapter?
                        adapter?.keyword = keyword
                        // Returns false even after searching, so the action is reported as not
                        // consumed.
                        return false
                    }

                    else -> false
                }
            }

            6 -> {
                val fragment = owner as BaseShareFriendListFragment<*>
                when (actionId) {
                    EditorInfo.IME_ACTION_SEARCH -> {
                        // Passes the text to searchFragment.search and, like kind 7, reports the
                        // action as not consumed.
                        fragment.searchFragment?.search(fragment.searchInput?.text.toString())
                        return false
                    }

                    else -> false
                }
            }

            7 -> {
                val fragment = owner as ShareFriendListFragment
                when (actionId) {
                    EditorInfo.IME_ACTION_SEARCH -> {
                        fragment.searchFragment?.search(fragment.searchInputView?.text.toString())
                        return false
                    }

                    else -> false
                }
            }

            8 -> {
                val activity = owner as SoupSearchActivity
                when (actionId) {
                    EditorInfo.IME_ACTION_SEARCH -> Unit

                    else -> {
                        // Same gate as kind 4: the IME search action, or a SEARCH or ENTER key
                        // event.
                        if (event == null || event.keyCode != KeyEvent.KEYCODE_SEARCH && event.keyCode != KeyEvent.KEYCODE_ENTER) {
                            return false
                        }
                    }
                }
                activity.doSearch(activity.searchInput?.text.toString())
                KeyboardUtils.hideKeyboard(activity)
                true
            }

            9 -> {
                val dialog = owner as RoomSearchDialog
                when (actionId) {
                    EditorInfo.IME_ACTION_SEARCH -> Unit
                    else -> {
                        // Unlike kinds 4 and 8, only ENTER counts as a key event here;
                        // KEYCODE_SEARCH returns false.
                        if (event == null || event.keyCode != KeyEvent.KEYCODE_ENTER) {
                            return false
                        }
                    }
                }
                dialog.submitRoomNo()
                true
            }

            else -> {
                // Reached for every kind not listed above, so owner must then be a
                // SearchRoomDialog.
                val dialog = owner as SearchRoomDialog
                when (actionId) {
                    EditorInfo.IME_ACTION_SEARCH -> Unit
                    else -> {
                        if (event == null || event.keyCode != KeyEvent.KEYCODE_ENTER) {
                            return false
                        }
                    }
                }
                dialog.submitInput()
                true
            }
        }
    }

}
