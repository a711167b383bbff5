package com.mineto.digital.msco.core.networking

import HE.a_2
import WD.m_2
import WD.n_2
import WD.v_2
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

class LocalCookieJar : n_2 {
    /**
     * A concurrent set, so saving and loading on different threads don't conflict.
     */
    private val cookies = Collections.newSetFromMap(ConcurrentHashMap<m_2, Boolean>())

    override fun loadForRequest(url: v_2): List<m_2> = this.cookies.filterTo(mutableListOf()) { it.e(url) }

    override fun saveFromResponse(url: v_2, cookies: List<m_2>) {
        cookies.filterTo(mutableListOf()) { it.g() }
            .forEach {
                a_2.a.h("Cookie ${it.f()} is marked with 'persistent', but LocalCookieJar does not support persisting cookies!")
            }
        // Persistent cookies are stored too, but only in memory for the jar's lifetime.
        this.cookies.addAll(cookies)
    }
}
