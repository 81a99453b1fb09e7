package com.zenmelin.oao.module.game.chatting

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import java.lang.reflect.Field

/**
 * Built on the application context, so the view never holds the Activity context it was given.
 */
class NoLeakEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatEditText(context.applicationContext, attrs, defStyleAttr) {

    val parentField = try {
        View::class.java.getDeclaredField("mParent").apply {
            isAccessible = true
        }
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    /**
     * Clears the private mParent link before the normal detach; if the field lookup failed,
     * parentField is null and this step is skipped.
     */
    override fun onDetachedFromWindow() {
        try {
            parentField?.set(this, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDetachedFromWindow()
    }
}
