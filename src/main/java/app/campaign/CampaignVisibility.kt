/*
 * Models whether a campaign teaser is shown: Invisible carries no data, while Visible carries the
 * teaser's text, colours, link, placement and display conditions, with its start and end dates
 * kept private to the class.
 */
package app.campaign

import java.time.Instant

sealed interface CampaignVisibility {
    data object Invisible : CampaignVisibility

    data class Visible(
        private val startDate: Instant,
        private val endDate: Instant,
        val headline: String,
        val subtitle: String,
        val campaignId: String,
        val themeImageURL: String,
        val textColor: String,
        val backgroundColor: String,
        val backgroundColorLight: String,
        val url: String,
        val position: Placement,
        val conditions: TeaserConditions,
    ) : CampaignVisibility {

        enum class Placement(private val raw: String) {
            BONUS("bonus"),
            MARKET("market"),
            UNKNOWN("undefined");

            companion object {
                /**
                 * Matches the raw string exactly and case-sensitively against each entry; any
                 * string that matches nothing falls back to UNKNOWN instead of throwing.
                 */
                fun fromRaw(raw: String): Placement = entries.find { it.raw == raw } ?: UNKNOWN
            }
        }

        data class TeaserConditions(
            val isBonusConnected: Boolean?,
            val isLoggedIn: Boolean?
        )
    }
}
