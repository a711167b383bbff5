/*
 * Drives OffersLoader.loadOffers with its AuthService and SyncService replaced by dynamic proxies
 * that append each called method name to one shared list. The syncLocation answer carries the flag
 * saying whether the clean-up already ran. Each test then compares the recorded order of calls.
 */
package app.offer

import app.dispatchers.ErrorType
import app.dispatchers.TransferResult
import app.sync2.SyncService
import auth.AuthService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import java.lang.reflect.Proxy

/** The offer clean-up MainActivity runs on resume: once, then never again. */
class OffersLoaderTest {

    private val calls = mutableListOf<String>()

    /**
     * Builds a java.lang.reflect.Proxy for interface T. Every call logs its method name and
     * returns the answer registered under that name, or a Success with Unit when none is given.
     */
    private inline fun <reified T> recording(vararg answers: Pair<String, Any?>): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            calls += method.name
            answers.toMap().getOrElse(method.name) { TransferResult.Success(ErrorType.SUCCESS, Unit) }
        } as T

    /**
     * Dispatchers.Unconfined starts the loader's work in the runBlocking thread, so the proxies
     * record into calls before loadOffers returns.
     */
    private fun cleanUp(alreadyDone: Boolean) = runBlocking {
        OffersLoader(
            Dispatchers.Unconfined,
            recording<AuthService>(),
            recording<SyncService>("syncLocation" to TransferResult.Success(ErrorType.SUCCESS, alreadyDone)),
        ).loadOffers()
    }

    @Test
    fun firstRunClearsTheOffersThenMarksTheCleanUpDone() {
        cleanUp(alreadyDone = false)
        // With the flag false, the expected order is the check, then refreshSession, then syncAll.
        assertEquals(listOf("syncLocation", "refreshSession", "syncAll"), calls)
    }

    @Test
    fun laterRunsLeaveTheOffersAlone() {
        // With the flag true, the loader stops after syncLocation and still returns a Success
        // wrapping Unit.
        assertEquals(TransferResult.Success(ErrorType.SUCCESS, Unit), cleanUp(alreadyDone = true))
        assertEquals(listOf("syncLocation"), calls)
    }
}
