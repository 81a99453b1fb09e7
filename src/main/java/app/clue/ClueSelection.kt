/*
 * Global state, read by KeyPointAdapter, that says which key point indices are unlocked.
 */
package app.clue

import java.util.LinkedHashSet

/** 已解锁的提示. */
object ClueSelection {
    var unlockedIndices: LinkedHashSet<Int>? = null
    var unlockAll: Boolean = true

    fun reset() {
        unlockAll = false
        unlockedIndices?.clear()
    }
}
