/*
 * Maps each generic SyncApi operation onto the user's local stores and remote user source, either
 * as a single store read, write or clear, or as a remote load followed by a local save. Every
 * method returns a TransferResult. Failures from a store or from the remote are passed on
 * unchanged. Exceptions thrown inside the success branches are caught and wrapped as failures.
 * Storing or clearing the REWE ID also rewrites the user data from the current privacy settings,
 * with the e-bon flag taken from the ID's registrations. cancel and close each load from the
 * remote, persist the result, and end by reading the local store again.
 */
package app.repository.user

import de.mineto.app.data.user.model.ReweId
import mapper.ReweIdMapper
import app.batch.BatchPushId
import app.customer.CustomerInfo
import entry.EntryKind
import app.prefs.BatchPushIdStore
import app.prefs.LastBonusTransactionStore
import app.prefs.ReweIdStore
import app.prefs.ReweIdTokenStore
import app.prefs.UserStore
import profile.UserProfileStore
import app.user.repository.UserRepository
import app.dispatchers.TransferResult
import app.concurrent2.failure
import app.concurrent2.flatMapIfSuccess
import de.mineto.app.repository.user.model.remote.RemoteReweId
import de.mineto.app.repository.user.remote.model.RemotePushIdResponse
import app.concurrent2.success
import app.sync.SyncApi

/**
 * Keeps no mutable state of its own, so anything that persists between calls lives in the injected
 * stores.
 */
class UserRepositoryImpl(
    private val userLocal: UserStore,
    private val reweIdLocal: ReweIdStore,
    private val reweIdTokenLocal: ReweIdTokenStore,
    private val pushIdLocal: BatchPushIdStore,
    private val lastBonusTransactionLocal: LastBonusTransactionStore,
    private val userRemote: UserRepository,
    private val reweIdMapper: ReweIdMapper,
    private val shopStateProvider: UserProfileStore,
) : SyncApi {
    override suspend fun loadAll(): TransferResult =
        lastBonusTransactionLocal.getLastBonusTransaction()

    /**
     * Clears the stored ID first and only then rewrites the user data, copying four privacy
     * settings and forcing the e-bon flag to false. If clearing fails, the settings are left
     * untouched. If the update throws, the ID is already gone but a failure is returned.
     */
    override suspend fun refresh(): TransferResult =
        when (val result = reweIdLocal.clearReweId()) {
            is TransferResult.Success -> try {
                shopStateProvider.getPrivacySettings().let { shopStateProvider.updateUserData(it.isSubscribedForBonus, it.isSubscribedForBonusAccountSharing, false, it.isSubscribedForLoyaltyPoints, it.hasPersonalizationConsent) }
                result
            } catch (e: Exception) {
                TransferResult.failure(e)
            }
            is TransferResult.Failure -> result
        }

    /**
     * Returns success(true) only when an ID is stored and its registrations contain the entry. A
     * null ID or null registrations gives success(false), not a failure.
     */
    override suspend fun apply(entry: EntryKind): TransferResult =
        when (val result = reweIdLocal.getReweId()) {
            is TransferResult.Success -> try {
                // Stored data of another type fails this cast and is returned as a failure.
                val reweId = result.data as ReweId?
                TransferResult.success(reweId?.registrations?.contains(entry) == true)
            } catch (e: Exception) {
                TransferResult.failure(e)
            }
            is TransferResult.Failure -> result
        }

    override suspend fun start(): TransferResult =
        reweIdTokenLocal.clearReweIdToken()

    override suspend fun stop(): TransferResult =
        pushIdLocal.clearPushId()

    override suspend fun pause(): TransferResult =
        pushIdLocal.getPushId()

    override suspend fun resume(): TransferResult =
        reweIdLocal.getReweId()

    override suspend fun cancel(): TransferResult {
        // Runs three stages: load and map the remote ID, then store it or clear the local one,
        // then read the local ID.
        val remoteResult = userRemote.loadAccountId()
        val reweIdResult: TransferResult = when (remoteResult) {
            is TransferResult.Success -> try {
                TransferResult.success(reweIdMapper.map(remoteResult.data as RemoteReweId.Data?))
            } catch (e: Exception) {
                TransferResult.failure(e)
            }
            is TransferResult.Failure -> remoteResult
        }
        val result: TransferResult = when (reweIdResult) {
            is TransferResult.Success -> try {
                val reweId = reweIdResult.data as ReweId?
                // Without a remote REWE ID the local one is cleared instead of stored
                val saveReweId = reweId?.let { saveReweId(it) } ?: refresh()
                // The save's own value is dropped, so success carries the mapped ID, while any
                // save failure replaces it.
                when (saveReweId) {
                    is TransferResult.Success -> reweIdResult
                    is TransferResult.Failure -> saveReweId
                }
            } catch (e: Exception) {
                TransferResult.failure(e)
            }
            is TransferResult.Failure -> reweIdResult
        }
        // Ending with a local read hands back what was persisted rather than the mapped remote
        // object.
        return result.flatMapIfSuccess<Any?> {
            reweIdLocal.getReweId()
        }
    }

    /**
     * Registers with the remote and stores the returned push ID only when its nested value is
     * non-null. A missing value yields success(null) and leaves any stored push ID unchanged.
     */
    override suspend fun retry(): TransferResult =
        when (val result = userRemote.registerPushId()) {
            is TransferResult.Success -> try {
                val responseData = result.data as RemotePushIdResponse.Data?
                val pushId = responseData?.pushId?.pushId
                if (pushId != null) {
                    val batchPushId = BatchPushId(pushId)
                    pushIdLocal.setPushId(batchPushId)
                    TransferResult.success(batchPushId)
                } else {
                    TransferResult.success(null)
                }
            } catch (e: Exception) {
                TransferResult.failure(e)
            }
            is TransferResult.Failure -> result
        }

    override suspend fun flush(): TransferResult =
        lastBonusTransactionLocal.clearLastBonusTransaction()

    override suspend fun reset(): TransferResult =
        userLocal.getUser()

    /**
     * Loads the user from the remote and saves it locally. Null data fails the non-null cast and
     * becomes a failure. A failed save replaces the remote result, and the chain ends by reading
     * the stored user through reset.
     */
    override suspend fun close(): TransferResult {
        val remoteResult = userRemote.loadUser()
        val result: TransferResult = when (remoteResult) {
            is TransferResult.Success -> try {
                when (val saveResult = userLocal.setUser(remoteResult.data as CustomerInfo)) {
                    is TransferResult.Success -> remoteResult
                    is TransferResult.Failure -> saveResult
                }
            } catch (e: Exception) {
                TransferResult.failure(e)
            }
            is TransferResult.Failure -> remoteResult
        }
        return result.flatMapIfSuccess<Any?> { reset() }
    }

    /**
     * Stores the given timestamp string as the last bonus transaction.
     */
    override suspend fun find(timestamp: String): TransferResult =
        lastBonusTransactionLocal.setLastBonusTransaction(timestamp)

    override suspend fun count(): TransferResult =
        userLocal.clearUser()

    /**
     * Stores the ID, then sets the e-bon flag to true exactly when the registrations contain EBON;
     * for example, registrations of {EBON} give true and an empty set gives false. The other four
     * settings are copied unchanged.
     */
    private suspend fun saveReweId(reweId: ReweId): TransferResult =
        when (val result = reweIdLocal.setReweId(reweId)) {
            is TransferResult.Success -> try {
                shopStateProvider.getPrivacySettings().let { shopStateProvider.updateUserData(it.isSubscribedForBonus, it.isSubscribedForBonusAccountSharing, reweId.registrations.contains(EntryKind.EBON), it.isSubscribedForLoyaltyPoints, it.hasPersonalizationConsent) }
                result
            } catch (e: Exception) {
                TransferResult.failure(e)
            }
            is TransferResult.Failure -> result
        }
}
