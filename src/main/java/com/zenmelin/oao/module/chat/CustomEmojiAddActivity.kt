/*
 * Shows one local image and adds it as a custom emoji when the title bar's end action is tapped.
 * initData reads the path from extra_path and loads the preview. The tap builds a pipeline that
 * runs on the io scheduler: it flat-maps the path through LocalEmojiCompressor and then
 * PornCheckFlow, maps the output through EmojiPersister, and hands it on the main thread to
 * EmojiAddSuccessConsumer or EmojiAddErrorConsumer. The subscription is kept so that
 * releaseResources can dispose it.
 */
package com.zenmelin.oao.module.chat

import android.widget.ImageView
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarActivity
import com.zenmelin.oao.manager.db.manager.CustomEmojiManager
import com.zenmelin.oao.manager.db.manager.EmojiPersister
import com.zenmelin.oao.manager.db.manager.LocalEmojiCompressor
import com.zenmelin.oao.manager.db.manager.PornCheckFlow
import com.zenmelin.oao.util.GlideImageUtils
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

class CustomEmojiAddActivity: TitleBarActivity() {

    companion object {

    }

    override fun getLayoutId(): Int = R.layout.activity_custom_emoji_add

    /**
     * Each tap overwrites this reference, so releaseResources can dispose only the latest upload.
     */
    private var uploadDisposable: Disposable? = null

    var path: String = ""

    override fun initData() {
        // A missing extra gives an empty path, which is still loaded and later sent through the
        // pipeline as it is.
        path = intent?.getStringExtra("extra_path").orEmpty()
        intent.getIntExtra("emojiNum", 0)
        val iv = findViewById<ImageView>(R.id.iv_icon)
        GlideImageUtils.loadImageWithPlaceholder(this, path, iv)
    }



    override fun releaseResources() {
        super.releaseResources()
        uploadDisposable?.dispose()
    }

    override fun initView() {

    }

    override fun initListener() {
        getTitleBar()?.apply {
            setEndPrimaryViewClickListener {
                showLoadingDialog("添加中..", true)
                val manager = CustomEmojiManager.instance
                val scheduler = Schedulers.io()
                val emojiList = listOf(path)
                // listOf(path) always has exactly one element, so this branch always builds the
                // Observable and the subscription is never skipped.
                val flowable = if(emojiList.isEmpty()) {
                    null
                } else {
                    Observable.fromIterable(emojiList)
                        .flatMap(LocalEmojiCompressor(manager))
                        .flatMap(PornCheckFlow)
                        .map(EmojiPersister(manager))
                        .subscribeOn(scheduler)
                        .observeOn(AndroidSchedulers.mainThread())
                }
                uploadDisposable = flowable?.subscribe(
                    EmojiAddSuccessConsumer(this@CustomEmojiAddActivity),
                    EmojiAddErrorConsumer(this@CustomEmojiAddActivity)
                )


            }
        }
    }

}
