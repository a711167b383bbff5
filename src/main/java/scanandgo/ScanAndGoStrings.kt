/*
 * String ids of the scan-and-go start, as Kotlin object vals of inferred Int type, in three
 * groups: the market messages (no market, found, location, not found), a three-page help journey,
 * and an offline screen with a hint and two actions.
 */
package scanandgo

import de.mineto.app.R

/**
 * The scan-and-go start card's texts, as string resource ids.
 */
object ScanAndGoStrings {
    val noMarketTitle = R.string.scan_and_go_no_market_title
    val noMarketMessage = R.string.scan_and_go_no_market_message
    val foundTitle = R.string.scan_and_go_found_title
    val foundMessage = R.string.scan_and_go_found_message
    val locationAvailableMessage = R.string.scan_and_go_location_available_message
    val locationUnavailableMessage = R.string.scan_and_go_location_unavailable_message
    /**
     * Also the message of the retry dialog in RetryDialogs.show.
     */
    val notFoundMessage = R.string.scan_and_go_not_found_message
    /**
     * The help journey's resources lack the scan_and_go_ prefix; each page has a headline and a
     * copy, beside the ScanAndGoIcons helpJourneyPage drawable of the same number.
     */
    val helpJourneyTitle = R.string.help_journey_title
    val helpJourneyPage1Headline = R.string.help_journey_page1_headline
    val helpJourneyPage1Copy = R.string.help_journey_page1_copy
    val helpJourneyPage2Headline = R.string.help_journey_page2_headline
    val helpJourneyPage2Copy = R.string.help_journey_page2_copy
    val helpJourneyPage3Headline = R.string.help_journey_page3_headline
    val helpJourneyPage3Copy = R.string.help_journey_page3_copy
    val offlineHeadline = R.string.scan_and_go_offline_headline
    val offlineDescription = R.string.scan_and_go_offline_description
    val offlinePrimaryAction = R.string.scan_and_go_offline_primary_action
    val offlineHint = R.string.scan_and_go_offline_hint
    val offlineSecondaryAction = R.string.scan_and_go_offline_secondary_action
}
