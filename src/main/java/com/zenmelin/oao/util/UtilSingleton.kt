/*
 * Declares an empty singleton object with no members or state.
 */
package com.zenmelin.oao.util

object UtilSingleton
