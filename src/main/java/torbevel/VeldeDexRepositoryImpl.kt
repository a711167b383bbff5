/*
 * Loads household data from the remote sync, maps it to a VeldeDex and stores on the user profile
 * whether a household exists. Mapping and the flag update run as two stages, and the flag is only
 * written when mapping succeeded. An exception in either stage becomes a failure result, and
 * remote failures pass through with their status and error.
 */
package torbevel

import app.bonus.household2.VeldeDexResponseMapper
import app.bonus.household3.VeldeDexSync
import app.concurrent2.failure
import app.concurrent2.success
import app.dispatchers.TransferResult
import de.mineto.app.repository.bonus.household.remote.model.RemoteVeldeDexResponse
import veldedex.VeldeDex
import veldedex.VeldeDexState
import household.BonusHouseholdRepository
import profile.UserProfileStore

class VeldeDexRepositoryImpl(
    private val remote: VeldeDexSync,
    private val veldeDexMapper: VeldeDexResponseMapper,
    private val shopStateProvider: UserProfileStore,
) : BonusHouseholdRepository {
    override suspend fun fetch(): TransferResult {
        val result: TransferResult = when (val remoteResult = remote.fetchHousehold()) {
            is TransferResult.Success -> {
                try {
                    // An unexpected payload type fails the cast, and that ClassCastException is
                    // caught below like a mapping error.
                    TransferResult.success(veldeDexMapper.map(remoteResult.data as RemoteVeldeDexResponse.Data))
                } catch (e: Exception) {
                    TransferResult.failure(e)
                }
            }

            is TransferResult.Failure -> {
                TransferResult.Failure(remoteResult.status, remoteResult.error)
            }
        }
        return when (result) {
            is TransferResult.Success -> {
                try {
                    // Any household state other than EXISTS sets the flag to false.
                    val hasHousehold = (result.data as VeldeDex).householdState == VeldeDexState.EXISTS
                    shopStateProvider.updateHouseholdFlag(hasHousehold)
                    // The mapped result is returned unchanged once the flag is stored.
                    result
                } catch (e: Exception) {
                    TransferResult.failure(e)
                }
            }

            is TransferResult.Failure -> {
                TransferResult.Failure(result.status, result.error)
            }
        }
    }
}
