/*
 * testEnv lives in the companion, so one switch affects every subclass instance.
 */
package com.yy.mobile.bizmodel.accesstoken

abstract class UnionLoginInfo {
    abstract val source: String
    abstract val subSource: String
    abstract val thirdPartyAppkey: String

    fun isTestEnv() = testEnv

    companion object {
        var testEnv = false
    }
}
