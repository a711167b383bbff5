package torbevel

import app.bonus.household2.VeldeDexResponseMapper
import app.bonus.household3.VeldeDexSync
import app.concurrent2.failure
import app.concurrent2.success
import app.dispatchers.TransferResult
import veldedex.VeldeDex
import veldedex.VeldeDexRepository
import veldedex.VeldeDexState
import profile.UserProfileStore

class VeldeDexRepositoryImpl(
    private val remote: VeldeDexSync,
    private val veldeDexMapper: VeldeDexResponseMapper,
    private val shopStateProvider: UserProfileStore,
) : VeldeDexRepository {
    override suspend fun loadVeldeDex(): TransferResult<VeldeDex> {
        // Mapping errors become a failure result instead of escaping the suspend call.
        val result: TransferResult<VeldeDex> = when (val remoteResult = remote.fetchHousehold()) {
            is TransferResult.Success2 -> {
                try {
                    TransferResult.success(veldeDexMapper.map(remoteResult.data))
                } catch (e: Exception) {
                    TransferResult.failure(e)
                }
            }

            is TransferResult.Failure -> {
                TransferResult.Failure(remoteResult.error, remoteResult.errorInfo)
            }
        }
        // The profile flag changes only after a successful load and mapping; a failed load leaves
        // it as it was.
        return when (result) {
            is TransferResult.Success2 -> {
                try {
                    val hasHousehold = result.data.householdState == VeldeDexState.EXISTS
                    shopStateProvider.updateHouseholdFlag(hasHousehold = hasHousehold)
                    result
                } catch (e: Exception) {
                    TransferResult.failure(e)
                }
            }

            is TransferResult.Failure -> {
                TransferResult.Failure(result.error, result.errorInfo)
            }
        }
    }
}
