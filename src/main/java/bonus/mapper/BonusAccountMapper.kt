/*
 * Converts bonus-program responses into Subscription values. Both methods copy the id and names
 * unchanged and parse the registration date with DateTimeParser.
 */
package bonus.mapper

import app.bonusdata.Subscription
import app.mappers.DateTimeParser
import de.mineto.app.repository.bonus.account.remote.model.BonusAccountDataResponse
import de.mineto.app.repository.bonus.account.remote.model.SubscribeToBonusProgramResponse

class BonusAccountMapper {

    /**
     * Expects bonusAccountResponse to be present and always yields Subscribed.
     */
    fun mapSubscribeResponse(data: SubscribeToBonusProgramResponse.Data): Subscription.Subscribed {
        return with(data.bonusAccountResponse) {
            Subscription.Subscribed(
                reweId = reweId,
                firstName = firstName,
                lastName = lastName,
                registrationDate = DateTimeParser.parseDateTime(registrationDate)
            )
        }
    }

    /**
     * A null data object or a null bonusAccountResponse both yield Unsubscribed instead of
     * failing.
     */
    fun mapBonusAccountData(data: BonusAccountDataResponse.Data?): Subscription {
        return data?.bonusAccountResponse?.let {
            Subscription.Subscribed(
                reweId = it.reweId,
                firstName = it.firstName,
                lastName = it.lastName,
                registrationDate = DateTimeParser.parseDateTime(it.registrationDate)
            )
        } ?: Subscription.Unsubscribed
    }
}
