package com.zenmelin.oao.ktx

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.q_2
import androidx.lifecycle.r_2

/**
 * A null owner, or an owner whose lifecycle is null, skips the init call.
 */
class LifecycleHandler(@JvmField val owner: r_2?, looper: Looper = Looper.getMainLooper()) : Handler(looper), q_2 {
    init {
        owner?.lifecycle?.a(this)
    }
}
