// Stand-in for the app's http library.
package com.yy.mobile.http

import java.net.URL
import java.net.URLEncoder
import kotlin.concurrent.thread

interface ResponseListener<T> { fun onResponse(response: T) }

interface ResponseErrorListener { fun onErrorResponse(error: Exception) }

class DefaultRequestParam : LinkedHashMap<String, String>()

object RequestManager {
    fun instance() = this

    fun submitStringQueryRequest(url: String, param: DefaultRequestParam, responseListener: ResponseListener<String>,
            errorListener: ResponseErrorListener) = thread {
        val body = try {
            val query = param.entries.joinToString("&") { it.key + "=" + URLEncoder.encode(it.value, "UTF-8") }
            URL("$url?$query").readText()
        } catch (e: Exception) {
            return@thread errorListener.onErrorResponse(e)
        }
        responseListener.onResponse(body)
    }
}
