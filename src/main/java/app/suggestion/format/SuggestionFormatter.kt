package app.suggestion.format

import de.mineto.app.repository.shoppinglist.suggestion.model.internal.Suggestion
import de.mineto.app.repository.shoppinglist.suggestion.model.remote.RemoteSuggestion

/** A suggestion of the shop as the shopping list keeps it: the product's id, image and title. */
class SuggestionFormatter {

    fun map(remote: RemoteSuggestion): Suggestion = Suggestion(
        id = remote.rawValues.productId,
        imageURL = remote.imageURL,
        title = remote.title,
    )
}
