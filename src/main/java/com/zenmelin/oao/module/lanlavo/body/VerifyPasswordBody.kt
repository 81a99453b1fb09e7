package com.zenmelin.oao.module.lanlavo.body

import com.google.gson.annotations.SerializedName

/**
 * Description:青少年模式-验证密码
 */
class VerifyPasswordBody(
    @SerializedName("content")
    private val password: String
)
