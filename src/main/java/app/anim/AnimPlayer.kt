package app.anim

import app.anim.api.ScaleMode

/**
 * 动画播放器接口
 * 顶层接口，统一不同动画控件的方法
 */
interface AnimPlayer {
    /**
     * 设置重复播放次数
     * @param loop - 是否循环播放
     */
    fun setAnimLoop(loop: Boolean)
    
    /**
     * 设置自动播放
     * @param autoPlay - 是否自动播放
     */
    fun setAutoPlay(autoPlay: Boolean)
    
    /**
     * 设置当前帧
     * @param frame - 帧索引
     */
    fun setCurrentFrame(frame: Int)
    
    /**
     * 设置动态替换映射
     */
    fun setReplaceMap(replaces: Map<String, DynamicValueProvider>)
    
    /**
     * 设置缩放模式
     * @param mode - 缩放模式
     */
    fun setScaleMode(mode: ScaleMode)
    
    /**
     * 检查是否正在播放
     * @return 是否正在播放
     */
    fun isPlaying2(): Boolean
    
    /**
     * 停止播放
     */
    fun stop()
    
    /**
     * 移除播放监听
     */
    fun release()
    
    /**
     * 开始播放
     */
    fun play2()
    
    /**
     * 设置资源源
     * @param source - 可以是文件路径、Asset路径或网络地址
     * @return 是否设置成功
     */
    fun setSource(source: Any?): Boolean
}
