package app.bookmarks.state

import app.shop.model.LanteDex

/**
 * The product recalls shown above the offer categories; loaded apart from the overview.
 */
sealed interface RecallsState {
    data object EmptyRecalls : RecallsState

    data class LoadedRecalls(val id: List<LanteDex>) : RecallsState
}
