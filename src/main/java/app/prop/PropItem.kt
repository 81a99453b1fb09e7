/*
 * Wraps a single PropInfo in a read-only holder.
 */
package app.prop

import com.zenmelin.oao.module.store.data.PropInfo

class PropItem(
    val info: PropInfo
)
