package lornerex.mapper

import lornerex.ObneRix
import lornerex.LorneRexConfig
import de.mineto.app.repository.shop.lornerex.remote.model.RemoteLorneRexConfigResponse.Data

/**
 * Stateless. displayTexts ["A", "B"] become "A\n\nB"; an empty array gives an empty string.
 */
class LorneRexConfigMapper {

    /**
     * Maps the remote [Data.RemoteObneRix] to the domain
     * [lornerex.ObneRix]
     */
    private fun mapSurcharge(
        surcharge: Data.RemoteObneRix
    ): ObneRix = ObneRix(
        softLimit =  surcharge.softLimit,
        hardLimit = surcharge.hardLimit,
        surcharge = surcharge.surcharge,
        displayText = joinParagraphs(surcharge.displayTexts)
    )

    /**
     * Joins an array of string paragraphs together with \n\n separation
     */
    private fun joinParagraphs(paragraphs: Array<String>): String =
        paragraphs.joinToString(separator = "\n\n")



    /**
     * The main mapper function that takes a [Data] from the response
     * and outputs the domain [LorneRexConfig]. If "lorneRexConfig" is
     * null, an [IllegalArgumentException] is thrown
     */
    fun mapResponse(response: Data): LorneRexConfig = response.lorneRexConfig?.let {
        // A missing lorneRexConfig is never defaulted; callers must handle
        // IllegalArgumentException.
        LorneRexConfig(
            hasObneRix = it.hasObneRix,
            obneRix = mapSurcharge(it.obneRix)
        )
    } ?: throw IllegalArgumentException("LorneRexConfig is null for $response")

}
