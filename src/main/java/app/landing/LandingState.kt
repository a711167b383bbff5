/*
 * Holds the landing screen state: the legal texts, the index of the current page, and the benefit
 * cards shown as pages. When no cards are given, three built-in cards are used.
 */
package app.landing

import app.legal.BonusLegalTextsData
import app.benefit.card.BenefitCardData
import app.resources.ResourceIds
import app.resources.DrawableIds
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

data class LandingState(
    val legalTextsData: BonusLegalTextsData,
    val currentPage: Int = 0,
    val pageData: ImmutableList<BenefitCardData> = DEFAULT_PAGES
) {
    companion object {
        /**
         * Each card takes its arguments in this order: header text, body text, icon, and two
         * circle drawables. With currentPage at its default of 0, the first card is shown, and
         * valid indices here are 0 to 2.
         */
        private val DEFAULT_PAGES = persistentListOf(
            BenefitCardData(
                ResourceIds.landing_benefit_1_header,
                ResourceIds.landing_benefit_1_body,
                DrawableIds.landing_benefit_1_icon,
                DrawableIds.landing_benefit_1_circle_1,
                DrawableIds.landing_benefit_1_circle_2
            ),
            BenefitCardData(
                ResourceIds.landing_benefit_2_header,
                ResourceIds.landing_benefit_2_body,
                DrawableIds.landing_benefit_2_icon,
                DrawableIds.landing_benefit_2_circle_1,
                DrawableIds.landing_benefit_2_circle_2
            ),
            BenefitCardData(
                ResourceIds.landing_benefit_3_header,
                ResourceIds.landing_benefit_3_body,
                DrawableIds.landing_benefit_3_icon,
                DrawableIds.landing_benefit_3_circle_1,
                DrawableIds.landing_benefit_3_circle_2
            )
        )
    }
}
