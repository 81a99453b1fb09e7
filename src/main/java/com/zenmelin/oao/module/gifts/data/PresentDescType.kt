/*
 * Kinds of PresentDescData: action, progress or info.
 */
package com.zenmelin.oao.module.gifts.data

enum class PresentDescType {
    Action,
    Progress,
    Info,
}
