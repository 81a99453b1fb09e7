package dialog

/**
 * 弹窗视图的抽象
 * */
interface DialogView{
    /**
     * 将当前弹窗显示出来
     * */
    fun show(task: DialogTask)

    /**
     * 将当前弹窗消失
     * */
    fun dismiss()

    /**
     * 当前弹窗是否显示
     * */
    fun isShowing(): Boolean

    /**
     * 关闭后多需要处理的事情
     * */
   fun setOnUiDismissAction(action: (DialogView) -> Unit)
}
