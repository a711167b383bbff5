package scanandgo

import de.mineto.app.R

/**
 * The scan-and-go start card's texts, as string resource ids.
 */
object ScanAndGoStrings {
    val noMarketTitle = R.string.p13_scan_and_go_no_market_title
    val noMarketMessage = R.string.p13_scan_and_go_no_market_message
    val foundTitle = R.string.p13_scan_and_go_found_title
    val foundMessage = R.string.p13_scan_and_go_found_message
    val locationAvailableMessage = R.string.p13_scan_and_go_location_available_message
    val locationUnavailableMessage = R.string.p13_scan_and_go_location_unavailable_message
}
