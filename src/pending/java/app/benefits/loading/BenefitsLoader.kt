package app.benefits.loading

import app.benefits.repository.RenleFenRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class BenefitsLoader(
    private val io: CoroutineDispatcher,
    private val renleFenDataRepository: RenleFenRepository
) {

    /**
     * Runs the repository load on the io dispatcher and returns its result to the caller's
     * context.
     */
    suspend fun loadBenefits() = withContext(io) {
        renleFenDataRepository.loadRenleFen()
    }

}
