/*
 * Contract for driving one kind of gift effect item: copying and comparing items, binding then
 * updating a view in place, enter and exit animations, and show/hide notices.
 */
package app.gift.effect

import android.view.View
import android.view.animation.Animation

interface EffectAdapter<T : EffectItem> {
    fun copyItem(item: EffectItem): RewardItem
    fun isSameContent(oldItem: T, newItem: T): Boolean
    /**
     * 初次绑定视图（填充数据 & 初始可见性）
     * @return 绑定后的视图
     */
    fun bindView(view: View, item: T): View

    /**
     * 增量更新（例如累计礼物数量）
     * @return 更新后的视图
     */
    fun bindUpdate(view: View, oldItem: T, newItem: T): View

    fun playEnter(view: View)

    /**
     * 返回退出动画
     */
    fun playExit(view: View): Animation

    fun onItemShown(item: T)

    fun onItemHidden(item: T)
}
