/*
 * Holds an open id paired with its access token as one value.
 */
package com.yy.mobile.bizmodel.accesstoken

data class OauthToken (val openId: String, val accessToken: String)
