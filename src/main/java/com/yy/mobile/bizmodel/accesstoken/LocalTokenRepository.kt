/*
 * Persists a TokenInfo into the private access_token shared preferences, one key per field.
 */
package com.yy.mobile.bizmodel.accesstoken

import android.content.Context

internal class LocalTokenRepository(private val context: Context) {
    fun writeToken(token: TokenInfo) = with(token) {
        // apply updates memory at once but writes to disk in the background and reports no
        // failure.
        context.getSharedPreferences("access_token", Context.MODE_PRIVATE).edit().putString("openId", openId)
                .putString("accessToken", accessToken).putString("refreshToken", refreshToken).putLong("expireTime", expireTime)
                .putLong("expireForElapsedRealTime", expireForElapsedRealTime).apply()
    }
}
