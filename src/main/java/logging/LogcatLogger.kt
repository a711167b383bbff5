package logging

import app.customer.CustomerInfo
import kotlinx.coroutines.flow.MutableStateFlow
import user.ClockSource

/**
 * The in-memory user holder bound as ClockSource (one per app).
 */
class LogcatLogger : ClockSource {

    private val user = MutableStateFlow<CustomerInfo?>(null)

    override fun setUser(user: CustomerInfo) {
        this.user.value = user
    }

    override fun clear() {
        user.value = null
    }

    override suspend fun observeUser(onUser: (CustomerInfo?) -> Unit) {
        user.collect { onUser(it) }
    }
}
