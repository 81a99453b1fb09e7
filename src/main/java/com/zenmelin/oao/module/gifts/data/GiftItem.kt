/*
 * Immutable record of one item's id, name and quantity.
 */
package com.zenmelin.oao.module.gifts.data

data class GiftItem(val itemId: String, val itemName: String, val itemNum: Int)
