/*
 * Runs a remote token refresh when the Single is subscribed: it sends the stored refresh token and
 * the repository's app id as query parameters to the repository URL, and hands the emitter to both
 * the response and the error listeners.
 */
package com.yy.mobile.bizmodel.accesstoken

import com.yy.mobile.http.DefaultRequestParam
import com.yy.mobile.http.RequestManager
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

internal class TokenFetchSubscriber(private val repository: RemoteTokenRepository, private val token: TokenInfo): SingleOnSubscribe<TokenInfo> {
    override fun subscribe(emitter: SingleEmitter<TokenInfo>) {
        repository.logger.info("send remote request")
        val param = DefaultRequestParam().apply {
            put("refresh_token", token.refreshToken)
            put("app_id", repository.appId)
        }
        RequestManager.instance().submitStringQueryRequest(repository.url, param, FetchResponseListener(
                this, emitter), FetchErrorListener(this, emitter))
    }
}
