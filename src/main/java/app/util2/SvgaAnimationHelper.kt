package app.util2

import com.blankj.utilcode.util.FileUtils
import com.opensource.svgaplayer.SVGACache
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import java.io.File
import java.net.URL
import java.util.concurrent.ThreadPoolExecutor

/**
 * SVGA动画播放工具类
 * 提供网络、本地文件和资源播放的增强功能，包括内存控制、异步解码和缓存机制。
 */
object SvgaAnimationHelper {

    private const val TAG = "SvgAnimationHelper"

    // 自定义线程池用于处理解码任务
    @JvmField
    var executor: ThreadPoolExecutor? = null

    // 内存动画缓存，初始化为null
    @JvmField
    var cache: SvgaMemoryCache? = null

    @JvmField
    var decodeCount = 0

    /**
     * 播放SVGA，可传入网络地址、本地文件路径或assets资源名
     * cacheEnabled为true时解码结果放入内存缓存
     */
    fun play(nameOrUrlOrPath: String?, cacheEnabled: Boolean, callback: SvgaLoadListener) {
        // Null or empty input fails at once through the listener without touching the cache.
        if (nameOrUrlOrPath.isNullOrEmpty()) {
            callback.onError(Throwable("NameOrUrlOrPath is null or Empty"))
        } else {
            if (nameOrUrlOrPath.startsWith("http://") || nameOrUrlOrPath.startsWith("https://")) {
                if (nameOrUrlOrPath.isEmpty()) {
                    callback.onError(Throwable("Url is null or Empty"))
                } else if (tryLoadFromCache(nameOrUrlOrPath, callback)) {
                } else {
                    if (nameOrUrlOrPath.startsWith("http://") || nameOrUrlOrPath.startsWith("https://")) {
                        // URL decodes bypass execute, so the heap-usage check and the executor do
                        // not apply to them.
                        SVGAParser.shareParser().decodeFromURL(URL(nameOrUrlOrPath), UrlSvgaParseCompletion(nameOrUrlOrPath, cacheEnabled, callback))
                    } else {
                        callback.onError(Throwable("Not a HttpUrl :$nameOrUrlOrPath"))
                    }
                }

            } else {

                if (FileUtils.isFileExists(nameOrUrlOrPath)) {
                    val entity = if (nameOrUrlOrPath.isEmpty()) {
                        null
                    } else {
                        val file = if (TextUtil.isBlank(nameOrUrlOrPath)) {
                            null
                        } else {
                            File(nameOrUrlOrPath)
                        }
                        if (file != null && file.exists()) {

                            // The extension is checked only after the file is found, so an
                            // existing non-.svga file reports an error instead of falling through
                            // to assets.
                            if (!nameOrUrlOrPath.endsWith(".svga")) {
                                callback.onError(Throwable("Not a svga file : $nameOrUrlOrPath"))
                                return
                            }
                            // The cache is looked up under the raw path, the same key
                            // LocalSvgaParseCompletion stores under.
                            if (tryLoadFromCache(nameOrUrlOrPath, callback)) {
                                return
                            }
                            val parser = SVGAParser.shareParser()
                            val completion = LocalSvgaParseCompletion(nameOrUrlOrPath, cacheEnabled, callback)
                            LogUtils.infoFormat(TAG, "开始解析本地文件-$nameOrUrlOrPath")
                            // Mode 1 makes the task read the file from disk instead of assets.
                            execute(SvgaDecodeTask(nameOrUrlOrPath, parser, completion, 1), completion)
                            return
                        } else {
                            null
                        }
                    }
                    // Reached only when the second existence check fails, because the successful
                    // branch returns early.
                    if (entity == null) {
                        callback.onError(Throwable("File not found : $nameOrUrlOrPath"))
                    }
                } else {
                    playAsset(nameOrUrlOrPath, cacheEnabled, callback)
                }

            }
        }
    }

    /**
     * CallBack可选值
     */
    fun playAsset(name: String?, cacheEnabled: Boolean, callback: SvgaLoadListener?) {
        // With a null callback, a decode can still fill the cache when cacheEnabled is true, but
        // no one is notified.
        if (name.isNullOrEmpty()) {
            callback?.onError(Throwable("Assets name is null or Empty"))
            return
        }
        // This is the same key SvgaDecodeTask passes to the parser and the completion below stores
        // under, so lookup and store agree.
        val cacheKey = SVGACache.buildCacheKey("file:///assets/$name")
        if (tryLoadFromCache(cacheKey, callback)) {
            return
        }
        val parser = SVGAParser.shareParser()
        val completion = object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                LogUtils.infoFormat(TAG, "Decode success :$name")
                if (cacheEnabled) {
                    putCache(SVGACache.buildCacheKey("file:///assets/$name"), videoItem)
                }
                callback?.onComplete(videoItem)
            }

            override fun onError() {
                callback?.onError(Throwable("Decode failed :$name"))
            }
        }
        // Mode 0 makes the task open the name from the app's assets.
        execute(SvgaDecodeTask(name, parser, completion, 0), completion)
    }

    /**
     * On a hit it delivers the entity synchronously and returns true, so the caller must stop and
     * not start a decode.
     */
    private fun tryLoadFromCache(key: String, callback: SvgaLoadListener?): Boolean {
        val cachedVideoItem = getCache(key)
        return if (cachedVideoItem != null) {
            LogUtils.infoFormat(TAG, "存在缓存文件--key--$key")
            callback?.onComplete(cachedVideoItem)
            true
        } else {
            false
        }
    }

    /**
     * 获取缓存，imageMap为空的缓存视为无效并移除
     */
    private fun getCache(key: String): SVGAVideoEntity? {
        // A null cache acts as a permanent miss.
        val cachedVideoItem = cache?.get(key)
        cachedVideoItem ?: return null
        run {
            // imageMap is a private field of SVGAVideoEntity read by reflection. A null or empty
            // map marks the entry as unusable, so it is removed and reported as a miss. The
            // removal also runs SvgaMemoryCache.entryRemoved, which clears that entity.
            val field = SVGAVideoEntity::class.java.getDeclaredField("imageMap")
            field.isAccessible = true
            val imageMap = field.get(cachedVideoItem) as? Map<*, *>
            if (imageMap.isNullOrEmpty()) {
                cache?.remove(key)
                return null
            }
        }
        return cachedVideoItem
    }

    /**
     * 添加缓存
     */
    internal fun putCache(key: String, cache: SVGAVideoEntity) {
        // Going through getCache means a valid existing entry is kept and the new entity is not
        // stored, while an unusable one is dropped first and then replaced.
        if (getCache(key) == null) {
            this.cache?.put(key, cache)
        }
    }


    private fun execute(task: SvgaDecodeTask, completion: SVGAParser.ParseCompletion) {
        val pool = executor
        // With no executor the task is dropped and the completion gets onError.
        if (pool == null) {
            LogUtils.warnFormat(TAG, "线程池未初始化，丢弃SVGA解码任务")
            completion.onError()
            return
        }

        val rt = Runtime.getRuntime()
        val totalMem = rt.totalMemory()
        val freeMem = rt.freeMemory()
        val maxMem = rt.maxMemory()
        // Used heap is measured against maxMemory: with total 200 MB, free 50 MB and max 256 MB,
        // usage is 150/256 ≈ 0.59 and the task runs; 230 MB used of 256 MB gives ≈ 0.90 and the
        // task is dropped.
        val usedPercent = (totalMem - freeMem).toFloat() / maxMem

        if (usedPercent > 0.85f) {
            val percentStr = String.format("%.1f", usedPercent * 100)
            LogUtils.warnFormat(TAG, "堆内存使用率过高($percentStr%)，丢弃SVGA解码任务")
            // Both drop paths fail through the completion, so the listener still receives an
            // error.
            completion.onError()
            return
        }
        pool.execute(task)
    }
}
