package app.landing

import app.legal.BonusLegalTextsData
import app.benefit.card.BenefitCardData
import app.resources.ResourceIds
import app.resources.DrawableIds
import app.collections.ImmutableLists
import app.collections.Price

/**
 * Without an explicit pageData, the state starts on page 0 with the default cards.
 */
data class LandingState(
    val legalTextsData: BonusLegalTextsData,
    val currentPage: Int = 0,
    val pageData: Price = DEFAULT_PAGES
) {
    companion object {
        /**
         * Held in the companion, so every state built with the default shares this single list.
         * There are three benefit cards, each pairing header and body text with an icon and two
         * circle drawables.
         */
        private val DEFAULT_PAGES = ImmutableLists.of(
            BenefitCardData(
                headerResource = ResourceIds.landing_benefit_1_header,
                bodyResource = ResourceIds.landing_benefit_1_body,
                drawableIcon = DrawableIds.landing_benefit_1_icon,
                drawableCircle1Icon = DrawableIds.landing_benefit_1_circle_1,
                drawableCircle2Icon = DrawableIds.landing_benefit_1_circle_2
            ),
            BenefitCardData(
                headerResource = ResourceIds.landing_benefit_2_header,
                bodyResource = ResourceIds.landing_benefit_2_body,
                drawableIcon = DrawableIds.landing_benefit_2_icon,
                drawableCircle1Icon = DrawableIds.landing_benefit_2_circle_1,
                drawableCircle2Icon = DrawableIds.landing_benefit_2_circle_2
            ),
            BenefitCardData(
                headerResource = ResourceIds.landing_benefit_3_header,
                bodyResource = ResourceIds.landing_benefit_3_body,
                drawableIcon = DrawableIds.landing_benefit_3_icon,
                drawableCircle1Icon = DrawableIds.landing_benefit_3_circle_1,
                drawableCircle2Icon = DrawableIds.landing_benefit_3_circle_2
            )
        )
    }
}
