/*
 * Maps a count to true only when it is above zero; zero or a negative count gives false.
 */
package com.zenmelin.oao.manager.db.manager

import io.reactivex.rxjava3.functions.Function

class PositiveCountCheck : Function<Int, Boolean> {

    override fun apply(count: Int): Boolean {
        return count > 0
    }
}
