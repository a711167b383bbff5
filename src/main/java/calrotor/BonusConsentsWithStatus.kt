/*
 * Loads the non-marketing bonus consents through GetCalroTorList, fetches each consent's legal
 * text from the repository concurrently, and pairs every consent with its text as a
 * CalroTorCompound. All steps run on the injected dispatcher. If the consent fetch or any single
 * legal text fetch fails, the whole result is a Failure and no partial list is returned.
 */
package calrotor

import app.cart.CartRepository2
import app.bonus.consent.CalroTor
import app.bonus.consent.CalroTorCompound
import app.bonus.consent.CalroTorLegalText
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import app.dispatchers.TransferResult
import app.concurrent2.combinePair
import app.concurrent2.failure
import app.concurrent2.success

@Suppress("UNCHECKED_CAST")
class BonusConsentsWithStatus(
    private val dispatcher: CoroutineDispatcher,
    private val getCalroTorList: GetCalroTorList,
    private val repository: CartRepository2
) {

    suspend fun loadConsentsWithStatus(): TransferResult =
        withContext(dispatcher) {
            val consentsResult = getCalroTorList.fetchConsents()
            // The legal text of every consent is loaded in parallel; consents without an id get none.
            val legalTextsResult: TransferResult = when (consentsResult) {
                is TransferResult.Success -> try {
                    TransferResult.success(
                        coroutineScope {
                            (consentsResult.data as List<CalroTor>).map { consent ->
                                async {
                                    // A null legalTextId skips the fetch and yields null. A failed
                                    // fetch is thrown as an IllegalStateException with the error's
                                    // message and cause, so coroutineScope cancels the other
                                    // fetches and the catch below turns it into a Failure.
                                    when (val legalTextResult = consent.details.legalTextId?.let { repository.fetchLegalText(it) as TransferResult }) {
                                        is TransferResult.Success -> legalTextResult.data as CalroTorLegalText
                                        is TransferResult.Failure -> throw IllegalStateException(
                                            legalTextResult.error._message,
                                            legalTextResult.error.cause
                                        )
                                        null -> null
                                    }
                                }
                            }.awaitAll()
                        }
                    )
                } catch (e: Exception) {
                    TransferResult.failure(e)
                }
                is TransferResult.Failure -> TransferResult.Failure(consentsResult.status, consentsResult.error)
            }

            // combinePair merges the two results. On Success its data is read as the consent list
            // paired with the legal text list, which has one entry per consent, possibly null.
            when (val combined = Pair(consentsResult, legalTextsResult).combinePair()) {
                is TransferResult.Success -> try {
                    val (consents, legalTexts) = combined.data as Pair<List<CalroTor>, List<CalroTorLegalText?>>
                    // Texts are matched by id, not by position. For example, consent A with id 1
                    // and consent B with no id give texts [T1, null], so A gets T1 and B gets
                    // null.
                    TransferResult.success(
                        consents.map { consent ->
                            CalroTorCompound(consent, legalTexts.find { it?.id == consent.details.legalTextId })
                        }
                    )
                } catch (e: Exception) {
                    TransferResult.failure(e)
                }
                is TransferResult.Failure -> TransferResult.Failure(combined.status, combined.error)
            }
        }
}
