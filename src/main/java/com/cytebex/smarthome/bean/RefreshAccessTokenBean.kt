/*
 * Holds an access token and a refresh token, each with its own Long expiry.
 */
package com.cytebex.smarthome.bean

data class RefreshAccessTokenBean(
    var accessToken: String,
    var accessTokenExpires: Long,
    var refreshToken: String,
    var refreshTokenExpires: Long
)
