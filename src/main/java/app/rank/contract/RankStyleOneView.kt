package app.rank.contract

import app.base2.LifecycleView

/**
 * 第一首冠军样式UI控制
 */
interface RankStyleOneView : LifecycleView {

    /**
     * 加载中
     */
    fun showLoading3()

    /**
     * 加载完成
     */
    fun hideLoading3()

    /**
     * 展示空界面
     */
    fun showEmptyView()

    /**
     * 展示一个错误信息
     */
    fun showErrorMessage(message: String)
}
