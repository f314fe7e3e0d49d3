/*
 * Logs under one tag: secret at verbose level, info and error at theirs.
 */
package com.yy.mobile.bizmodel.accesstoken

import android.util.Log

internal class TokenLogger(private val tag: String) {
    fun info(message: String) = Log.i(tag, message)
    fun secret(message: String) = Log.v(tag, message)
    fun error(message: String) = Log.e(tag, message)
}
