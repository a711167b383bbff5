package com.mineto.digital.msco.core.support

import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.util.util.ContextProvider
import com.mineto.digital.msco.util.util.PreferencesUtil

import java.util.UUID

class Persistence {

    /**
     * Lazy caches a null too: with no context at first access, this instance never gets prefs.
     */
    private val prefs: PreferencesUtil? by lazy {
        ContextProvider.context?.let {
            object : PreferencesUtil(it) {}
        }
    }

    fun getServerUserId(): String {
        // Without prefs, each call returns a new random id that is never stored.
        var value = prefs?.getString(R.string.prefs_server_user_id_key, "") ?: UUID.randomUUID().toString()

        // The first call stores the generated id so later calls get the same one.
        if (value.isEmpty()) {
            value = UUID.randomUUID().toString()
            prefs?.putString(R.string.prefs_server_user_id_key, value)
        }

        return value
    }

    fun getShoppingSessionId(): String? {
        return prefs?.getString(R.string.prefs_shopping_session_id_key)
    }

    fun setShoppingSessionId(value: String?) {
        if (value != null) {
            prefs?.putString(R.string.prefs_shopping_session_id_key, value)
        } else {
            prefs?.remove(R.string.prefs_shopping_session_id_key)
        }
    }

}
