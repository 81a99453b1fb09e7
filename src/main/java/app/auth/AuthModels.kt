/*
 * Holds third-party login output: AuthData carries account fields read from the auth callback, and
 * LoginResult pairs them with platform and status.
 */
package app.auth

import app.share.Platform
import app.share.ShareResult

/**
 * 模块: 三方登录
 * 介绍: 授权登录数据模型
 */
object AuthModels {

    data class AuthData(
        val unionid: String,
        val openid: String,
        val accessToken: String,
        val iconUrl: String,
        val gender: String,
    )

    data class LoginResult(
        val media: Platform?,
        val status: ShareResult,
        val data: AuthData?,
    )

}
