/*
 * A Glide BitmapTransformation that blurs the decoded bitmap with RenderScript's
 * ScriptIntrinsicBlur at a fixed radius of 25. transform works on a mutable copy and writes the
 * result back into it, and the RenderScript context is destroyed in finally even when a step
 * throws. All instances compare equal and share one hash and one disk-cache key, so Glide reuses
 * cached blurred results across them.
 */
package app.image.transform

import android.graphics.Bitmap
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import app.common.res.ResourceHelper
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * 高斯模糊，基于系统 RenderScript API
 */
class BlurTransformation : BitmapTransformation() {
    companion object {
        // 磁盘缓存键
        private val ID_BYTES: ByteArray = "com.longtuoao.glide.load.resource.bitmap.Blur.1".toByteArray(Key.CHARSET)
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // The copy is what gets returned, so pool, outWidth and outHeight go unused and the output
        // keeps the input's size.
        val copy: Bitmap = toTransform.copy(toTransform.config, true)

        val rs1 = RenderScript.create(ResourceHelper.context)
        try {
            rs1.messageHandler = RenderScript.RSMessageHandler()

            val input = Allocation.createFromBitmap(rs1, copy, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT)
            val output = Allocation.createTyped(rs1, input.type)

            val scriptIntrinsicBlur = ScriptIntrinsicBlur.create(rs1, Element.U8_4(rs1))
            scriptIntrinsicBlur.setInput(input)

            // 半径大小
            scriptIntrinsicBlur.setRadius(25f)
            // forEach runs the blur from input into output, and copyTo then writes the result over
            // the copy's pixels.
            scriptIntrinsicBlur.forEach(output)
            output.copyTo(copy)
        } finally {
            rs1.destroy()
        }
        return copy
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID_BYTES)
    }

    override fun equals(other: Any?): Boolean {
        return other is BlurTransformation
    }

    override fun hashCode(): Int {
        return -763081235
    }
}
