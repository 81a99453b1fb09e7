/*
 * Draws a red packet rain on a TextureView's surface from its own thread. Packets and light
 * streaks spawn above the top edge and fall, and each packet bursts into an animated frame
 * sequence before it leaves. The SurfaceTextureListener callbacks hand the surface over under lock
 * and wake run(), which waits for a surface and then calls render() for the frame loop. Other
 * threads end the rain through status: ending lets the falling packets finish, while done stops at
 * once. RenderListener is told when the thread starts and when the rain has fully ended.
 */
package app.redpacket.rain

import com.zenmelin.oao.ktx.dpToPx
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.SurfaceTexture
import android.os.SystemClock
import android.view.Surface
import android.view.TextureView
import app.util2.DisplayUtil
import com.zenmelin.oao.R
import util.random.Random2
import java.util.WeakHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * canvasWidth is the spawning time in seconds, since it is multiplied by 1000 and compared with
 * counted milliseconds. canvasHeight is passed to RedPacketFrames.framesFor to pick the burst
 * frames.
 */
class RainRenderer(
    private val mResources: Resources,
    private val canvasWidth: Int,
    private val canvasHeight: Int
) : Thread("TextureViewCanvas Renderer"), TextureView.SurfaceTextureListener {
    /**
     * Written only under lock by the listener callbacks. While it is null, run() waits and
     * render() returns at once.
     */
    var surfaceTexture: SurfaceTexture? = null

    // 用于渲染线程内部的渲染，初始等于 0
    private var surfaceWidth = 0

    // 用于渲染线程内部的渲染，初始等于 0
    private var surfaceHeight = 0
    /**
     * Guards the surface handoff. run() waits on it until a surface arrives or done is set, and
     * every writer calls notify to wake it.
     */
    val lock = Object()

    /**
     * done ends both run() and the frame loop. ending stops new waves and makes packets fall 1.2
     * times faster until none is left.
     */
    @Volatile
    var status = Status(
        done  = false,
        ending = false,
    )

    /**
     * Decoded bitmaps keyed by resource id. The lookup checks containsKey rather than the value,
     * so a stored null decode result counts as a hit. The cache is cleared when render() ends.
     */
    private val bitmapCache = WeakHashMap<Int, Bitmap?>();

    /**
     * A CopyOnWriteArrayList, so render() iterates over a snapshot while other threads may read
     * the list.
     */
    val fallingItems = CopyOnWriteArrayList<RainItem>()
    private val lightItems = CopyOnWriteArrayList<RainItem>()
    val honbaoBitmap: Bitmap?
    private val coinBitmap: Bitmap?
    private val lightBitmap: Bitmap?
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    var listener: RenderListener? = null

    /**
     * Decoded once here. render() returns without drawing if the packet or coin bitmap failed to
     * decode. lightBitmap only supplies the light's height for its start position.
     */
    init {
        honbaoBitmap =
            BitmapFactory.decodeResource(mResources, R.drawable.icon_rain_honbao)
        coinBitmap =
            BitmapFactory.decodeResource(mResources, R.drawable.redpack_jinbi_0)
        lightBitmap =
            BitmapFactory.decodeResource(mResources, R.drawable.icon_rain_light)
    }

    private fun getBitmap(resId: Int = 0): Bitmap? {
        val bitmap = if (bitmapCache.containsKey(resId)) {
            bitmapCache[resId]
        } else {
            BitmapFactory.decodeResource(mResources, resId).also {
                bitmapCache[resId] = it
            }
        }
        return bitmap
    }

    /**
     * Resets both flags, then loops: it waits under lock for a surface, then renders on it.
     * render() returns when the rain ends or a canvas cannot be locked or posted; if done is still
     * false then, it renders again on whatever surface is set.
     */
    override fun run() {
        listener?.onStart()
        status.done = false
        status.ending = false

        while (!status.done) {
            var surfaceTexture: SurfaceTexture? = null
            synchronized(lock) {
                // The inner loop waits again after each wakeup until a surface is set or done is
                // true.
                while (!status.done) {
                    surfaceTexture = this.surfaceTexture
                    if (surfaceTexture != null) {
                        break
                    }
                    try {
                        lock.wait()
                    } catch (e: InterruptedException) {
                        // An interrupt while waiting ends the thread with a RuntimeException.
                        throw RuntimeException(e)
                    }
                }
            }
            // done may have been set during the wait, for example by onSurfaceTextureDestroyed, so
            // no render starts then.
            if (status.done) {
                break
            }
            surfaceTexture.toString()
            render()
        }
    }

    /**
     * 在当前的 SurfaceTexture 上逐帧绘制，直到渲染结束
     */
    fun render() {
        // Only the Surface wrapper is created under lock; the frame loop draws without holding the
        // lock.
        val surface = synchronized(lock) {
            val texture = surfaceTexture ?: return
            Surface(texture)
        }
        // Each render() call starts a fresh rain.
        fallingItems.clear()
        lightItems.clear()
        val honbao = honbaoBitmap ?: return
        val coin = coinBitmap ?: return

        val width = honbao.width
        val height = honbao.height

        // Falls back to the screen size when no surface size has been reported yet. intermediateX
        // centres a packet: a surface 1080 wide and a packet 200 wide give 440.
        val intermediateX = if (surfaceWidth <= 0 || surfaceHeight <= 0) {
            DisplayUtil.updateScreenSize()
            surfaceWidth = DisplayUtil.screenWidth
            DisplayUtil.updateScreenSize()
            surfaceHeight = DisplayUtil.screenHeight
            ((surfaceWidth - width) * 0.5f).toInt()
        } else {
            ((surfaceWidth - width) * 0.5f).toInt()
        }
        // Packets start one bitmap height above the top edge, fully hidden.
        val intermediateY = -height
        // These offsets centre a burst frame over its packet. For example, a coin 300 wide on a
        // packet 200 wide gives -50, which shifts the burst 50 px left.
        val posXOffset = -(coin.width - width) / 2
        val posYOffset = -(coin.height - height) / 2
        // Speed scales with surface height, so a packet crosses the screen in about 800/16 to
        // 1800/16 frames, that is 50 to 112, on any screen.
        val speedBase = surfaceHeight.toFloat()

        var idx = 0
        // Starts at 1000, so the first frame spawns a wave at once.
        var spawnCtrl = 1000L
        // Counted milliseconds since render() began; spawning stops once this reaches canvasWidth
        // * 1000.
        var frameTime = 0L
        var success = false

        while (!status.done) {
            val frameStart = SystemClock.elapsedRealtimeNanos()
            val canvas = try {
                surface.lockCanvas(null)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            if (canvas == null) {
                break
            }
            try {
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)

                // A wave spawns when 500 counted ms have passed since the last one, spawning time
                // remains and ending is not set. With the fixed 16 ms step below, that is one wave
                // every 32 frames.
                if (spawnCtrl >= 500L && frameTime < canvasWidth * 1000 && !status.ending) {
                    val incrition = Random2.Default.nextIntInRange(1, 4)
                    var xPosition = 0
                    var lastPosX = 0
                    // Each packet goes left or right of centre by a random distance from one
                    // packet width to intermediateX. If it lands within one width of the previous
                    // packet (the first is compared with 0), it moves to centre plus 0 to two
                    // widths.
                    for (i in 0 until incrition) {
                        val intermediatePosX = if (Random2.Default.nextBoolean()) 1 else -1
                        xPosition = intermediateX +
                                Random2.Default.nextIntInRange(width, intermediateX) * intermediatePosX

                        if (Math.abs(lastPosX - xPosition) <= width) {//防止距离太近
                            xPosition = intermediateX +
                                    Random2.Default.nextIntInRange(0, width * 2)
                        }
                        lastPosX = xPosition
                        fallingItems.add(
                            RainItem(xPosition, intermediateY, speedBase).also {
                                it.resId = R.drawable.icon_rain_honbao
                                it.kind = FALL_STATUS_KIND_FALLING
                                it.index = idx
                            }
                        )
                        idx++
                    }

                    val light = Random2.Default.nextIntInRange(1, 3)

                    for (i in 0 until light) {
                        // A light streak starts at a random x across the surface plus 3 dp. Its y
                        // is above the top by the light bitmap's height (172 dp if that failed to
                        // decode) plus 50 dp.
                        val lightX = ((surfaceWidth * Random2.Default.nextFloat()).toInt()) +
                                dpToPx(3)
                        val lightY = -(lightBitmap?.height ?: dpToPx(172)) - dpToPx(50)

                        lightItems.add(
                            RainItem(lightX, lightY, speedBase).also {
                                it.resId = R.drawable.icon_rain_light
                                if (it.kind != FALL_STATUS_KIND_FALL_SHOW)
                                    it.frame = 0
                                it.kind = FALL_STATUS_KIND_FALL_SHOW
                                it.index = idx
                            }
                        )
                        idx++
                    }

                    // Reset, so the next wave waits another 500 counted ms.
                    spawnCtrl = 0L
                }

                // 重绘
                for (item in lightItems) {
                    item.posX += 0
                    // Lights move at a fixed rate: a surface height of 1920 gives 1920 / 600 * 16
                    // = 51 px per frame. They stay in the list after leaving the screen and are
                    // simply not drawn.
                    item.posY += (speedBase / 600f * 16).toInt()

                    if (item.posY < surfaceHeight && item.posY >= intermediateY + 1) {
                        getBitmap(item.resId)?.let {
                            canvas.drawBitmap(it, item.posX.toFloat(), item.posY.toFloat(), paint)
                        }
                    }
                }
                for (item in fallingItems) {
                    // step is in px per frame: a speed of 1.6 gives 25 px, or 30 once ending is
                    // set.
                    val step = (item.speed * 16).toInt()
                    var posY = if (status.ending) {
                        item.posY + (step * 1.2f).toInt()
                    } else {
                        item.posY + step
                    }
                    item.posY = posY
                    var posX = item.posX + 0
                    item.posX = posX

                    // Only items between just below their spawn line and the bottom edge are
                    // animated and drawn; any other item is marked removed.
                    if (posY < surfaceHeight && posY >= intermediateY + 1) {
                        // cFrame is the count before this increment, so it starts at 0.
                        val cFrame = ++item.frame - 1
                        when (item.kind) {
                            FALL_STATUS_KIND_FALLING -> {
                                if (cFrame == 0) {
                                    item.resId = R.drawable.icon_rain_honbao
                                }
                                // After 38 falling frames (cFrame 0 to 37) the packet switches to
                                // the burst and its counter restarts. It is still drawn as a
                                // packet on this frame.
                                if (cFrame > 37) {
                                    if (item.kind != FALL_STATUS_KIND_BOOM) {
                                        item.kind = FALL_STATUS_KIND_BOOM
                                        item.frame = 0
                                    }
                                }
                            }
                            FALL_STATUS_KIND_BOOM -> {
                                // Each burst image lasts about 2.19 frames. With the 15 coin
                                // frames, cFrame 0 to 32 map to images 0 to 14, and cFrame 33
                                // gives 15, which ends the burst.
                                val index = (cFrame / 2.1875f).toInt()
                                if (index < RedPacketFrames.framesFor(canvasHeight).size) {
                                    item.resId = RedPacketFrames.framesFor(canvasHeight)[index]
                                    // On the burst's first frame the position shifts by the
                                    // centring offsets. After that, the plain step added above is
                                    // taken back, so outside ending the burst stays in place.
                                    if (cFrame == 0) {
                                        posX = item.posX + posXOffset
                                        item.posX = posX
                                        posY = posYOffset + item.posY
                                        item.posY = posY
                                    } else {
                                        posY = -step + item.posY
                                        item.posY = posY
                                    }
                                } else {
                                    // Pushes the finished burst 5000 px down so that it leaves the
                                    // drawn range and is marked removed. Its last image is still
                                    // drawn on this frame.
                                    item.posY += 5000
                                }
                            }
                        }
                        val bitmap = getBitmap(item.resId)
                        if (bitmap != null) {
                            canvas.drawBitmap(bitmap, posX.toFloat(), posY.toFloat(), paint)
                        }
                    } else {
                        if (item.kind != FALL_STATUS_KIND_REMOVED)
                            item.frame = 0
                        item.kind = FALL_STATUS_KIND_REMOVED
                    }
                }

                // 下雨时间超过设定值或已进入结束阶段，且没有仍在下落的红包时，停止渲染
                val existFalling = fallingItems.any {
                    it.kind == FALL_STATUS_KIND_FALLING || it.kind == FALL_STATUS_KIND_BOOM
                }
                // Stops only once the duration has passed or ending is set, and no item is still
                // falling or bursting.
                if ((frameTime > canvasWidth * 1000 || status.ending) && !existFalling) {
                    // stopRendering sets done, so the loop ends after this frame is posted, and
                    // the surface is released below.
                    fallingItems.clear()
                    lightItems.clear()
                    stopRendering()
                }
            } finally {
                // The locked canvas is always posted. An IllegalArgumentException here ends the
                // loop through success.
                try {
                    surface.unlockCanvasAndPost(canvas)
                } catch (e: IllegalArgumentException) {
                    success = true
                    e.message
                }
            }
            if (success) {
                break
            }

            // Sleeps out the rest of a 16 ms frame. time becomes runTime + time, which is always
            // 16, so spawnCtrl and frameTime advance by 16 per frame even when a frame runs
            // longer: a 20 ms frame still counts as 16.
            var time = ((SystemClock.elapsedRealtimeNanos() - frameStart) / 1000000)
            val runTime = (16 - time)
            if (runTime > 0) SystemClock.sleep(runTime)
            time = runTime + time
            spawnCtrl += time
            frameTime += time
        }
        // Reached on every exit from the loop; the surface is released and the lists and bitmap
        // cache are cleared.
        surface.release()
        fallingItems.clear()
        lightItems.clear()
        bitmapCache.clear()
    }

    /**
     * 停止渲染
     */
    private fun stopRendering() {
        // Sets done under lock and wakes run(), then calls onFinish from the rendering thread.
        synchronized(lock) {
            status.done = true
            lock.notify()
        }
        listener?.onFinish()
    }

    /**
     * Records the size for render(), then hands the texture to run() under lock and wakes it.
     */
    override fun onSurfaceTextureAvailable(st: SurfaceTexture, width: Int, height: Int) {
        surfaceWidth = width
        surfaceHeight = height
        synchronized(lock) {
            surfaceTexture = st
            (lock as Object).notify()
        }
    }

    /**
     * Also sets done, so the rain stops entirely. Returning true lets the framework release the
     * SurfaceTexture.
     */
    override fun onSurfaceTextureDestroyed(st: SurfaceTexture): Boolean {
        synchronized(lock) {
            surfaceTexture = null
            status.done = true
            (lock as Object).notify()
        }
        return true
    }

    /**
     * Only updates the size used for the visible range and for light x. The centre and speed base
     * fixed at the start of render() keep their old values.
     */
    override fun onSurfaceTextureSizeChanged(st: SurfaceTexture, width: Int, height: Int) {
        surfaceWidth = width
        surfaceHeight = height
    }

    override fun onSurfaceTextureUpdated(st: SurfaceTexture) {}

    data class Status(var done: Boolean, var ending: Boolean)

    /**
     * onStart runs on this thread before it waits for a surface. onFinish runs from stopRendering
     * once no packet is falling or bursting.
     */
    interface RenderListener {
        fun onStart()
        fun onFinish()
    }

    /**
     * Values of RainItem.kind; the renderer only compares them for equality.
     */
    companion object {
        const val FALL_STATUS_KIND_FALLING = 3
        const val FALL_STATUS_KIND_BOOM = 5
        const val FALL_STATUS_KIND_FALL_SHOW = 12
        const val FALL_STATUS_KIND_REMOVED = 17
    }
}
