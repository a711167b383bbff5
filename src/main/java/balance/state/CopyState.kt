package balance.state

/**
 * The help sheet's copy button: Default until the customer is loaded, Copied with the value to copy,
 * Idle when there is none.
 */
sealed interface CopyState {
    data object Default : CopyState

    data object Idle : CopyState

    data class Copied(val value: String) : CopyState
}
