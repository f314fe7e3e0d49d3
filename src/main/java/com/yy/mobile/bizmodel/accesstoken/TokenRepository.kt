/*
 * Keeps one token in memory and decides on each request whether to return it, refresh it in the
 * background, or make the caller wait for a remote fetch. Construction writes the starting token
 * to the local store. The background observer and the expired path both replace cacheToken and
 * write the new token locally, so the cache and the store stay in step.
 */
package com.yy.mobile.bizmodel.accesstoken

import android.os.SystemClock
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

internal class TokenRepository(
        private val remote: RemoteTokenRepository,
        private val local: LocalTokenRepository,
        private val logger: TokenLogger,
        private var cacheToken: TokenInfo) {

    init {
        local.writeToken(cacheToken)
    }

    private val refreshCacheConsumer = object: SingleObserver<TokenInfo> {
        override fun onSuccess(t: TokenInfo) {
            logger.info("quiet refresh successful.")
            logger.secret("quiet refresh token = $t.")
            local.writeToken(t)
            cacheToken = t
        }

        override fun onSubscribe(d: Disposable) {
        }

        // A failed refresh keeps the old token cached, and only the message is logged.
        override fun onError(e: Throwable) {
            logger.error(e.message ?: e.toString())
        }
    }

    fun refreshToken() {
        logger.info("request refresh token")
        remote.fetchToken(cacheToken).subscribe(refreshCacheConsumer)
    }

    fun fetchToken(): Single<TokenInfo> {
        val currentTime = SystemClock.elapsedRealtime()
        // The token is read once, so every branch judges and returns the same token even if a
        // refresh swaps cacheToken.
        val token = cacheToken
        val haveExpired = { t: TokenInfo -> currentTime > t.expireForElapsedRealTime }
        // almost expired once less than 30% of the token lifetime is left
        val almostExpired = { t: TokenInfo ->
            val leftTime = t.expireForElapsedRealTime - currentTime
            leftTime < t.expireTime * 1000L * 0.3
        }

        return if (haveExpired(token)) {
            logger.info("current token have expired.")
            // The caller waits on the remote fetch here; the result is written locally and cached.
            remote.fetchToken(token).doOnSuccess { local.writeToken(it); cacheToken = it }
        } else if (almostExpired(token)) {
            logger.info("current token almost expired.")
            logger.secret("current token is valid. token = $cacheToken.")
            refreshToken()
            Single.just(token)
        } else {
            logger.info("current token is very healthy.")
            logger.secret("current token is valid. token = $cacheToken.")
            Single.just(token)
        }
    }
}
