/*
 * A Handler on the given looper, the main one by default, that registers as an observer of the
 * owner's lifecycle when built; a null owner skips this.
 */
package com.zenmelin.oao.ktx

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleHandler(@JvmField val owner: LifecycleOwner?, looper: Looper = Looper.getMainLooper()) : Handler(looper), LifecycleObserver {
    init {
        owner?.lifecycle?.addObserver(this)
    }
}
