/*
 * Function object that supplies CreationExtras from the given function when one is set, and
 * otherwise from the activity's default view-model creation extras.
 */
package com.zenmelin.oao.module.game.live

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(val function: (() -> CreationExtras)?, val activity: ComponentActivity) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        return function?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
