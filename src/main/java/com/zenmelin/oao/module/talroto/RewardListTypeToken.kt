/*
 * A Gson type token for List<RewardData>, so generic reward lists can be deserialized.
 */
package com.zenmelin.oao.module.talroto

import app.reward.RewardData
import com.google.gson.reflect.TypeToken

class RewardListTypeToken : TypeToken<List<RewardData>>()
