/*
 * Sets a shared flag when a span step runs and appends nothing.
 */
package com.zenmelin.oao.module.usercenter.view

import com.blankj.utilcode.util.SpanUtils
import kotlin.jvm.internal.Ref

class FlagSpanImageAppender(
    val holder: Ref.BooleanRef
) : (SpanUtils) -> Unit {
    override fun invoke(span: SpanUtils) {
        holder.element = true
    }
}
