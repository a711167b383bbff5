package msco

import com.mineto.digital.msco.core.networking.LocalCookieJar
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The SDK's cookies (APICaller's jar): what the backend last set is sent with the next request. */
@RunWith(RobolectricTestRunner::class)
class LocalCookieJarTest {

    @Test
    fun aCookieTheBackendSetsAgainIsSentWithItsNewValueOnly() {
        val url = "http://127.0.0.1:8080/api/cart".toHttpUrl()
        val jar = LocalCookieJar()
        jar.saveFromResponse(url, listOf(Cookie.parse(url, "session=1")!!))
        jar.saveFromResponse(url, listOf(Cookie.parse(url, "session=2")!!))
        assertEquals(listOf("session=2"), jar.loadForRequest(url).map { "${it.name}=${it.value}" })
    }
}
