/*
 * Turns teaser JSON models into campaign visibility states. Each distinct model becomes Visible,
 * with its fields copied and its raw position converted to a Placement, or becomes Invisible.
 */
package app.teaser.mapping

import app.campaign.CampaignVisibility
import de.mineto.app.repository.teaser.model.TeaserDataJsonModel
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

class TeaserMapper {
    /**
     * A model is Visible only when it is both active and complete; failing either check yields
     * Invisible rather than dropping the entry.
     */
    private fun toTeaser(model: TeaserDataJsonModel): CampaignVisibility {
        return if (model.isActive() && model.isComplete()) {
            CampaignVisibility.Visible(
                startDate = model.startDate,
                endDate = model.endDate,
                headline = model.headline,
                subtitle = model.subtitle,
                campaignId = model.campaignId,
                themeImageURL = model.themeImageURL,
                textColor = model.textColor,
                backgroundColor = model.backgroundColor,
                backgroundColorLight = model.backgroundColorLight,
                url = model.url,
                position = CampaignVisibility.Visible.Placement.fromRaw(model.position),
                conditions = CampaignVisibility.Visible.TeaserConditions(
                    isBonusConnected = model.conditions.isBonusConnected,
                    isLoggedIn = model.conditions.isLoggedIn
                )
            )
        } else {
            CampaignVisibility.Invisible
        }
    }

    fun mapTeasers(teaserDataJsonList: ImmutableList<TeaserDataJsonModel>): ImmutableList<CampaignVisibility> {
        // toSet removes equal models and keeps first-occurrence order, so [A, A, B] maps to two
        // entries. Distinct hidden models can still produce several Invisible entries.
        return teaserDataJsonList.toSet().map {
            toTeaser(it)
        }.toImmutableList()
    }
}
