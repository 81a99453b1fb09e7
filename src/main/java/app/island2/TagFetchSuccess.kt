/*
 * An RxJava consumer for a successful tag fetch that logs how many tags IslandTagManager holds;
 * the Boolean is ignored.
 */
package app.island2

import app.util2.LogUtils
import com.zenmelin.oao.module.game.story.island.helper.IslandTagManager
import io.reactivex.rxjava3.functions.Consumer

object TagFetchSuccess : Consumer<Boolean> {
    override fun accept(isSuccess: Boolean) {
        LogUtils.debugFormat("IslandTagManager", "标签获取成功 标签数量:${IslandTagManager.getTags().size}")
    }
}
