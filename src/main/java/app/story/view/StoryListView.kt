/*
 * A base view that gets an error string, an empty flag and a nullable PropInfo list in one
 * callback.
 */
package app.story.view

import app.base2.BaseView
import com.zenmelin.oao.module.store.data.PropInfo
import java.util.ArrayList

interface StoryListView : BaseView {

    fun onStoriesLoaded(error: String?, empty: Boolean, data:  ArrayList<PropInfo>?)


}
