package session

import app.session.SessionApi
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/** The shop's session as the delivery address selection refreshes it on resume: the basket session is fetched anew. */
class ShopSession(private val session: SessionApi) {

    fun refresh() {
        MainScope().launch { session.fetchToken() }
    }
}
