/*
 * Holds one dialog's settings copied from its builder: a priority that DialogQueue uses to choose
 * the highest first, the view, gravity, a UI type and a used flag the queue sets once the task is
 * chosen.
 */
package dialog

import android.view.Gravity

class DialogTask private constructor(val builder: DialogTaskBuilder) {

    val priority: Int = builder.priority // 优先级 越大越先显示
    var view: DialogView? = builder.view // 所属视图
    val gravity = builder.gravity // 设置该任务显示的位置
    val uiType = builder.uiType // ui类型
    var used = false // 是否使用过，用于标记

    override fun toString(): String {
        return "SequenceTask(builder=$builder, priority=$priority, sequence=$view, gravity=$gravity, uiType=$uiType, used=$used)"
    }

    /**
     * 建造者
     *
     * */
    class DialogTaskBuilder {

        var priority: Int = 0 // 优先级 越大越先显示
        var view: DialogView? = null // 所属视图
        /**
         * Declared val, so every built task is centered.
         */
        val gravity = Gravity.CENTER // 设置该任务显示的位置
        var uiType = 0 // ui类型

        fun build(): DialogTask {
            return DialogTask(this)
        }
    }
}
