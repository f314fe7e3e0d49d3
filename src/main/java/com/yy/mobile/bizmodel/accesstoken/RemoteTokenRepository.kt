/*
 * Returns a Single whose token request runs anew on each subscription.
 */
package com.yy.mobile.bizmodel.accesstoken

import io.reactivex.Single

internal class RemoteTokenRepository(val url: String, val appId: String, val logger: TokenLogger) {
    fun fetchToken(token: TokenInfo) = Single.create(TokenFetchSubscriber(this, token))
}
