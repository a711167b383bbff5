package bonus.consent.impl

import app.bonus.consent.CalroTor
import app.bonus.consent.CalroTorLegalText
import app.bonus.consent.remote.CalroTorRemoteSource
import app.bonus.consent.repository.CalroTorRepository
import app.bonus.consent2.CalroTorLegalTextMapper
import app.bonus.consent2.CalroTorMapper
import app.bonus.consent2.CalroTorUpdateRequestFactory
import app.dispatchers.TransferResult
import app.result.failure
import app.result.success
import profile.UserProfileStore

/**
 * Data-layer implementation of [CalroTorRepository].
 *
 * Each operation performs an API call through [CalroTorRemoteSource],
 * maps the response to domain/data models, and returns a [TransferResult].
 *
 * Fetching consents and updating them also refreshes the shop state through
 * [UserProfileStore]; an error while doing so turns the result into a failure.
 */
class CalroTorRepositoryImpl(
    private val remote: CalroTorRemoteSource,
    private val consentMapper: CalroTorMapper,
    private val legalTextMapper: CalroTorLegalTextMapper,
    private val consentUpdateMapper: CalroTorUpdateRequestFactory,
    private val shopStateProvider: UserProfileStore
) : CalroTorRepository {

    override suspend fun fetchConsents(): TransferResult<List<CalroTor>> {
        val consents: TransferResult<List<CalroTor>> = when (val result = remote.fetchConsents()) {
            is TransferResult.Success -> try {
                // Statuses the mapper maps to null are dropped, and any mapper exception turns the
                // whole fetch into a failure.
                TransferResult.success(result.value.mapNotNull { status -> consentMapper.map(status) })
            } catch (e: Exception) {
                TransferResult.failure(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(result.reason, result.cause)
        }
        return when (consents) {
            is TransferResult.Success -> try {
                // An empty list or one without an accepted PERSO consent sets the flag to false,
                // so a fetch can also clear it.
                shopStateProvider.updateSubscription(
                    personalizationAccepted = hasAcceptedPersonalization(consents.value)
                )
                // The consents are returned only after the store update succeeds. If the store
                // throws, the call fails even though the remote call worked.
                consents
            } catch (e: Exception) {
                TransferResult.failure(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(consents.reason, consents.cause)
        }
    }

    override suspend fun updateConsents(
        updates: List<CalroTor>,
        consentId: String?
    ): TransferResult<Unit> =
        when (val result = remote.updateConsents(consentUpdateMapper.toRequestBody(updates, consentId))) {
            is TransferResult.Success -> try {
                // Updates can only set the flag to true. A declined or missing PERSO entry leaves
                // the stored value untouched.
                if (hasAcceptedPersonalization(updates)) {
                    shopStateProvider.updateSubscription(personalizationAccepted = true)
                }
                result
            } catch (e: Exception) {
                TransferResult.failure(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(result.reason, result.cause)
        }

    override suspend fun loadLegalTexts(consentId: String?): TransferResult<CalroTorLegalText> =
        when (val result = remote.fetchLegalTexts(consentId)) {
            is TransferResult.Success -> try {
                TransferResult.success(legalTextMapper.map(result.value))
            } catch (e: Exception) {
                TransferResult.failure(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(result.reason, result.cause)
        }

    /**
     * Both the PERSO type and the ACCEPTED state must match on the same item.
     */
    private fun hasAcceptedPersonalization(items: List<CalroTor>): Boolean =
        items.any { it.type == CalroTor.Type.PERSO && it.state == CalroTor.State.ACCEPTED }
}
