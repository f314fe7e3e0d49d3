/*
 * Passes any request failure straight to the Single's emitter, so the Single ends with that
 * exception.
 */
package com.yy.mobile.bizmodel.accesstoken

import com.yy.mobile.http.ResponseErrorListener
import io.reactivex.SingleEmitter

internal class FetchErrorListener(subscriber: TokenFetchSubscriber, private val emitter: SingleEmitter<TokenInfo>): ResponseErrorListener {
    override fun onErrorResponse(error: Exception) = emitter.onError(error)
}
