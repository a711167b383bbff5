package benefits

import app.dispatchers.TransferResult
import cards.CardRequest

/** The employee benefits (card data) the customer holds. */
interface EmployeeBenefitsRepository {

    /** Moves stored benefit data to the current store (Success: Boolean, whether data was migrated). */
    suspend fun loadData(): TransferResult

    /** Drops the stored benefit data. */
    suspend fun loadCachedBenefits(): TransferResult

    /** Stores the benefit data. */
    suspend fun saveBenefit(benefit: CardRequest.RenleFenDataDto): TransferResult

    /** Reads the stored benefit data (Success: the CardRequest). */
    suspend fun loadRemoteBenefits(): TransferResult
}
