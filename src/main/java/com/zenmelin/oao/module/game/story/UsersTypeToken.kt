/*
 * Captures the List<GameUser> generic type so that Gson can deserialize a JSON array of users.
 */
package com.zenmelin.oao.module.game.story

import app.model3.GameUser
import com.google.gson.reflect.TypeToken

class UsersTypeToken : TypeToken<List<GameUser>>()
