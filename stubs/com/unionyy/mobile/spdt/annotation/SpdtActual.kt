// Stand-in for the app's flavor annotations.
package com.unionyy.mobile.spdt.annotation

import kotlin.reflect.KClass

annotation class SpdtActual(val flavor: KClass<*>)

object XIAOMI
