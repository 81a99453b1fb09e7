/*
 * Holds one present description: background, text, its PresentDescType kind, optional action and
 * expT strings, and a progress pair.
 */
package com.zenmelin.oao.module.gifts.data

data class PresentDescData(
        val bgUrl: String?,
        val desc: String?,
        val type: PresentDescType,

        val action: String? = null,
        val expT: String? = null,

        val progress: Int = 0,
        val progressMax: Int = 0,

        val progressText: String? = null
) {

}
