/*
 * Handles the menu choice for adding a key point. It first sets the activity's currentIndex to the
 * current key point count, so the new point goes at the end. It then either opens the
 * text-and-image input screen or launches the image picker.
 */
package com.zenmelin.oao.module.game.story.upload

import android.content.Intent
import u6.PictureHelper
import app.quiz.KeyPointImagePickCallback
import com.zenmelin.oao.module.game.story.data.ScriptInputData
import com.zenmelin.oao.module.game.story.dialog.ListItem

class GraphicKeyPointAction(
    private val activity: UserStoryChoiceGraphicKeyPointEditActivity
) : (ListItem, Map<*, *>?) -> Unit {

    override fun invoke(item: ListItem, map: Map<*, *>?) {
        activity.run {
            val currentKeyPoints = adapter?.data
            val keyPointSize = currentKeyPoints?.size ?: 0
            // With no adapter or no data, currentIndex becomes 0. For three existing points it
            // becomes 3.
            currentIndex = keyPointSize
            when (item.id) {
                122 -> {
                    // 图文
                    val intent = Intent(activity, UserStoryChoiceGraphicKeyPointInputActivity::class.java)
                    intent.putExtra("scriptInputData", ScriptInputData(currentIndex, null))
                    // Request code 101. Item ids other than 122 and 123 do nothing beyond setting
                    // currentIndex.
                    startActivityForResult(intent, 101)
                }
                123 -> {
                    // 纯图
                    PictureHelper.launchFromActivity(
                        activity = activity,
                        callback = KeyPointImagePickCallback(activity)
                    )
                }
            }
        }
    }

}
