package com.zenmelin.oao.module.gifts.data

import com.zenmelin.oao.data.SimpleUser

/** 进房特效 */
data class EntryEffect(val user: SimpleUser, val url: String)
