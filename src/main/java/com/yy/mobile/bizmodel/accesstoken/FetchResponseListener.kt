/*
 * Turns a response body into a TokenInfo and completes the Single with it.
 */
package com.yy.mobile.bizmodel.accesstoken

import com.yy.mobile.http.ResponseListener
import io.reactivex.SingleEmitter
import org.json.JSONException
import org.json.JSONObject

internal class FetchResponseListener(subscriber: TokenFetchSubscriber, private val emitter: SingleEmitter<TokenInfo>): ResponseListener<String> {
    override fun onResponse(response: String) {
        try {
            // getString and getLong throw JSONException on a missing key or a non-numeric expiry,
            // and the catch below fails the Single with it.
            emitter.onSuccess(JSONObject(response).run { TokenInfo(getString("openid"), getString("access_token"), getString("refresh_token"), getLong("expires_in")) })
        } catch (e: JSONException) {
            emitter.onError(e)
        }
    }
}
