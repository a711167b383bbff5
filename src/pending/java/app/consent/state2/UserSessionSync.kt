/*
 * Keeps a ConsentEditor in step with the user reported by a ClockSource: each non-null user's ids
 * are written into it, and a null user clears it. Call observeUserInfo to start; the observing
 * runs in a coroutine on the given context.
 */
package app.consent.state2

import app.userinfo.CustomerInfo
import app.userprovider.ClockSource
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class UserSessionSync(
    override val coroutineContext: CoroutineContext,
    private val userInformationProviderSink: ConsentEditor,
    private val userProvider: ClockSource,
) : CoroutineScope {

    fun observeUserInfo() {
        launch {
            userProvider.observeUser { userInfo ->
                userInfo?.let { info ->
                    applyUserInfo(info)
                } ?: run {
                    logout()
                }
            }
        }
    }

    private fun logout() {
        userInformationProviderSink.clear()
    }

    private fun applyUserInfo(userInfo: CustomerInfo) {
        // Whatever the getters return, null included, is passed on unchanged.
        val userId = userInfo.getUserId()
        val secondaryId = userInfo.getSecondaryId()
        userInformationProviderSink.putEntry(userId, secondaryId)
    }
}
