/*
 * Checks how LoyaltyPointsStatusUseCase maps the repository's answer to a ScanState. status()
 * builds a repository whose three methods all return the given result. It runs the use case on the
 * Unconfined dispatcher inside runBlocking. The use case's own result must be a Success, and its
 * data is what status() returns.
 */
package loyaltypoints

import app.concurrent2.failure
import app.concurrent2.success
import app.dispatchers.ErrorType
import app.dispatchers.TransferError
import app.dispatchers.TransferResult
import app.scan.state.ScanState
import de.mineto.app.data.loyaltydata.loyaltypointsdata.model.repository.LoyaltyPointsRepositoryData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import loyalty.LoyaltyPointsDataRepository
import loyaltypoints.usecase.LoyaltyPointsStatusUseCase
import org.junit.Assert.assertEquals
import org.junit.Test

/** The start tab's loyalty points tile: which booklet state a card or a failed load shows. */
class LoyaltyPointsStatusUseCaseTest {

    private fun status(answer: TransferResult): Any? = runBlocking {
        val repository = object : LoyaltyPointsDataRepository {
            override suspend fun getLoyaltyPointsData() = answer
            override suspend fun fetchPoints() = answer
            override suspend fun saveLoyaltyPoints(loyaltyPoints: de.mineto.app.data.loyaltydata.loyaltypointsdata.model.repository.LoyaltyPointsRepositoryData) = answer
        }
        (LoyaltyPointsStatusUseCase(Dispatchers.Unconfined, repository).execute() as TransferResult.Success).data
    }

    @Test
    fun aRedeemableCardShowsItsPointsAndAnUnknownUserIsNotCollecting() {
        // The data's 7 and 10 reappear as Content(7, 10). A NOT_FOUND failure gives NotCollecting,
        // and a failure built from an IOException gives Error.
        assertEquals(
            ScanState.Content(7, 10),
            status(TransferResult.success(LoyaltyPointsRepositoryData("4711", 7, 10, true)))
        )
        assertEquals(ScanState.NotCollecting, status(TransferResult.Failure(ErrorType.NOT_FOUND, TransferError("no card"))))
        assertEquals(ScanState.Error, status(TransferResult.failure(java.io.IOException("offline"))))
    }
}
