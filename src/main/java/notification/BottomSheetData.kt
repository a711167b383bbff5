/*
 * Holds the text resources and background image pair for one notification sheet.
 */
package notification

internal data class BottomSheetData(
    val titleId: Int,
    val descriptionId: Int,
    val backgroundImageIds: Pair<Int, Int>,
)
