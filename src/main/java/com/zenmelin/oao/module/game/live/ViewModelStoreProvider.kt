/*
 * Function object that returns the given activity's ViewModelStore each time it is invoked, for
 * use where a store supplier is expected.
 */
package com.zenmelin.oao.module.game.live

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(val activity: ComponentActivity) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
