/*
 * Supplies login source values for the XIAOMI target, and the third-party app key depends on
 * whether the test environment is active.
 */
package com.yy.mobile.bizmodel.accesstoken

import com.unionyy.mobile.spdt.annotation.SpdtActual
import com.unionyy.mobile.spdt.annotation.XIAOMI

@SpdtActual(XIAOMI::class)
class XiaomiLoginInfo: UnionLoginInfo() {
    override val source: String = "yy"
    override val subSource: String = "xiaomi"
    override val thirdPartyAppkey: String
        get() = if (isTestEnv()) "YOUR_TEST_APP_KEY" else "YOUR_APP_KEY"
}
