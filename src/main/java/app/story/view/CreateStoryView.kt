/*
 * A base view contract that accepts a CreateStoryActivity.InitData listener through a single
 * setter.
 */
package app.story.view

import app.base2.BaseView
import com.zenmelin.oao.module.game.story.CreateStoryActivity

/**
 * 创建海龟汤
 */
interface CreateStoryView : BaseView {

    fun setCreateListener(listener: CreateStoryActivity.InitData)

}
