package com.zenmelin.live.sdk.internal

import android.content.Context
import androidx.annotation.Keep
import android.view.SurfaceView

import com.zenmelin.live.sdk.AudioProfile
import com.zenmelin.live.sdk.ChannelProfile

/**
 * 直播引擎
 */
@Keep
interface LiveEngine {

    /**
     * 初始化配置
     * @param context 上下文
     */
    fun init(context: Context)

    /**
     * 当前的音频引擎
     */
    var audioEngine: AudioEngine?

    /**
     * 设置通讯的分辨率、帧率、码率
     */
    fun setVideoEncoderConfiguration()

    /**
     * 创建渲染视图
     * @param context 创建视图的 Context
     * @return 返回创建的 SurfaceView
     */
    fun CreateRendererView(context: Context): SurfaceView


    /**
     * 打开或关闭视频模块
     * true: 启动视频模块。
     * false: 关闭视频模块。
     */
    fun enableVideo(enable: Boolean)


    /**
     *  是否开启测试模式。
     * */
    fun enableLastmileTest(enable: Boolean)

    /**
     * 设置远端视频视图
     * @param surfaceView 渲染视频的 SurfaceView
     * @param uid 用户ID
     */
    fun setupRemoteVideo(surfaceView: SurfaceView?, uid: Int)


    /**
     * 打开或关闭音频模块。
     * true: 打开音频模块。
     * false: 关闭音频模块。
     */
    fun enableAudio(enable: Boolean)


    /**
     * 调整播放信号音量
     */
    fun adjustPlaybackSignalVolume(volume: Int)


    /**
     * 设置音频属性
     */
    fun setAudioProfile(profile: AudioProfile)


    /**
     * 切换频道
     */
    fun switchChannel(profile: ChannelProfile, token: String, channelName: String?, uid: Int, extraInfo: String?)

    /**
     * 加入频道
     */
    fun joinChannel(profile: ChannelProfile, token: String, channelName: String?, uid: Int, extraInfo: String?)

    /**
     * 离开频道，clear 默认为 true
     */
    fun leaveChannel(clear: Boolean = true)


    /**
     * 设置美颜效果
     */
    fun setBeautyEffectOptions(enable: Boolean, contrastLevel: Int, lightening: Float, smoothness: Float, redness: Float)

    /**
     * 切换角色(false观众，true：游戏用户--语音直播)
     */
    fun setUserRole(broadcast: Boolean)

    /**
     * 开始视频采集
     */
    fun startVideoPreview()

    /**
     * 结束视频采集
     */
    fun stopVideoPreview()

    /**
     *  打开或关闭本地视频采集。
     * */
    fun enableLocalVideo(enable: Boolean)

    /**
     *  打开或关闭本地音频采集。
     * */
    fun enableLocalAudio(enable: Boolean)

    /**
     * 停止或恢复发送本地音频流
     */
    fun muteLocalAudioStream(mute: Boolean)

    /**
     * 停止或恢复发送本地视频流
     */
    fun muteLocalVideoStream(mute: Boolean)

    /**
     * 频道内每个用户的音量提示
     *  interval: 指定音量提示的时间间隔
     *  smooth: 指定音频平滑系数。
     *  report_vad: 是否开启本地人声检测
     */
    fun enableAudioVolumeIndication(interval: Int, smooth: Int, report_vad: Boolean)

    /**
     * 根据 uid 设置本地视图
     */
    fun setupLocalVideo(surfaceView: SurfaceView?, uid: Int)

    /**
     * 停止所有远端视频流接收
     */
    fun muteAllRemoteVideoStreams(mute: Boolean)

    /**
     * 停止所有远端音频流接收
     */
    fun muteAllRemoteAudioStreams(mute: Boolean)


    /**
     * 释放资源
     */
    fun destroy()


    /***========================== 游戏特效音乐播放相关 ===========================  */

    fun isEffectSoundPlaySupport(): Boolean = true

}
