/*
 * Immutable holder of an id plus optional name, icon, effect file and price text.
 */
package com.zenmelin.oao.module.gifts.data

data class AmuseInfo(
    val id: String,
    val name: String?,
    val icon: String?,
    val effectFile: String?,
    val price: String?
)
