/*
 * Pairs an id with an int value; toString shows only id.
 */
package com.zenmelin.oao.module.gifts.data

data class RevRangeItem(
        val id: String,
        val value: Int
) {
    override fun toString(): String = id
}
