package scanandgo

import de.mineto.app.R

/**
 * The scan-and-go start card's icons, as drawable resource ids.
 */
object ScanAndGoIcons {
    val marketIcon = R.drawable.ic_maps_pin_market
    val helpJourneyPage1 = R.drawable.placeholder_art
    val helpJourneyPage2 = R.drawable.placeholder_art
    val helpJourneyPage3 = R.drawable.placeholder_art
}
