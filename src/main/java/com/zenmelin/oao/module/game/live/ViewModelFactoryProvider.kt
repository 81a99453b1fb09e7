/*
 * Function object that returns the activity's default ViewModelProvider.Factory, reading the
 * property again on every call.
 */
package com.zenmelin.oao.module.game.live

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProvider(val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
