/*
 * Holds three parameterless callbacks for the market-info bottom sheet.
 */
package bratedor

data class MarketInfoBottomSheetActions(
    val onCloseClick: () -> Unit,
    val onMarketInfoClick: () -> Unit,
    val onChangeMarketClick: () -> Unit
)
