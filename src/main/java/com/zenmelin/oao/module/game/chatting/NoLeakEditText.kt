/*
 * Edit text built on the application context that clears its View.mParent field by reflection when
 * detached and puts it back on reattach. The detach step saves the parent in a weak reference
 * before nulling the field. The attach step restores that parent only if parent is still null,
 * then drops the saved reference.
 */
package com.zenmelin.oao.module.game.chatting

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewParent
import androidx.appcompat.widget.AppCompatEditText
import java.lang.ref.WeakReference
import java.lang.reflect.Field

class NoLeakEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatEditText(context.applicationContext, attrs, defStyleAttr) {

    /**
     * Null when mParent can't be found or made accessible, and then both overrides skip the field
     * writes.
     */
    val parentField = try {
        View::class.java.getDeclaredField("mParent").apply {
            isAccessible = true
        }
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    private var detachedParent: WeakReference<ViewParent>? = null

    override fun onAttachedToWindow() {
        try {
            // If the saved parent was collected, get() returns null and the field is simply left
            // null.
            if (parent == null) parentField?.set(this, detachedParent?.get())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        detachedParent = null
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        try {
            detachedParent = parent?.let { WeakReference(it) }
            parentField?.set(this, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDetachedFromWindow()
    }
}
