package app.mvvm.ext

/**
 * @description : 界面通知状态
 */
sealed class UiState {
    /**
     * 隐藏状态
     */
    object HiddenState : UiState()

    /**
     * 加载中界面
     */
    data class Loading(
            val text: CharSequence? = null,
            /**
             * 是否允许取消
             */
            val cancellable: Boolean = true,

            /**
             * 超时时间
             */
            val timeOut: Long = -1
    ) : UiState()
}
