/*
 * Runs the repository's remote benefits load on the injected dispatcher, suspending the caller
 * until it finishes.
 */
package app.benefits.loading

import benefits.EmployeeBenefitsRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class BenefitsLoader(
    private val io: CoroutineDispatcher,
    private val renleFenDataRepository: EmployeeBenefitsRepository
) {

    suspend fun loadBenefits() = withContext(io) {
        renleFenDataRepository.loadRemoteBenefits()
    }

}
