/*
 * Connects OkHttp's cookie handling to the Android WebView CookieManager, so HTTP calls and web
 * views share one cookie store.
 */
package com.lorrilix.core.networking

import android.webkit.CookieManager
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import java.io.IOException

class LocalCookieJar(private val cookieManager: CookieManager) : CookieJar {
    @Throws(IOException::class)
    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        val cookies = cookieManager.getCookie(url.toString())

        return if (cookies == null) {
            emptyList()
        } else {
            // The manager returns cookies as pairs such as "a=1; b=2". Each piece is parsed
            // against the URL, and any piece that fails to parse is dropped.
            cookies.split("; ").mapNotNull { cookie ->
                Cookie.parse(url, cookie)
            }
        }
    }

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        cookies.forEach { cookie ->
            cookieManager.setCookie(url.toString(), cookie.toString())
        }
    }
}
