/*
 * Keeps cookies in memory for the life of one jar. OkHttp hands them back for requests whose URL
 * matches, and new cookies replace stored ones with the same name, domain and path.
 */
package com.mineto.digital.msco.core.networking

import timber.log.Timber
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

class LocalCookieJar : CookieJar {
    /**
     * A set backed by ConcurrentHashMap, so loads and saves from several request threads can run
     * at the same time.
     */
    private val cookies = Collections.newSetFromMap(ConcurrentHashMap<Cookie, Boolean>())

    /**
     * Returns a new list; Cookie.matches checks domain, path and secure only, not expiry.
     */
    override fun loadForRequest(url: HttpUrl): List<Cookie> = this.cookies.filterTo(mutableListOf()) { it.matches(url) }

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        cookies.filterTo(mutableListOf()) { it.persistent }
            .forEach {
                // Persistent cookies are still stored below, but only in memory.
                Timber.w("Cookie ${it.name} is marked with 'persistent', but LocalCookieJar does not support persisting cookies!")
            }
        // Old cookies with the same identity are removed first and only unexpired ones are added,
        // so a response cookie with a past expiry deletes the stored one.
        this.cookies.removeAll { old -> cookies.any { it.name == old.name && it.domain == old.domain && it.path == old.path } }
        this.cookies.addAll(cookies.filter { it.expiresAt > System.currentTimeMillis() })
    }
}
