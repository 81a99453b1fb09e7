/*
 * Supplies a new ArgbEvaluator on each call, so it can serve as a lazy initializer.
 */
package com.zenmelin.oao.module.game.story

import android.animation.ArgbEvaluator

object ArgbEvaluatorProvider : () -> ArgbEvaluator {
    override fun invoke() = ArgbEvaluator()
}
