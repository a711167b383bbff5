/*
 * Keeps the bonus program subscription in step across the remote service, the local bonus-user
 * store, the user profile and the teaser-widget preference. Each operation is a chain of when
 * blocks over TransferResult: a remote or local call, then mapping, then side effects. An
 * exception in any step becomes a failure, and a failure is passed on with its status and error so
 * the later steps are skipped. Subscribing hides the bonus teaser and stores the user, while
 * unsubscribing or clearing shows the teaser again.
 */
package app.bonus.account

import app.bonus4.BonusPrefsStore
import app.bonusdata.Subscription
import app.concurrent2.ResultCopier
import app.concurrent2.failure
import app.concurrent2.mapIfSuccess
import app.concurrent2.success
import app.coroutines.SuspendingSource
import app.dispatchers.TransferResult
import app.preferences2.AppPreferences
import bonus.mapper.BonusAccountMapper
import de.mineto.app.repository.bonus.account.remote.model.BonusAccountDataResponse
import de.mineto.app.repository.bonus.account.remote.model.SubscribeToBonusProgramResponse
import bonusremote.BonusAccountRemoteSource
import profile.UserProfileStore

class BonusAccountRepository(
    private val remote: BonusAccountRemoteSource,
    private val local: BonusPrefsStore,
    private val preferences: AppPreferences,
    private val mapper: BonusAccountMapper,
    private val shopStateProvider: UserProfileStore
) : SuspendingSource {

    override suspend fun fetchPrimary(): TransferResult {
        val response = remote.fetchAccountData()
        val mapped: TransferResult = when (response) {
            is TransferResult.Success -> try {
                // The data is cast to a nullable Data, so a response with no data still reaches
                // the mapper, and a mapper exception becomes a failure here.
                TransferResult.success(mapper.mapBonusAccountData(response.data as BonusAccountDataResponse.Data?))
            } catch (e: Exception) {
                TransferResult.failure(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(response.status, response.error)
        }
        val synced: TransferResult = when (mapped) {
            is TransferResult.Success -> try {
                // A result that is not a Subscription throws ClassCastException, which the catch
                // turns into a failure before any profile, teaser or store write.
                val subscription = mapped.data as Subscription
                shopStateProvider.privacySettings.let {
                    // Only the bonus flag is replaced, and the other four privacy flags are passed
                    // back exactly as read, so this update leaves them unchanged.
                    shopStateProvider.updateUserData(subscription is Subscription.Subscribed, it.isSubscribedForBonusAccountSharing, it.isSubscribedForEbon, it.isSubscribedForLoyaltyPoints, it.hasPersonalizationConsent)
                }

                if (subscription is Subscription.Subscribed) {
                    preferences.hideBonusTeaserWidget()
                }

                // The local store is written last, so an exception in the profile or teaser step
                // skips this write.
                local.updateBonusUser(subscription)
                mapped
            } catch (e: Exception) {
                TransferResult.failure(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(mapped.status, mapped.error)
        }
        // On failure fall back to the locally stored bonus user, if there is one
        return synced.mapIfSuccess { failed ->
            val stored = fetchTertiary()
            when (stored) {
                is TransferResult.Success -> try {
                    // With no stored user, the cause of the original error is thrown and caught
                    // below, so the result becomes a failure built from that cause.
                    val subscription = stored.data ?: throw failed.error.cause
                    TransferResult.success(subscription)
                } catch (e: Exception) {
                    TransferResult.failure(e)
                }
                is TransferResult.Failure -> TransferResult.Failure(stored.status, stored.error)
            }
        }
    }

    override suspend fun fetchSecondary(): TransferResult {
        val response = remote.unsubscribeFromBonusProgram()
        val cleared: TransferResult = when (response) {
            is TransferResult.Success -> try {
                // The store's own result is used as is, so the teaser is shown only when local
                // clearing succeeded.
                local.clearBonusUser()
            } catch (e: Exception) {
                TransferResult.failure(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(response.status, response.error)
        }
        val result: TransferResult = when (cleared) {
            is TransferResult.Success -> try {
                preferences.showBonusTeaserWidget()
                cleared
            } catch (e: Exception) {
                TransferResult.failure(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(cleared.status, cleared.error)
        }
        return ResultCopier.copyResult(result)
    }

    /**
     * Reads only the local store with no remote call, and fetchPrimary also uses it as its
     * fallback.
     */
    override suspend fun fetchTertiary(): TransferResult {
        return local.loadBonusUser()
    }

    override suspend fun fetchQuaternary(): TransferResult {
        // Clears only the local bonus user without contacting the remote service, then shows the
        // teaser as fetchSecondary does.
        val result = local.clearBonusUser()
        return when (result) {
            is TransferResult.Success -> try {
                preferences.showBonusTeaserWidget()
                result
            } catch (e: Exception) {
                TransferResult.failure(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(result.status, result.error)
        }
    }

    override suspend fun fetchQuinary(): TransferResult {
        val response = remote.subscribeToBonusProgram()
        val mapped: TransferResult = when (response) {
            is TransferResult.Success -> try {
                // Unlike the account fetch, this cast is non-null, so missing response data throws
                // and becomes a failure.
                TransferResult.success(mapper.mapSubscribeResponse(response.data as SubscribeToBonusProgramResponse.Data))
            } catch (e: Exception) {
                TransferResult.failure(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(response.status, response.error)
        }
        return when (mapped) {
            is TransferResult.Success -> try {
                // The mapped value must be Subscribed, and anything else fails here before the
                // teaser or the store is touched.
                val subscribed = mapped.data as Subscription.Subscribed
                preferences.hideBonusTeaserWidget()
                local.saveBonusUser(subscribed)
                mapped
            } catch (e: Exception) {
                TransferResult.failure(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(mapped.status, mapped.error)
        }
    }
}
