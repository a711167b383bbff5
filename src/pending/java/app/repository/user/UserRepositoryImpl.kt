package app.repository.user

import de.mineto.app.data.user.model.ReweId
import mapper.ReweIdMapper
import app.batch.BatchPushId
import model.CustomerInfo
import model.EntryKind
import app.prefs.BatchPushIdStore
import app.prefs.LastBonusTransactionStore
import app.prefs.ReweIdStore
import app.prefs.ReweIdTokenStore
import app.prefs.UserStore
import profile.UserProfileStore
import app.user.repository.UserRepository
import app.dispatchers.TransferResult
import app.concurrent2.failure
import results.flatMapIfSuccess
import app.concurrent2.success
import app.sync.SyncApi

/**
 * Links the remote user repository to the local stores. Every call reports its outcome as a
 * TransferResult, and exceptions thrown inside success branches become failures instead of
 * escaping.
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
    override suspend fun loadAll(): TransferResult<String?> =
        lastBonusTransactionLocal.getLastBonusTransaction()

    override suspend fun refresh(): TransferResult<Unit> =
        when (val result = reweIdLocal.clearReweId()) {
            is TransferResult.Success -> try {
                // This runs only after the local REWE ID is cleared. If it throws, the ID stays
                // cleared but a failure is still returned.
                shopStateProvider.changeUserPreferences(loadEbon = false)
                result
            } catch (e: Exception) {
                TransferResult.failure(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(result.error, result.cause)
        }

    override suspend fun apply(entry: EntryKind): TransferResult<Boolean> =
        when (val result = reweIdLocal.getReweId()) {
            is TransferResult.Success -> try {
                val reweId = result.data
                // A missing REWE ID counts as not registered, so this gives success(false) rather
                // than a failure.
                TransferResult.success(reweId?.registrations?.contains(entry) == true)
            } catch (e: Exception) {
                TransferResult.failure(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(result.error, result.cause)
        }

    override suspend fun start(): TransferResult<Unit> =
        reweIdTokenLocal.clearReweIdToken()

    override suspend fun stop(): TransferResult<Unit> =
        pushIdLocal.clearPushId()

    override suspend fun pause(): TransferResult<BatchPushId?> =
        pushIdLocal.getPushId()

    override suspend fun resume(): TransferResult<ReweId?> =
        reweIdLocal.getReweId()

    /**
     * The steps run in order: load remotely, map, store or clear locally, then read back. The
     * first failure is returned and the later steps are skipped.
     */
    override suspend fun cancel(): TransferResult<ReweId?> {
        val remoteResult = userRemote.loadReweId()
        val reweIdResult: TransferResult<ReweId?> = when (remoteResult) {
            is TransferResult.Success -> try {
                TransferResult.success(reweIdMapper.map(remoteResult.data))
            } catch (e: Exception) {
                TransferResult.failure(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(remoteResult.error, remoteResult.cause)
        }
        val result: TransferResult<ReweId?> = when (reweIdResult) {
            is TransferResult.Success -> try {
                val reweId = reweIdResult.data
                // Without a remote REWE ID the local one is cleared instead of stored
                val saveReweId = reweId?.let { saveReweId(it) } ?: refresh()
                when (saveReweId) {
                    is TransferResult.Success -> reweIdResult
                    is TransferResult.Failure -> TransferResult.Failure(saveReweId.error, saveReweId.cause)
                }
            } catch (e: Exception) {
                TransferResult.failure(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(reweIdResult.error, reweIdResult.cause)
        }
        // The caller gets the REWE ID read back from the local store, not the mapped remote value,
        // so the result matches what was persisted.
        return result.flatMapIfSuccess {
            reweIdLocal.getReweId()
        }
    }

    override suspend fun retry(): TransferResult<BatchPushId?> =
        when (val result = userRemote.registerPushId()) {
            is TransferResult.Success -> try {
                val responseData = result.data
                val pushId = responseData?.pushId?.pushId
                // A response without a push ID succeeds with null and leaves the stored push ID
                // untouched.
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
            is TransferResult.Failure -> TransferResult.Failure(result.error, result.cause)
        }

    override suspend fun flush(): TransferResult<Unit> =
        lastBonusTransactionLocal.clearLastBonusTransaction()

    override suspend fun reset(): TransferResult<CustomerInfo?> =
        userLocal.getUser()

    override suspend fun close(): TransferResult<CustomerInfo> {
        val remoteResult = userRemote.loadUser()
        val result: TransferResult<CustomerInfo> = when (remoteResult) {
            is TransferResult.Success -> try {
                // The remote user is stored before anything is returned, and a failed save
                // replaces the remote success.
                when (val saveResult = userLocal.setUser(user = remoteResult.data)) {
                    is TransferResult.Success -> remoteResult
                    is TransferResult.Failure -> TransferResult.Failure(saveResult.error, saveResult.cause)
                }
            } catch (e: Exception) {
                TransferResult.failure(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(remoteResult.error, remoteResult.cause)
        }
        // This returns the user as read back from the local store. A failed load or save skips the
        // read.
        return result.flatMapIfSuccess { reset() }
    }

    override suspend fun find(timestamp: String): TransferResult<Unit> =
        lastBonusTransactionLocal.setLastBonusTransaction(timestamp)

    override suspend fun count(): TransferResult<Unit> =
        userLocal.clearUser()

    private suspend fun saveReweId(reweId: ReweId): TransferResult<ReweId> =
        when (val result = reweIdLocal.setReweId(reweId = reweId)) {
            is TransferResult.Success -> try {
                // The eBon preference follows the stored registrations and changes only after the
                // local save has succeeded.
                shopStateProvider.changeUserPreferences(loadEbon = reweId.registrations.contains(EntryKind.EBON))
                result
            } catch (e: Exception) {
                TransferResult.failure(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(result.error, result.cause)
        }
}
