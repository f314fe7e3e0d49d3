/*
 * Robolectric tests drive TokenRepository against a local HTTP server. The server records each
 * query string and always answers with the same token JSON, under a status the test can switch.
 * Each fetch first moves the clock ahead to age the initial token, built with 100; the tests show
 * 80 seconds still serves it and 101 does not. The stored refresh token is read back from the same
 * shared preferences LocalTokenRepository writes.
 */
package com.yy.mobile.bizmodel.accesstoken

import android.os.SystemClock
import com.sun.net.httpserver.HttpServer
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.shadows.ShadowLog
import java.io.IOException
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue

@RunWith(RobolectricTestRunner::class)
class TokenRepositoryTest {
    private val queries = LinkedBlockingQueue<String>()
    /**
     * Volatile because the server thread reads status while the test thread changes it.
     */
    @Volatile private var status = 500
    /**
     * Port 0 lets the system pick a free port, which the repository URL then reads from
     * server.address.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") {
            queries.add(it.requestURI.query)
            // While status is 500, the client's read of the body fails with an IOException.
            it.sendResponseHeaders(status, 0)
            it.responseBody.use { out -> out.write("""{"openid":"o","access_token":"new","refresh_token":"r1","expires_in":99}""".toByteArray()) }
        }
        start()
    }
    private val repository = TokenRepository(RemoteTokenRepository("http://127.0.0.1:${server.address.port}", "app1", TokenLogger("token")),
            LocalTokenRepository(getApplication()), TokenLogger("token"), TokenInfo("o", "old", "r0", 100))
    private val stored get() = getApplication().getSharedPreferences("access_token", 0).getString("refreshToken", null)

    private fun fetch(seconds: Long = 0): String {
        // Setting the clock seconds ahead of elapsedRealtime makes the token look that much older;
        // the timeout stops a stuck request from hanging the test.
        SystemClock.setCurrentTimeMillis(SystemClock.elapsedRealtime() + seconds * 1000)
        return repository.fetchToken().timeout(5, java.util.concurrent.TimeUnit.SECONDS).blockingGet().accessToken
    }

    /**
     * Polls up to 500 times, 10 ms apart (about 5 seconds), then fails the test.
     */
    private fun await(condition: () -> Boolean) {
        repeat(500) { if (condition()) return; Thread.sleep(10) }
        fail()
    }

    @Test
    fun almostExpiredTokenIsServedAndQuietlyRefreshed() {
        // At 80 seconds the old token is still returned while a refresh runs in the background;
        // its 500 response shows up as an error-level log entry (type 6).
        assertEquals("old", fetch(80))
        await { ShadowLog.getLogsForTag("token").any { it.type == 6 } }
        // The refresh query carries the old refresh token and the app id, in that order.
        assertEquals("refresh_token=r0&app_id=app1", queries.peek())
        status = 200
        assertEquals("old", fetch())
        // Polls because the new token is stored and served only after the background refresh
        // finishes.
        await { stored == "r1" && fetch() == "new" }
    }

    @Test
    fun expiredTokenIsFetchedOnceThenCached() {
        // Past expiry the caller waits for the server, and blockingGet wraps the IOException from
        // the 500 in a RuntimeException.
        assertTrue(assertThrows(RuntimeException::class.java) { fetch(101) }.cause is IOException)
        status = 200
        // The second fetch comes from the cache, so the server sees only the failed request and
        // one successful request.
        assertEquals(listOf("new", "new", "r1"), listOf(fetch(), fetch(), stored))
        assertEquals(2, queries.size)
    }

    @Test
    fun xiaomiLoginInfoFollowsEnvironment() = with(XiaomiLoginInfo()) {
        // Reads the app key with testEnv true, then false, so the test key comes before the
        // production key.
        val keys = listOf(true, false).map { UnionLoginInfo.testEnv = it; thirdPartyAppkey }
        assertEquals(listOf("yy", "xiaomi", "YOUR_TEST_APP_KEY", "YOUR_APP_KEY"), listOf(source, subSource) + keys)
    }
}
