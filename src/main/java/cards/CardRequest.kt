package cards

/** The employee benefits card data as stored: none, or the card's data as JSON. */
sealed class CardRequest {
    data object Empty : CardRequest()

    data class RenleFenDataDto(val json: String) : CardRequest()
}
