/*
 * Defines isValidText, which delegates to AppUtils.isCurrentUser, and a top-level constant
 * defaultIndex.
 */
package com.zenmelin.oao.manager

import app.util.AppUtils

fun String?.isValidText() =
    AppUtils.isCurrentUser(this)

const val defaultIndex = 0
