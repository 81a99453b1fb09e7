/*
 * Screen that loads the image named by the "path" extra into a CropView, with an optional
 * "viewportRatio" extra for the crop frame. Tapping the title bar's end button crops, saves the
 * result as JPEG, compresses it again and returns its absolute path under "crop_result" with
 * RESULT_OK. That work runs on an IO thread and finishes on the main thread. Its subscription is
 * held in a CompositeDisposable that releaseResources disposes.
 */
package com.zenmelin.oao.module.home

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import com.bumptech.glide.load.resource.bitmap.Downsampler
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarActivity
import com.zenmelin.oao.manager.UserSession
import com.lyft.android.scissors.CropView
import app.image.transform.GlideApp
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import app.util2.CacheManager
import app.util2.HashUtils
import app.util2.DisplayUtil
import app.util2.FileUtils
import app.util2.LogUtils
import java.io.File
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/**
 * 图片裁剪的Activity
 */

open class CropImageActivity : TitleBarActivity() {

    /**
     *  图片路径
     */
    private var imagePath: String? = null

    /**
     * 裁剪的View
     */
    private var cropView: CropView? = null

    /**
     * 需要的裁剪框的比例
     */
    private var viewportRatio: Float = 0f

    /**
     * rx事件订阅备份
     */
    private var subscriptions: CompositeDisposable? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_crop_image
    }

    /**
     * 初始化视图
     */
    final override fun initView() {
        // Created here and disposed in releaseResources, so a crop still running when the screen
        // is released is cancelled.
        subscriptions = CompositeDisposable()
        imagePath?.let { path ->
            GlideApp.with(this)
                    .asBitmap()
                    .load(File(path))
                    .override(DisplayUtil.screenWidth, DisplayUtil.screenWidth)
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            cropView?.setImageBitmap(resource)
                            // Zero means no ratio was passed, so the crop view keeps its own
                            // default frame.
                            if (viewportRatio != 0f) {
                                cropView?.setViewportRatio(viewportRatio)
                            }
                            try {
                                // Feeds the ALLOW_HARDWARE_CONFIG option into a new SHA-256
                                // digest; a missing algorithm is only printed.
                                Downsampler.ALLOW_HARDWARE_CONFIG.update(true, MessageDigest.getInstance("SHA-256"))
                            } catch (e: NoSuchAlgorithmException) {
                                e.printStackTrace()
                            }
                        }
                    })
        }
    }

    /**
     * 初始化数据
     */
    override fun initData() {
        cropView = findViewById(R.id.cropImageView)
    }

    /**
     * 初始化事件
     */
    override fun initListener() {
        titleBar?.setEndPrimaryViewClickListener {
            cropAndCompress()
        }
    }

    /**
     * 接收Intent传递的参数
     */
    final override fun onIntentReceived(intent: Intent?, savedInstanceState: Bundle?) {
        imagePath = intent?.getStringExtra("path")
        // A null intent or absent extra both give 0f, the "no ratio" value.
        viewportRatio = intent?.getFloatExtra("viewportRatio", 0f) ?: 0f
    }

    final override fun releaseResources() {
        // Disposes pending crop work before the base class releases its own resources.
        subscriptions?.dispose()
        super.releaseResources()
    }

    final override fun setupWindow(savedInstanceState: Bundle?): Boolean {
        super.setupWindow(savedInstanceState)
        window.navigationBarColor = Color.BLACK
        return true
    }

    /**
     * 裁剪并且压缩
     */
    fun cropAndCompress() {
        // Hashes "avatar", the user id and the current time so each crop gets a fresh name; this
        // core names both the JPEG and the compressed output.
        val core = HashUtils.hash("avatar" + UserSession.getInstance().userId + "_" + System.currentTimeMillis())
        val destFile = File(CacheManager.getInstance().imagesDir, "$core.jpg")
        showLoadingDialog("正在处理...", true)
        // Crops, writes the JPEG to destFile, then flat-maps into the async compressor;
        // subscribeOn moves the crop and writes to the IO scheduler and observeOn delivers results
        // on the main thread. A null cropView makes the !! throw, which reaches the error handler.
        val observable = Observable
                .create<Bitmap> { emitter ->
                    emitter.onNext(cropView!!.crop())
                    emitter.onComplete()
                }
                .map(CompressToFileFunction(destFile))
                .flatMap(LubanCompressFunction(core))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        // On success the compressed file's path is returned to the caller and the screen closes;
        // on error only a toast is shown and the screen stays open to retry.
        subscriptions?.add(observable.subscribe({ compressedImage ->
                    LogUtils.warnFormat("tag", "Luban压缩后:${FileUtils.getFileSizeKb(compressedImage.path)}")
                    LogUtils.warnFormat("tag", "文件路径：${compressedImage.absolutePath}")
                    val intent = Intent()
                    intent.putExtra("crop_result", compressedImage.absolutePath)
                    setResult(RESULT_OK, intent)
                    dismissLoading()
                    finish()
                }, {
                    showToast("裁剪出错，请重试！")
                    dismissLoading()
                }))
    }

    companion object {
        const val NO_VALUE = 0
    }

}
