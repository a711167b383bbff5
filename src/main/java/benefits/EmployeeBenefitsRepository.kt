package benefits

import app.dispatchers.TransferResult

/** The employee benefits (card data) the customer holds. */
interface EmployeeBenefitsRepository {

    /** Moves stored benefit data to the current store (Success: Boolean, whether data was migrated). */
    suspend fun loadData(): TransferResult
}
