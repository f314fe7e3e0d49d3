package com.yy.mobile.bizmodel.accesstoken

import android.os.SystemClock

// expireTime is given in seconds, expireForElapsedRealTime in elapsed-realtime milliseconds
internal data class TokenInfo(val openId: String, val accessToken: String, val refreshToken: String, val expireTime: Long, val expireForElapsedRealTime: Long = SystemClock.elapsedRealtime() + expireTime * 1000L)
