/*
 * Gson-mapped certification record. The certification screen reads only the certification flag and
 * idCardNo.
 */
package com.zenmelin.oao.module.beldedor.result

import com.google.gson.annotations.SerializedName

/**
 * certification defaults to false but is nullable, so JSON can set it to null, and callers treat
 * null as false.
 */
class CertificationConfig {
    @SerializedName("id")
    private var id: String? = null
    // 年龄
    @SerializedName("age")
    private var age: Int? = null
    // 认证状态. 是否已经认证
    @SerializedName("certification")
    var certification: Boolean? = false
    // 证件号码
    @SerializedName("idCardNo")
    var idCardNo: String? = null
}
