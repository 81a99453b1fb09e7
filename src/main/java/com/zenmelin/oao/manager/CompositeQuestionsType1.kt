/*
 * Gson type token that keeps the List<CompositeQuestion> element type for deserializing JSON
 * lists.
 */
package com.zenmelin.oao.manager

import com.google.gson.reflect.TypeToken
import com.zenmelin.oao.data.CompositeQuestion

class CompositeQuestionsType1 : TypeToken<List<CompositeQuestion>>()
