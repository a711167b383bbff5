package app.bonus.account

import app.bonus4.BonusPrefsStore
import app.bonusdata.Subscription
import app.concurrent2.asSuccess
import app.concurrent2.copyIfError
import app.concurrent2.failure
import app.concurrent2.flatMapIfError
import app.coroutines.SuspendingSource
import app.dispatchers.TransferResult
import app.preferences2.AppPreferences
import bonus.mapper.BonusAccountMapper
import bonusremote.BonusAccountRemoteSource
import profile.UserProfileStore

class BonusAccountRepository(
    private val remote: BonusAccountRemoteSource,
    private val local: BonusPrefsStore,
    private val preferences: AppPreferences,
    private val mapper: BonusAccountMapper,
    private val shopStateProvider: UserProfileStore
) : SuspendingSource {

    /**
     * Any failure in fetching, mapping or syncing falls back to the stored bonus user.
     */
    override suspend fun fetchBonusAccount(): TransferResult<Subscription> {
        val response = remote.fetchAccountData()
        val mapped: TransferResult<Subscription> = when (response) {
            is TransferResult.Success -> try {
                // A mapper exception becomes a failure result, so the fallback below still
                // applies.
                TransferResult.asSuccess(mapper.mapBonusAccountData(response.data))
            } catch (e: Exception) {
                TransferResult.failure(e)
            }
            is TransferResult.Error -> TransferResult.Error(response.details, response.error)
        }
        val synced: TransferResult<Subscription> = when (mapped) {
            is TransferResult.Success -> try {
                val subscription = mapped.data
                // The profile flag is set for every subscription state, but the teaser is hidden
                // only for Subscribed.
                shopStateProvider.updateSubscribed(subscription is Subscription.Subscribed)

                if (subscription is Subscription.Subscribed) {
                    preferences.hideBonusTeaserWidget()
                }

                // A throw from any sync step turns the result into a failure, even after earlier
                // steps have already run.
                local.updateBonusUser(subscription)
                mapped
            } catch (e: Exception) {
                TransferResult.failure(e)
            }
            is TransferResult.Error -> TransferResult.Error(mapped.details, mapped.error)
        }
        // On failure fall back to the locally stored bonus user, if there is one
        return synced.flatMapIfError { failed ->
            val stored = getLocalBonusUser()
            when (stored) {
                is TransferResult.Success -> try {
                    // With no stored user, the original remote error is thrown, caught and
                    // returned as the failure.
                    val subscription = stored.data ?: throw failed.error.toException()
                    TransferResult.asSuccess(subscription)
                } catch (e: Exception) {
                    TransferResult.failure(e)
                }
                is TransferResult.Error -> TransferResult.Error(stored.details, stored.error)
            }
        }
    }

    override suspend fun unsubscribeFromBonusProgram(): TransferResult<Unit> {
        val response = remote.unsubscribeFromBonusProgram()
        val cleared: TransferResult<TransferResult<Unit>> = when (response) {
            is TransferResult.Success -> try {
                // The store's own result is kept nested and not checked, so the teaser is shown
                // even when local clearing reported an error.
                TransferResult.asSuccess(local.clearBonusUser())
            } catch (e: Exception) {
                TransferResult.failure(e)
            }
            is TransferResult.Error -> TransferResult.Error(response.details, response.error)
        }
        val result: TransferResult<TransferResult<Unit>> = when (cleared) {
            is TransferResult.Success -> try {
                preferences.showBonusTeaserWidget()
                cleared
            } catch (e: Exception) {
                TransferResult.failure(e)
            }
            is TransferResult.Error -> TransferResult.Error(cleared.details, cleared.error)
        }
        return result.copyIfError()
    }

    override suspend fun getLocalBonusUser(): TransferResult<Subscription?> {
        return local.loadBonusUser()
    }

    override suspend fun clearLocalBonusUser(): TransferResult<Unit> {
        val result = local.clearBonusUser()
        return when (result) {
            is TransferResult.Success -> try {
                // The teaser returns only after the local user was cleared successfully.
                preferences.showBonusTeaserWidget()
                result
            } catch (e: Exception) {
                TransferResult.failure(e)
            }
            is TransferResult.Error -> TransferResult.Error(result.details, result.error)
        }
    }

    override suspend fun subscribeToBonusProgram(): TransferResult<Subscription.Subscribed> {
        val response = remote.subscribeToBonusProgram()
        val mapped: TransferResult<Subscription.Subscribed> = when (response) {
            is TransferResult.Success -> try {
                TransferResult.asSuccess(mapper.mapSubscribeResponse(response.data))
            } catch (e: Exception) {
                TransferResult.failure(e)
            }
            is TransferResult.Error -> TransferResult.Error(response.details, response.error)
        }
        return when (mapped) {
            is TransferResult.Success -> try {
                val subscribed = mapped.data
                // The teaser is hidden before saving, so a failed save returns an error with the
                // teaser already hidden.
                preferences.hideBonusTeaserWidget()
                local.saveBonusUser(subscribed)
                mapped
            } catch (e: Exception) {
                TransferResult.failure(e)
            }
            is TransferResult.Error -> TransferResult.Error(mapped.details, mapped.error)
        }
    }
}
