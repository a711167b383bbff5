/*
 * Builds one account-loading call that passes ten repository and service calls, as lambdas,
 * through ConcurrentRunners on the io dispatcher and hands the combined value to
 * ResultCopier.copyResult. Four lambdas go to runQuad, and the fourth of these nests a runSix call
 * with six more, covering user, loyalty points, bonus account and profile-store work. The
 * constructor's dependencies are only read inside those lambdas, so none of them is called until
 * loadAccount runs.
 */
package app.loader

import app.concurrent2.ConcurrentRunners
import app.concurrent2.ResultCopier
import app.coroutines.SuspendingSource
import app.session2.SessionApi
import app.sync.SyncApi
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import loyalty.LoyaltyPointsDataRepository
import profile.UserProfileStore

class AccountLoader(
    private val io: CoroutineDispatcher,
    private val singleSignOnService: SessionApi,
    private val userRepository: SyncApi,
    private val loyaltyPointsDataRepository: LoyaltyPointsDataRepository,
    private val bonusAccountRepository: SuspendingSource,
    private val shopState: UserProfileStore,
) {

    // Runs the session, user and account requests concurrently and combines their results.
    suspend fun loadAccount() =
        withContext(io) {
            ResultCopier.copyResult(
                ConcurrentRunners.runQuad(
                    {
                        singleSignOnService.logout()
                    },
                    {
                        userRepository.start()
                    },
                    {
                        userRepository.flush()
                    },
                    {
                        // Nesting runSix as the fourth argument lets ten calls pass through a
                        // four-slot runner, and whatever runSix returns becomes the value of that
                        // fourth slot.
                        ConcurrentRunners.runSix(
                            {
                                userRepository.count()
                            },
                            {
                                userRepository.refresh()
                            },
                            {
                                userRepository.stop()
                            },
                            {
                                loyaltyPointsDataRepository.fetchPoints()
                            },
                            {
                                bonusAccountRepository.fetchQuaternary()
                            },
                            {
                                shopState.refreshToken()
                            },
                        )
                    },
                ),
            )
        }
}
