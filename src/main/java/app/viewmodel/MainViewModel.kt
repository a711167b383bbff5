package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.BonusAccountLoader
import app.analytics3.UserAttribute
import app.bonusdata.Subscription
import app.concurrent2.awaitAndDispatch
import app.concurrent2.failure
import app.concurrent2.ConcurrentRunners.runPair
import app.concurrent2.success
import app.dispatchers.TransferResult
import app.prirono.EbonUserLoader
import app.prirono.UserLoader
import app.logging2.Logger2
import app.migration.DataMigrationStatus
import app.migration2.StartupDataLoader
import push.PushNotificationAttributesProvider
import app.offer.OffersLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * Each public method starts its own coroutine and returns at once. Only cleanUpOffers hands back a
 * Job; the others give the caller no result.
 */
class MainViewModel(
    private val doDataMigrations: StartupDataLoader,
    private val syncReweId: UserLoader,
    private val isSubscribedForEbon: EbonUserLoader,
    private val getBonusAccountDataUseCase: BonusAccountLoader,
    private val offerCleanUp: OffersLoader,
    private val pushNotificationAttributesProvider: PushNotificationAttributesProvider,
) : ViewModel(), CoroutineScope {
    /**
     * Taking viewModelScope's context means every launch here is cancelled when the ViewModel is
     * cleared.
     */
    override val coroutineContext: CoroutineContext = viewModelScope.coroutineContext

    fun doMigrations() {
        launch {
            // The migration result is only logged. On success, the report from
            // formatMigrationReport is logged at info level; on failure, the error is logged under
            // the same tag.
            awaitAndDispatch<DataMigrationStatus>(
                apiCall = { doDataMigrations.loadAll() },
                onSuccess = { status ->
                    Logger2.logInfo(
                        message = formatMigrationReport(status),
                        tag = "MainViewModel@doMigrations"
                    )
                },
                onFailure = { error ->
                    Logger2.logErrorDetails(
                        error = error,
                        tag = "MainViewModel@doMigrations"
                    )
                },
            )
        }
    }

    private fun formatMigrationReport(status: DataMigrationStatus): String {
        // The raw string keeps its leading and trailing newlines exactly as written, with one line
        // per migrated item.
        return """
Migrated:
- AUTH_STATE [${status.migratedAuthState}]
- EMPLOYEE_BENEFITS [${status.migratedRenleFenData}]
- RECIPE_BOOKMARKS [${status.migratedBookmarksCount} Bookmarks]
"""
    }

    /**
     * This is only reached through startSync. No success or failure handler is passed here, so
     * this method logs nothing about the outcome.
     */
    private fun runSyncReweId() {
        launch {
            awaitAndDispatch<Any?>(
                apiCall = {
                    syncReweId() as TransferResult
                }
            )
        }
    }

    /**
     * Returning the Job lets a caller join or cancel the cleanup. Failures are logged and success
     * is ignored.
     */
    fun cleanUpOffers(): Job {
        return launch {
            awaitAndDispatch<Any?>(
                apiCall = { offerCleanUp.loadOffers() },
                onFailure = { error ->
                    Logger2.logErrorDetails(
                        error = error,
                        tag = "MainViewModel@doOfferCleanUp"
                    )
                }
            )
        }
    }

    fun syncUserSubscriptions() {
        launch {
            // The value of this when is only logged on failure; neither branch reports anything to
            // a caller.
            val outcome = when (val result = runPair(
                f1 = { isSubscribedForEbon.execute() },
                f2 = { getBonusAccountDataUseCase.loadBonusAccount() }
            )) {
                is TransferResult.Success -> try {
                    // Destructuring expects runPair's Success data to be a Pair, with the first
                    // value from isSubscribedForEbon.execute and the second from loadBonusAccount.
                    // Any other type throws and is turned into a failure by the catch below.
                    val (isSubscribedForEbon, bonusAccount) = result.data as Pair<*, *>

                    // A null or non-Boolean first value throws here, before either attribute is
                    // set.
                    pushNotificationAttributesProvider.setBooleanAttribute(
                        UserAttribute.EBON_USER,
                        isSubscribedForEbon as Boolean
                    )

                    // Any value other than Subscription.Subscribed, including null, sets
                    // BONUS_USER to false.
                    pushNotificationAttributesProvider.setBooleanAttribute(
                        UserAttribute.BONUS_USER,
                        bonusAccount is Subscription.Subscribed
                    )
                    TransferResult.success(Unit)
                } catch (e: Exception) {
                    TransferResult.failure(e)
                }
                is TransferResult.Failure -> TransferResult.Failure(result.status, result.error)
            }
            // Both a failed runPair and an exception caught in the Success branch end up here and
            // are logged under one tag.
            if (outcome is TransferResult.Failure) {
                Logger2.logErrorDetails(
                    error = outcome.error,
                    tag = "MainViewModel@syncUserSubscriptions"
                )
            }
        }
    }

    /**
     * This public entry point only delegates to the private runner.
     */
    fun startSync() {
        runSyncReweId()
    }

    private companion object
}
