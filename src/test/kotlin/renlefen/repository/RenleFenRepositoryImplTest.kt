/*
 * Checks the one-time move of the employee benefits card data. The test writes an entry into
 * EntryStore, calls loadData twice and reads RenleFenStore in between, with every collaborator
 * resolved from allModules().
 */
package renlefen.repository

import app.benefits.RenleFenStore
import app.di.allModules
import app.dispatchers.TransferResult
import app.storage.entry.EntryStore
import benefits.EmployeeBenefitsRepository
import cards.CardRequest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import org.robolectric.RobolectricTestRunner

/** The employee benefits card data moves from the stored entries into the preferences once. */
@RunWith(RobolectricTestRunner::class)
class RenleFenRepositoryImplTest {

    private fun <T> resolve(type: Class<T>): T = type.cast(ComponentContext.resolve(allModules().context(), Key.of(type, null), false, null).value)

    @Test
    fun storedCardDataIsMigratedOnce() = runBlocking {
        // Stores "card-1" under the collection and entry ids, turned by the lambda into a JSON
        // object with a json field.
        resolve(EntryStore::class.java).writeForever("EMPLOYEE_BENEFITS_DATA_COLLECTION_ID", "EMPLOYEE_BENEFITS_DATA_ID", "card-1") { "{\"json\":\"$it\"}" }
        val repository = resolve(EmployeeBenefitsRepository::class.java)
        // The first load reports true and the store then holds a dto carrying card-1. The second
        // load reports false, so the move is not repeated.
        assertEquals(true, (repository.loadData() as TransferResult.Success).data)
        assertEquals(CardRequest.RenleFenDataDto("card-1"), (resolve(RenleFenStore::class.java).readData() as TransferResult.Success).data)
        assertEquals(false, (repository.loadData() as TransferResult.Success).data)
    }
}
