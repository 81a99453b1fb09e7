/*
 * Gson TypeToken that keeps the List<DefaultEmoji> type after erasure, for parsing.
 */
package com.zenmelin.oao.manager.db.manager

import com.google.gson.reflect.TypeToken
import com.zenmelin.oao.manager.db.pojo.DefaultEmoji

class DefaultEmojisTypeToken: TypeToken<List<DefaultEmoji>>()
